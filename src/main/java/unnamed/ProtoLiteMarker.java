/*
 * Marker interface adding no members to GeneratedMessageLite's ExtendableMessageOrBuilder
 * contract.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoLiteMarker
        extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
