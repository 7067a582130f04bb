package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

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

    public static ArrayList<LocalMedia> scanLocalMedia(Context context, String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return null;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] contents = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return !f.isDirectory();
                }
            });
            if (contents == null) {
                return result;
            }
            MediaSaveRequest config = PictureConfigHolder.getInstance().getConfig();
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode("dXwN"));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            for (File f : contents) {
                String mimeType = FileUtils.getMimeType(f.getAbsolutePath());
                if (config.chooseModel == AdTagProvider.imageType()) {
                    if (!UrlUtils.isDataUrl(mimeType)) {
                        continue;
                    }
                } else if (config.chooseModel == AdTagProvider.videoType()) {
                    if (!UrlUtils.isHttpPrefixed(mimeType)) {
                        continue;
                    }
                } else if (config.chooseModel == AdTagProvider.audioType()) {
                    if (!UrlUtils.isAssetUrl(mimeType)) {
                        continue;
                    }
                }
                if (config.fileNameFilter != null && config.fileNameFilter.size() > 0) {
                    if (!config.fileNameFilter.contains(mimeType)) {
                        continue;
                    }
                }
                if (!config.includeAssets && UrlUtils.isAssetOrEmpty(mimeType)) {
                    continue;
                }
                String filePath = f.getAbsolutePath();
                long fileSize = f.length();
                if (fileSize <= 0) {
                    continue;
                }
                long id;
                if (digest != null) {
                    digest.update(filePath.getBytes());
                    BigInteger bi = new BigInteger(1, digest.digest());
                    id = bi.longValue();
                } else {
                    id = f.lastModified() / 1000;
                }
                long bucketId = TimeFormatter.hashToLong(folder.getName().hashCode());
                long addTime = f.lastModified() / 1000;
                int width;
                int height;
                long duration;
                if (UrlUtils.isHttpPrefixed(mimeType)) {
                    FileInfo info = FileUtils.getImageInfo(context, filePath);
                    width = info.getIndex();
                    height = info.getSize();
                    duration = info.getTimestamp();
                } else if (UrlUtils.isAssetUrl(mimeType)) {
                    FileInfo info = FileUtils.getVideoInfo(context, filePath);
                    width = info.getIndex();
                    height = info.getSize();
                    duration = info.getTimestamp();
                } else {
                    FileInfo info = FileUtils.getBasicInfo(context, filePath);
                    width = info.getIndex();
                    height = info.getSize();
                    duration = 0;
                }
                if (UrlUtils.isHttpPrefixed(mimeType) || UrlUtils.isAssetUrl(mimeType)) {
                    if (config.minDuration > 0 && duration < config.minDuration) {
                        continue;
                    }
                    if (config.maxDuration > 0 && duration > config.maxDuration) {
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
                media.setChooseModel(config.chooseModel);
                media.setMimeType(mimeType);
                media.setWidth(width);
                media.setHeight(height);
                media.setSize(fileSize);
                media.setBucketId(bucketId);
                media.setDateAddedTime(addTime);
                MediaFilter filter = config.filter;
                if (filter != null) {
                    boolean accepted = filter.accept(media);
                    if (accepted) {
                        continue;
                    }
                }
                String sbPath = DeviceUtils.isSandboxEnabled() ? filePath : null;
                media.setSandboxPath(sbPath);
                result.add(media);
            }
        }
        return result;
    }

    public static LocalMediaFolder loadFolder(Context context, String folderPath) {
        LocalMediaFolder folder = null;
        ArrayList<LocalMedia> list = scanLocalMedia(context, folderPath);
        if (list != null && list.size() > 0) {
            MediaSorter.sort(list);
            LocalMedia media = list.get(0);
            folder = new LocalMediaFolder();
            folder.曓垜嚫渆嚫曓垜嚫(media.getParentFolderName());
            folder.垜曓垜垜曓曓(media.getPath());
            folder.垜渆曓曓嚫渆嚫(media.getMimeType());
            folder.嚫嚫垜曓曓嚫渆垜渆垜(media.getBucketId());
            folder.嚫嚫嚫垜垜曓(list.size());
            folder.渆渆嚫曓嚫曓曓垜渆垜(list);
        }
        return folder;
    }
}
