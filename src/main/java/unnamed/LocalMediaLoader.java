/*
 * Scans the files directly inside one directory and builds LocalMedia entries that pass the global
 * selector config's filters: type, MIME whitelist, GIF, size, duration and a custom filter.
 * loadFolder wraps the scan result in a LocalMediaFolder whose cover is the first entry after
 * sorting by added time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.SortUtils;
import com.luck.picture.lib.utils.ValueOf;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * LocalMedia loader
 *
 */
public final class LocalMediaLoader {

    /**
     * Returns null for an empty path, and an empty list when the directory is missing or cannot be
     * listed.
     */
    public static ArrayList<LocalMedia> scanLocalMedia(Context context, String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return null;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        File folder = new File(folderPath);
        if (folder.exists()) {
            // Only regular entries are kept; subdirectories are skipped, not searched.
            File[] contents = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return !f.isDirectory();
                }
            });
            if (contents == null) {
                return result;
            }
            // Read from the global provider, so the selector must be configured before this runs.
            SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
            MessageDigest digest = null;
            try {
                // If the algorithm is unavailable, digest stays null and ids fall back to
                // modification seconds.
                digest = MessageDigest.getInstance(StringDecoder.decode("dXwN"));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            for (File f : contents) {
                String mimeType = MediaUtils.getMimeTypeFromMediaUrl(f.getAbsolutePath());
                // Only image, video and audio modes filter here; any other mode lets every type
                // through.
                if (config.chooseMode == SelectMimeType.ofImage()) {
                    if (!PictureMimeType.isHasImage(mimeType)) {
                        continue;
                    }
                } else if (config.chooseMode == SelectMimeType.ofVideo()) {
                    if (!PictureMimeType.isHasVideo(mimeType)) {
                        continue;
                    }
                } else if (config.chooseMode == SelectMimeType.ofAudio()) {
                    if (!PictureMimeType.isHasAudio(mimeType)) {
                        continue;
                    }
                }
                // A non-empty queryOnlyList acts as a whitelist of exact MIME types.
                if (config.queryOnlyList != null && config.queryOnlyList.size() > 0) {
                    if (!config.queryOnlyList.contains(mimeType)) {
                        continue;
                    }
                }
                if (!config.isGif && PictureMimeType.isHasGif(mimeType)) {
                    continue;
                }
                String filePath = f.getAbsolutePath();
                long fileSize = f.length();
                // Empty or unreadable files, whose length is zero, are dropped.
                if (fileSize <= 0) {
                    continue;
                }
                long id;
                // digest() resets the shared digest, so each path is hashed on its own; longValue
                // keeps the low 64 bits, which can be negative. The fallback gives files changed
                // in the same second the same id.
                if (digest != null) {
                    digest.update(filePath.getBytes());
                    BigInteger bi = new BigInteger(1, digest.digest());
                    id = bi.longValue();
                } else {
                    id = f.lastModified() / 1000;
                }
                // Derived from the folder name only, so same-named folders in different places
                // share a bucket id.
                long bucketId = ValueOf.toLong(folder.getName().hashCode());
                long addTime = f.lastModified() / 1000;
                int width;
                int height;
                long duration;
                if (PictureMimeType.isHasVideo(mimeType)) {
                    MediaExtraInfo info = MediaUtils.getVideoSize(context, filePath);
                    width = info.getWidth();
                    height = info.getHeight();
                    duration = info.getDuration();
                } else if (PictureMimeType.isHasAudio(mimeType)) {
                    MediaExtraInfo info = MediaUtils.getAudioSize(context, filePath);
                    width = info.getWidth();
                    height = info.getHeight();
                    duration = info.getDuration();
                } else {
                    MediaExtraInfo info = MediaUtils.getImageSize(context, filePath);
                    width = info.getWidth();
                    height = info.getHeight();
                    duration = 0;
                }
                // Duration limits also apply to audio and are compared with the raw duration; for
                // example, a minimum of 5000 drops a file lasting 4000. Zero-length media is
                // always dropped.
                if (PictureMimeType.isHasVideo(mimeType) || PictureMimeType.isHasAudio(mimeType)) {
                    if (config.filterVideoMinSecond > 0 && duration < config.filterVideoMinSecond) {
                        continue;
                    }
                    if (config.filterVideoMaxSecond > 0 && duration > config.filterVideoMaxSecond) {
                        continue;
                    }
                    if (duration == 0) {
                        continue;
                    }
                }
                LocalMedia media = LocalMedia.create();
                media.setId(id);
                media.setPath(filePath);
                media.setRealPath(filePath);
                media.setFileName(f.getName());
                media.setParentFolderName(folder.getName());
                media.setDuration(duration);
                media.setChooseModel(config.chooseMode);
                media.setMimeType(mimeType);
                media.setWidth(width);
                media.setHeight(height);
                media.setSize(fileSize);
                media.setBucketId(bucketId);
                media.setDateAddedTime(addTime);
                // A filter that returns true excludes the media.
                OnQueryFilterListener filter = config.onQueryFilterListener;
                if (filter != null) {
                    boolean accepted = filter.onFilter(media);
                    if (accepted) {
                        continue;
                    }
                }
                // On Android Q and later the sandbox path is the real path; earlier it is null.
                String sbPath = SdkVersionUtils.isQ() ? filePath : null;
                media.setSandboxPath(sbPath);
                result.add(media);
            }
        }
        return result;
    }

    /**
     * Returns null when the scan gives null or no entries.
     */
    public static LocalMediaFolder loadFolder(Context context, String folderPath) {
        LocalMediaFolder folder = null;
        ArrayList<LocalMedia> list = scanLocalMedia(context, folderPath);
        if (list != null && list.size() > 0) {
            // SortUtils fixes the order; the first entry after sorting supplies the folder's cover
            // path, MIME type and bucket id.
            SortUtils.sortLocalMediaAddedTime(list);
            LocalMedia media = list.get(0);
            folder = new LocalMediaFolder();
            folder.setFolderName(media.getParentFolderName());
            folder.setFirstImagePath(media.getPath());
            folder.setFirstMimeType(media.getMimeType());
            folder.setBucketId(media.getBucketId());
            folder.setFolderTotalNum(list.size());
            folder.setData(list);
        }
        return folder;
    }
}
