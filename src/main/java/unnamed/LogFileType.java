/*
 * Resolves the app log path once, when the class loads, under the application's internal files
 * directory from Utils.getApp.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/** Paths of the SDK's log files, which {@link AppLogger} appends to when asked to keep a line. */
public final class LogFileType {
    public static final String APP = new File(Utils.getApp().getFilesDir(), "log/app.log").getPath();

    private LogFileType() {
    }
}
