/*
 * Saves images and videos to the device gallery under DCIM/<package name>. Below API level Q it
 * writes files straight into the public DCIM folder and asks MediaScannerConnection to index them.
 * From Q on it inserts a MediaStore row built by buildImageValues or buildVideoValues, writes the
 * bytes through the returned content URI, then updates one column to 0. The URL form of saveImage
 * downloads with OkHttp on a new thread, then posts exactly one SaveCallback result to the main
 * thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.brimelor.wallpaper.utils.MediaSaveError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaSaver3 {
    private static final String TAG = StringDecoder.decode("");

    /**
     * 复制文件到相册目录并扫描
     */
    public static boolean copyFileToDcim(Context context,String path) {

        File parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File from = new File(path);
        // The target is DCIM/<package>/<source file name>, so a later copy with the same name
        // overwrites the earlier one.
        File to = new File(parent, context.getPackageName() + File.separator + from.getName());
        // The mkdirs result isn't checked; if the folder can't be made, the FileOutputStream below
        // throws and the method returns false.
        to.getParentFile().mkdirs();
        BufferedOutputStream bos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(from);
            bos = new BufferedOutputStream(new FileOutputStream(to));
            byte[] buf = new byte[1024];
            int read = 0;
            // Copies in 1024-byte chunks until read returns a non-positive count at end of stream.
            while ((read = fis.read(buf)) > 0) {
                bos.write(buf, 0, read);
            }
            // The scan is asynchronous and its callback only logs; the returned true doesn't wait
            // for it.
            MediaScannerConnection.scanFile(context, new String[]{to.getAbsolutePath()}, new String[]{StringDecoder.decode("")},
                    (s, uri) -> Log.d(TAG, StringDecoder.decode("") + s + " " + uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A close failure is only printed and never changes the value already chosen for
            // return.
            try {
                if (fis != null)
                    fis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The relative-path entry is only added from API Q. The file name goes under two keys and the
     * timestamp under three. fl.length() is read now and gives 0 for a missing file.
     */
    public static ContentValues buildVideoValues(Context context, File fl, long dateTime) {
            ContentValues videoValues = new ContentValues();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                videoValues.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
            }
            videoValues.put(StringDecoder.decode(""), fl.getName());
            videoValues.put(StringDecoder.decode(""), fl.getName());
            videoValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
            videoValues.put(StringDecoder.decode(""), dateTime);
            videoValues.put(StringDecoder.decode(""), dateTime);
            videoValues.put(StringDecoder.decode(""), dateTime);
            videoValues.put(StringDecoder.decode(""), fl.length());

            return videoValues;
    }

    /**
     * 保存bitmap到相册
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, as from a failed decode, fails at once.
        if (bitmap == null) {
            return false;
        }
        // The API level decides the path: a direct file write below Q, or a MediaStore insert from
        // Q on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToFile(context,bitmap);
        } else {
            return insertImageQ(context,bitmap);
        }
    }


    private static boolean saveBitmapToFile(Context context,Bitmap bitmap) {
        File parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name is the current millisecond time plus a decoded suffix, so two saves in the same
        // millisecond get the same file.
        File to = new File(parent, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decode(""));
        OutputStream os = null;
        boolean success = false;
        try {
            if (!to.exists()) {
                to.getParentFile().mkdirs();
                to.createNewFile();
            }
            os = new BufferedOutputStream(new FileOutputStream(to));
            // The result comes only from compress at quality 100. The bitmap is then recycled, so
            // callers can't draw it after this call.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The returned flag is the compress result, not the scan outcome, which only reaches the
        // logging callback later.
        MediaScannerConnection.scanFile(context, new String[]{to.getAbsolutePath()}, new String[]{StringDecoder.decode("")},
                (s, uri) -> Log.d(TAG, StringDecoder.decode("") + s + " " + uri));

        return success;
    }

    /**
     * 保存视频到相册
     */
    public static boolean saveVideo(Context context,String localPath) {
        Log.d(TAG, StringDecoder.decode("") + localPath + StringDecoder.decode(""));
        // From Q on, insertVideo may delete the source file after copying, so callers shouldn't
        // expect localPath to remain.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyFileToDcim(context,localPath);
        } else {
            return insertVideo(context,localPath);
        }
    }

    private static boolean insertVideo(Context context, String path) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File fl = new File(path);
            // Uses the external video collection when the storage state equals a decoded value,
            // otherwise the internal one.
            Uri url = Environment.getExternalStorageState().equals(StringDecoder.decode("")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;

            ContentValues videoValues = buildVideoValues(context, fl, System.currentTimeMillis());
            // The row is inserted before any bytes are copied. copyToUri writes them only when
            // both the device and the app's target SDK are at Q or above.
            Uri uri = resolver.insert(url, videoValues);
            copyToUri(context, resolver, fl, uri);

            // The same values object is reused: it is cleared, one key is set to 0, and the update
            // writes that back to the new row.
            videoValues.clear();
            videoValues.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(uri, videoValues, null, null);
            context.sendBroadcast(new Intent(StringDecoder.decode(""), uri));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void copyToUri(Context context, ContentResolver resolver, File fl, Uri uri) throws IOException {
        // Copies the file into the content URI, then deletes the source file. When either the
        // device or the app's target SDK is below Q, it does nothing and the source stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream os = resolver.openOutputStream(uri);
            Files.copy(fl.toPath(), os);
            os.close();
            fl.delete();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean insertImageQ(Context context ,Bitmap bitmap) {
        // Uses the same storage-state choice as insertVideo, but for the image collections.
        Uri url = Environment.getExternalStorageState().equals(StringDecoder.decode("")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        Uri insert;
        OutputStream os = null;
        ContentValues imageValues = buildImageValues(context);

        insert = context.getContentResolver().insert(url, imageValues);

        // A null from insert means no row exists, so there is nothing to write or clean up.
        if (insert == null) {
            return false;
        }

        try {
            os = context.getContentResolver().openOutputStream(insert);
            // The boolean from compress is ignored; true is returned once the update completes
            // without an exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            imageValues.clear();
            imageValues.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(insert, imageValues, null, null);
            return true;
        } catch (Exception e) {
            // On failure the row just inserted is deleted, so no empty gallery entry is left
            // behind.
            context.getContentResolver().delete(insert, null, null);
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 本地图片
     */
    public static boolean saveImage(Context context,String localPath) {
        Log.d(TAG, StringDecoder.decode("") + localPath + StringDecoder.decode(""));
        try {
            // decodeFile gives null for an unreadable path, which saveBitmap turns into false;
            // other exceptions are caught and also give false.
            return saveBitmap(context,BitmapFactory.decodeFile(localPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 下载网络图片并保存到相册，结果在主线程回调
     */
    public static void saveImage(Context context, String url, SaveCallback callback) {
        // Every callback is posted through this main-looper Handler, so SaveCallback methods run
        // on the UI thread, not the worker.
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a new thread so network and disk work stay off the caller's thread.
        new Thread(() -> {
            Bitmap bitmap = null;
            // try-with-resources closes the response. A failed status or null body leaves bitmap
            // null, and OkHttp's builder throws IllegalArgumentException for a malformed URL.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // There are three outcomes: no bitmap gives DOWNLOAD_FAILED, a true saveBitmap gives
            // onSuccess, and anything else gives SAVE_FAILED.
            if (bitmap == null) {
                main.post(() -> callback.onError(MediaSaveError.DOWNLOAD_FAILED));
            } else if (saveBitmap(context, bitmap)) {
                main.post(callback::onSuccess);
            } else {
                main.post(() -> callback.onError(MediaSaveError.SAVE_FAILED));
            }
        }).start();
    }

    /**
     * 插入图片ContentValues
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context context) {
        // One key is set to 1 here, and insertImageQ resets it to 0 after writing.
        // currentTimeMillis is read separately for the name and each timestamp, so they can differ
        // by a millisecond.
        ContentValues imageValues = new ContentValues();
        imageValues.put(StringDecoder.decode(""), System.currentTimeMillis() + StringDecoder.decode(""));
        imageValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
        imageValues.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        imageValues.put(StringDecoder.decode(""), 1);
        imageValues.put(StringDecoder.decode(""), System.currentTimeMillis());
        imageValues.put(StringDecoder.decode(""), System.currentTimeMillis());
        imageValues.put(StringDecoder.decode(""), System.currentTimeMillis());
        return imageValues;
    }
}
