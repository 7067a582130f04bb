/*
 * Empty marker interface extending EventListener; it declares no callbacks of its own.
 */
package unnamed;

import java.util.EventListener;

public interface ActivityEventListener extends EventListener {
}
