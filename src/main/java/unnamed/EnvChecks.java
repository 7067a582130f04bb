/*
 * Static boolean probes that read Debug and Build afresh on every call and cache nothing; the
 * combined probe is true whenever either single probe is.
 */
package unnamed;

import android.os.Build;
import android.os.Debug;

/** Probes of the environment the SDK runs in. */
public final class EnvChecks {
    private EnvChecks() {
    }

    public static final class ProbeChecks {
        private ProbeChecks() {
        }

        /** A debugger is attached. */
        public static boolean checkPrimary() {
            return Debug.isDebuggerConnected();
        }

        /** The device is an emulator. */
        public static boolean checkSecondary() {
            String fingerprint = Build.FINGERPRINT;
            // The null check guards the fingerprint read. Matching is case-sensitive: one marker
            // must be a prefix, the other may appear anywhere.
            return fingerprint != null && (fingerprint.startsWith("generic") || fingerprint.contains("emulator"));
        }

        public static boolean checkCombined() {
            // Short-circuits: with a debugger attached, the fingerprint is never read.
            return checkPrimary() || checkSecondary();
        }

        /** The probe that lets every environment through. */
        public static boolean alwaysPass() {
            return true;
        }
    }
}
