/*
 * A string list that can also read elements as ByteString values, add them, expose its underlying
 * elements and give an unmodifiable view.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.ProtocolStringList;

public interface ByteStringList extends ProtocolStringList {
    ByteString getByteString(int index);

    void add(ByteString byteString);

    List<?> getUnderlyingElements();

    ByteStringList getUnmodifiableView();
}
