/*
 * Declares an empty listener interface that other types implement as a marker.
 */
package unnamed;

import java.util.EventListener;

public interface TaggedMarker extends EventListener {

}
