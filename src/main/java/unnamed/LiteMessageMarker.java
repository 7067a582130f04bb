/*
 * Marker type adding nothing to protobuf-lite's extendable message-or-builder interface.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder { }
