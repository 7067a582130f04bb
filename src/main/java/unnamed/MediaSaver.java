/*
 * Saves an image or video described by a MediaSaveRequest and returns its Uri, writing the
 * location back into the request's resultPath. On scoped storage with no relativePath, a row is
 * inserted through MediaStore using ContentValues from buildImageValues or buildVideoValues.
 * Otherwise FileHelper creates a file, type 1 for images or 2 for videos, and its Uri comes from
 * FileHelper.getUri. insertImage and insertVideo choose the external or internal media collection
 * by comparing the current external storage state with a decoded string.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件保存工具类
 */
public class MediaSaver {

    /**
     * 保存图片
     */
    public static Uri saveImage(Context context, MediaSaveRequest mediaSaveRequest) {
        Uri uri = null;
        // An empty imageName leaves fileName as "", and that empty name is passed on to
        // insertImage or FileHelper.
        String fileName = "";
        if (!TextUtils.isEmpty(mediaSaveRequest.imageName)) {
            // Unless keepOriginalName is set, the name is prefixed with the current millisecond
            // time and a decoded separator, so repeated saves of one name get different names.
            fileName = mediaSaveRequest.keepOriginalName ? mediaSaveRequest.imageName :
                    (System.currentTimeMillis() + StringDecoder.decode("") + mediaSaveRequest.imageName);
        }

        // 分区存储且未指定相对路径时通过 MediaStore 插入，否则直接创建文件
        if (DeviceUtils.isScopedStorage() && TextUtils.isEmpty(mediaSaveRequest.relativePath)) {
            uri = insertImage(context, fileName, mediaSaveRequest.imageMimeType);
            // A failed insert leaves resultPath as "" and returns a null Uri.
            mediaSaveRequest.resultPath = uri == null? "": uri.toString();
        } else {
            File imageFile = FileHelper.createFile(context, 1, fileName,
                    mediaSaveRequest.imageDir, mediaSaveRequest.relativePath);
            // On this path resultPath is an absolute file path, not a content Uri string as on the
            // MediaStore path.
            mediaSaveRequest.resultPath = imageFile.getAbsolutePath();
            uri = FileHelper.getUri(context, imageFile);
        }
        return uri;
    }

    /**
     * 保存视频
     */
    public static Uri saveVideo(Context context, MediaSaveRequest mediaSaveRequest) {
        Uri uri = null;
        String fileName = "";
        if (!TextUtils.isEmpty(mediaSaveRequest.videoName)) {
            // Same naming rule as saveImage, applied to videoName.
            fileName = mediaSaveRequest.keepOriginalName ? mediaSaveRequest.videoName : (System.currentTimeMillis() + StringDecoder.decode("") + mediaSaveRequest.videoName);
        }
        if (DeviceUtils.isScopedStorage() && TextUtils.isEmpty(mediaSaveRequest.relativePath)) {
            uri = insertVideo(context, fileName, mediaSaveRequest.videoMimeType);
            // As with images, a null Uri from the insert becomes an empty resultPath.
            mediaSaveRequest.resultPath = uri == null? "" : uri.toString();
        } else {
            File videoFile = FileHelper.createFile(context, 2, fileName,
                    mediaSaveRequest.videoDir, mediaSaveRequest.relativePath);
            mediaSaveRequest.resultPath = videoFile.getAbsolutePath();
            uri = FileHelper.getUri(context, videoFile);
        }
        return uri;
    }

    public static Uri insertImage(Context context, String displayName, String mimeType) {
        // Uses the application context's resolver, so the caller's context is not held by the
        // insert.
        Context applicationContext = context.getApplicationContext();
        Uri imageUri = null;
        String state = Environment.getExternalStorageState();
        ContentValues values = buildImageValues(displayName, mimeType);
        // Only an exact match of the storage state with the decoded string selects the external
        // collection; any other state falls back to the internal one.
        if (state.equals(StringDecoder.decode(""))) {
            imageUri = applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageUri = applicationContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageUri;
    }

    public static Uri insertVideo(Context context, String displayName, String mimeType) {
        Context applicationContext = context.getApplicationContext();
        Uri videoUri = null;
        String state = Environment.getExternalStorageState();
        ContentValues values = buildVideoValues(displayName, mimeType);
        if (state.equals(StringDecoder.decode(""))) {
            videoUri = applicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            videoUri = applicationContext.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values);
        }
        return videoUri;
    }

    public static ContentValues buildImageValues(String displayName, String mimeType) {
        String insertedTime = TimeFormatter.format(System.currentTimeMillis());
        ContentValues values = new ContentValues(3);
        if (TextUtils.isEmpty(displayName)) {
            // An empty name stores a MimeTypes lookup result instead of a name-derived value.
            values.put(StringDecoder.decode(""), MimeTypes.getMimeType(StringDecoder.decode("")));
        } else {
            // A name with no decoded separator also gets the MimeTypes fallback; otherwise the
            // text from the last separator on is cut away, so a 9-character name with the
            // separator at index 5 keeps its first 5 characters.
            if (displayName.lastIndexOf(StringDecoder.decode("")) == -1) {
                values.put(StringDecoder.decode(""), MimeTypes.getMimeType(StringDecoder.decode("")));
            } else {
                values.put(StringDecoder.decode(""), displayName.replaceAll(displayName.substring(displayName.lastIndexOf(StringDecoder.decode(""))), ""));
            }
        }
        // An empty mime type, or one starting with the decoded prefix, is replaced by a decoded
        // default; any other value is stored unchanged.
        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
        // The formatted insert time and a fixed decoded value are added only on scoped storage.
        if (DeviceUtils.isScopedStorage()) {
            values.put(StringDecoder.decode(""), insertedTime);
            values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return values;
    }

    /**
     * Builds the same values as buildImageValues, except that on scoped storage the last value is
     * Environment.DIRECTORY_MOVIES.
     */
    public static ContentValues buildVideoValues(String displayName, String mimeType) {
        String insertedTime = TimeFormatter.format(System.currentTimeMillis());
        ContentValues values = new ContentValues(3);
        if (TextUtils.isEmpty(displayName)) {
            values.put(StringDecoder.decode(""), MimeTypes.getMimeType(StringDecoder.decode("")));
        } else {
            if (displayName.lastIndexOf(StringDecoder.decode("")) == -1) {
                values.put(StringDecoder.decode(""), MimeTypes.getMimeType(StringDecoder.decode("")));
            } else {
                values.put(StringDecoder.decode(""), displayName.replaceAll(displayName.substring(displayName.lastIndexOf(StringDecoder.decode(""))), ""));
            }
        }
        // The same mime type rule as for images applies here.
        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
        if (DeviceUtils.isScopedStorage()) {
            values.put(StringDecoder.decode(""), insertedTime);
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
        }
        return values;
    }
}
