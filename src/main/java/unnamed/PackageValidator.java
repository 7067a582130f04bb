/*
 * Reads the SHA-1 hex of the first signing certificate and keeps it in a static field, so check
 * only compares strings; init fills it eagerly, and check fills it lazily when init was skipped or
 * found nothing.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.EncryptUtils;

/** Compares the app's signing certificate with a token (the certificate's SHA-1, in debug builds). */
public final class PackageValidator {
    private static volatile String signature;

    private PackageValidator() {
    }

    public static void init(Application app) {
        signature = readSignature(app);
    }

    public static boolean check(Application app, String token) {
        if (signature == null) {
            signature = readSignature(app);
        }
        // A missing certificate always fails, and the case-insensitive match accepts the token in
        // either hex case.
        return signature != null && signature.equalsIgnoreCase(token);
    }

    @SuppressWarnings("deprecation")
    private static String readSignature(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            return EncryptUtils.encryptSHA1ToString(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
