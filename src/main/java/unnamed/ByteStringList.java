package unnamed;

import java.util.List;

public interface ByteStringList extends ListBase2 {
    ByteString2 getByteString(int index);

    void add(ByteString2 byteString);

    List<?> getUnderlyingElements();

    ByteStringList getUnmodifiableView();
}
