/*
 * register watches the external video URI and every URI below it, since notifyForDescendants is
 * true. Changes arrive on the main thread and are only logged; a null URI is logged as "null".
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the device's videos; a change is logged for the SDK's debug trace. */
public class VideoMediaObserver extends ContentObserver {

    public VideoMediaObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public void register(Application app) {
        app.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        AppLogger.logDebug("VideoMediaObserver", String.valueOf(uri));
    }
}
