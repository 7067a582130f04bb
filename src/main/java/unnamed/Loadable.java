/*
 * Declares three status checks for a loadable item, plus a shared marker constant. Disabled
 * answers false to every check, so it reads as neither expired, valid nor closed. Both nested
 * classes have private constructors and expose one static instance each.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Loadable {

    @NotNull
    NoneHolder HOLDER = NoneHolder.INSTANCE;

    boolean isExpired();

    boolean isValid();

    boolean isClosed();

    final class Disabled implements Loadable {

        @NotNull
        public static final Loadable.Disabled INSTANCE = new Loadable.Disabled();

        private Disabled() {
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean isClosed() {
            return false;
        }
    }

    final class NoneHolder {

        public static final NoneHolder INSTANCE = new NoneHolder();

        private NoneHolder() {
        }
    }
}
