/*
 * Picks a folder on external storage, makes sure it exists and creates an empty file in it for a
 * media save. It also turns a file into a Uri, and wraps FileUtils to delete either a folder's
 * contents or the whole folder.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;

/** Files on external storage for the media saves. */
public final class FileHelper {
    private static final int TYPE_VIDEO = 2;

    private FileHelper() {
    }

    /**
     * Creates the empty file {@code fileName} in {@code relativePath} under the external storage root, or else in the
     * public directory {@code dir} (by default Pictures for an image, Movies for a video).
     */
    public static File createFile(Context context, int type, String fileName, String dir, String relativePath) {
        File parent;
        // relativePath takes precedence over dir; TextUtils.isEmpty treats null and an empty
        // string alike, so either counts as absent.
        if (!TextUtils.isEmpty(relativePath)) {
            parent = new File(Environment.getExternalStorageDirectory(), relativePath);
        } else if (!TextUtils.isEmpty(dir)) {
            parent = Environment.getExternalStoragePublicDirectory(dir);
        } else {
            // Type 2 goes to Movies; every other type, for example 1, goes to Pictures.
            parent = Environment.getExternalStoragePublicDirectory(type == TYPE_VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        }
        File file = new File(parent, fileName);
        // The parent has to exist before createNewFile, which throws an IOException when the
        // folder is missing; mkdirs does nothing if the folder is already there.
        parent.mkdirs();
        try {
            // If the file already exists, it is kept as it is rather than emptied, and that same
            // File is returned.
            file.createNewFile();
        } catch (IOException e) {
            // A failure is only logged, and the File object is returned whether or not creation
            // worked.
            AppLogger.logException(StringDecoder.decode(""), e);
        }
        return file;
    }

    /**
     * Builds a file-scheme Uri straight from the file's path.
     */
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** Deletes everything inside the folder, keeping the folder (AppDataCleaner). */
    public static boolean deleteFilesInDir(String dirPath) {
        return FileUtils.deleteFilesInDir(dirPath);
    }

    /** Deletes the folder with everything inside it. */
    public static boolean deleteDir(File dir) {
        return FileUtils.delete(dir);
    }
}
