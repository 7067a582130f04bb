/*
 * Companion builds immutable BridgeHandle chains. create gives a root handle with a null source,
 * and createFrom links a new handle to the given one, so following source always ends at a root.
 * createFrom(null) also gives a root.
 */
package unnamed;

/** The handles BridgeRegistry keeps: a new one, or one derived from a source handle, which it keeps. */
public final class Bridge {
    public static final Companion Companion = new Companion();

    private Bridge() {
    }

    public static final class Companion {
        private Companion() {
        }

        public BridgeHandle create() {
            return new BridgeHandle(null);
        }

        public BridgeHandle createFrom(BridgeHandle source) {
            return new BridgeHandle(source);
        }
    }

    public static final class BridgeHandle {
        public final BridgeHandle source;

        BridgeHandle(BridgeHandle source) {
            this.source = source;
        }
    }
}
