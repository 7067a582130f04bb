/*
 * An Observable whose notifyObservers marks the object as changed first, so every call reaches the
 * observers.
 */
package unnamed;

import java.util.Observable;

/** The observers of a waterfall; every event sent reaches them. */
public class AdObservable extends Observable {

    public void notifyObservers(AdEvent2 event) {
        // Without setChanged, Observable's notifyObservers would return without notifying anyone.
        setChanged();
        super.notifyObservers(event);
    }
}
