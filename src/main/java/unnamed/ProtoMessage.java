package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * Message interface based on the protobuf lite runtime.
 */
public interface ProtoMessage extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
