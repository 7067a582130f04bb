/*
 * Empty marker interface; implementers become EventListener subtypes, nothing more.
 */
package unnamed;

import java.util.EventListener;

public interface ExtendedServiceMarker extends EventListener {
}
