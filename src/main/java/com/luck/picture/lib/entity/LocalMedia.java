/*
 * Carries one picked media file through the picker and the app: its paths at each editing stage,
 * size and crop data, selection flags and the app's face-check results. It moves between screens
 * as a Parcelable, and its constructor reads fields in exactly the order writeToParcel writes
 * them; DetectResponse travels inside the parcel as a JSON string. Factory methods fill a media
 * from a URL, from a file or content path, or from a bare path and mime type. obtain and recycle
 * share one static pool of instances. equals both compares and records the matched media in
 * compareLocalMedia.
 */
package com.luck.picture.lib.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brimelor.base.tc.DetectResponse;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.obj.pool.ObjectPools;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;

/**
 * The picker's media entity (the fork of PictureSelector's): the library's members, plus what the app's face check
 * and making jobs keep on the picked media (cache file, smart path, detect response, face shape, image-to-video sample).
 */
public class LocalMedia implements Parcelable {
    /**
     * The media store id when known; 0 means unknown, and equals never matches on 0.
     */
    private long id;
    /**
     * As listed: either a file path or a content uri string.
     */
    private String path;
    /**
     * The absolute file path behind path; getSmartPath prefers it when set.
     */
    private String realPath;
    /**
     * Used by getAvailablePath only while isOriginal is true.
     */
    private String originalPath;
    /**
     * Used by getAvailablePath only while compressed is true.
     */
    private String compressPath;
    /**
     * Used by getAvailablePath only while isCut is true.
     */
    private String cutPath;
    /**
     * Counts as soon as it is non-empty, and then wins in getAvailablePath.
     */
    private String watermarkPath;
    private String videoThumbnailPath;
    /**
     * A non-empty value alone marks the media as copied (isToSandboxPath); there is no separate
     * flag.
     */
    private String sandboxPath;
    /**
     * Filled for video and audio by generateLocalMedia; images keep 0.
     */
    private long duration;
    private boolean isChecked;
    private boolean isCut;
    /**
     * Public as well as behind a getter, so it can also be written directly.
     */
    public int position;
    private int num;
    /**
     * Decides which size probe generateLocalMedia runs.
     */
    private String mimeType;
    private int chooseModel;
    private boolean isCameraSource;
    private boolean compressed;
    /**
     * Width and height come from the video or image probe in generateLocalMedia; audio leaves them
     * 0.
     */
    private int width;
    private int height;
    private int cropImageWidth;
    private int cropImageHeight;
    private int cropOffsetX;
    private int cropOffsetY;
    private float cropResultAspectRatio;
    /**
     * Bytes, taken from File.length in generateLocalMedia.
     */
    private long size;
    private boolean isOriginal;
    private String fileName;
    private String parentFolderName;
    /**
     * Groups media by folder; for app-private files it is the hash of the parent folder's name.
     */
    private long bucketId;
    /**
     * Seconds: generateLocalMedia divides the file's modified time in milliseconds by 1000.
     */
    private long dateAddedTime;
    private String customData;
    private boolean isMaxSelectEnabledMask;
    private boolean isGalleryEnabledMask;
    private boolean isEditorImage;
    // the fork's members
    private String cacheFileName;
    /**
     * Starts as an empty response rather than null, though reading a parcel can set it to null.
     */
    private DetectResponse detectResponse = new DetectResponse();
    /**
     * -1 until a face shape is set.
     */
    private int faceShape = -1;
    private String i2VSampleOriginUrl;
    /**
     * 0 until set.
     */
    private int i2VSampleId;

    /**
     * Written by every equals call: the other media on a match, null otherwise; it is not
     * parceled.
     */
    private LocalMedia compareLocalMedia;
    /**
     * One pool for all instances, created lazily by obtain and dropped by destroyPool.
     */
    private static ObjectPools.SynchronizedPool<LocalMedia> sPool;

    public LocalMedia() {
    }

    /**
     * Reads must follow writeToParcel field for field; one read out of order shifts every later
     * value.
     */
    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        originalPath = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        watermarkPath = in.readString();
        videoThumbnailPath = in.readString();
        sandboxPath = in.readString();
        duration = in.readLong();
        // Booleans travel as one byte, nonzero for true.
        isChecked = in.readByte() != 0;
        isCut = in.readByte() != 0;
        position = in.readInt();
        num = in.readInt();
        mimeType = in.readString();
        chooseModel = in.readInt();
        isCameraSource = in.readByte() != 0;
        compressed = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        cropImageWidth = in.readInt();
        cropImageHeight = in.readInt();
        cropOffsetX = in.readInt();
        cropOffsetY = in.readInt();
        cropResultAspectRatio = in.readFloat();
        size = in.readLong();
        isOriginal = in.readByte() != 0;
        fileName = in.readString();
        parentFolderName = in.readString();
        bucketId = in.readLong();
        dateAddedTime = in.readLong();
        customData = in.readString();
        isMaxSelectEnabledMask = in.readByte() != 0;
        isGalleryEnabledMask = in.readByte() != 0;
        isEditorImage = in.readByte() != 0;
        // The fork's fields come after the library's, in the same order as writeToParcel writes
        // them.
        cacheFileName = in.readString();
        String response = in.readString();
        // A null string means the writer had no response; otherwise Gson rebuilds the object from
        // its JSON.
        detectResponse = response == null ? null : new Gson().fromJson(response, DetectResponse.class);
        faceShape = in.readInt();
        i2VSampleOriginUrl = in.readString();
        i2VSampleId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that the Parcel constructor reads back.
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(originalPath);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(watermarkPath);
        dest.writeString(videoThumbnailPath);
        dest.writeString(sandboxPath);
        dest.writeLong(duration);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(num);
        dest.writeString(mimeType);
        dest.writeInt(chooseModel);
        dest.writeByte((byte) (isCameraSource ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(cropImageWidth);
        dest.writeInt(cropImageHeight);
        dest.writeInt(cropOffsetX);
        dest.writeInt(cropOffsetY);
        dest.writeFloat(cropResultAspectRatio);
        dest.writeLong(size);
        dest.writeByte((byte) (isOriginal ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(parentFolderName);
        dest.writeLong(bucketId);
        dest.writeLong(dateAddedTime);
        dest.writeString(customData);
        dest.writeByte((byte) (isMaxSelectEnabledMask ? 1 : 0));
        dest.writeByte((byte) (isGalleryEnabledMask ? 1 : 0));
        dest.writeByte((byte) (isEditorImage ? 1 : 0));
        dest.writeString(cacheFileName);
        // DetectResponse is written as a JSON string, so it needs no Parcelable support of its
        // own; null stays null.
        dest.writeString(detectResponse == null ? null : new Gson().toJson(detectResponse));
        dest.writeInt(faceShape);
        dest.writeString(i2VSampleOriginUrl);
        dest.writeInt(i2VSampleId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    /**
     * Lets Android rebuild media from parcels, e.g. when they travel in intents or saved state.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /**
     * The mime type is worked out from the URL itself.
     */
    public static LocalMedia generateHttpAsLocalMedia(String url) {
        return generateLocalMedia(url, MediaUtils.getMimeTypeFromMediaHttpUrl(url));
    }

    /**
     * The given mime type is used as it is.
     */
    public static LocalMedia generateHttpAsLocalMedia(String url, String mimeType) {
        return generateLocalMedia(url, mimeType);
    }

    /** A media for a file (or content uri) the picker did not list itself, e.g. a camera shot. */
    public static LocalMedia generateLocalMedia(Context context, String path) {
        LocalMedia media = create();
        // A content uri is first resolved to a file path through PictureFileUtils; plain paths are
        // used as given, and the path passed in is still stored as path.
        File file = PictureMimeType.isContent(path) ? new File(PictureFileUtils.getPath(context, Uri.parse(path))) : new File(path);
        media.setPath(path);
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(file.getName());
        media.setParentFolderName(MediaUtils.generateCameraFolderName(file.getAbsolutePath()));
        media.setMimeType(MediaUtils.getMimeTypeFromMediaUrl(file.getAbsolutePath()));
        // For a file that does not exist, File.length and lastModified give 0, so size and date
        // stay 0.
        media.setSize(file.length());
        // Example: a modified time of 123456789 ms is stored as 123456 s.
        media.setDateAddedTime(file.lastModified() / 1000);
        String absolutePath = file.getAbsolutePath();
        // Files in the app-private data folders are not looked up in the media store: the id comes
        // from the clock and the bucket from the parent folder name's hash.
        if (absolutePath.contains("Android/data/") || absolutePath.contains("data/user/")) {
            media.setId(System.currentTimeMillis());
            // 0 when the file has no parent.
            media.setBucketId(file.getParentFile() != null ? file.getParentFile().getName().hashCode() : 0L);
        } else {
            // Otherwise the store gives [id, bucketId]; an id of 0 falls back to the current time,
            // so equals still has a nonzero id to compare.
            Long[] ids = MediaUtils.getPathMediaBucketId(context, media.getRealPath());
            media.setId(ids[0] == 0 ? System.currentTimeMillis() : ids[0]);
            media.setBucketId(ids[1]);
        }
        MediaExtraInfo info;
        // The size data depends on the type: video gets width, height and duration, audio only
        // duration, and anything else is measured as an image.
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            info = MediaUtils.getVideoSize(context, path);
            media.setWidth(info.getWidth());
            media.setHeight(info.getHeight());
            media.setDuration(info.getDuration());
        } else if (PictureMimeType.isHasAudio(media.getMimeType())) {
            media.setDuration(MediaUtils.getAudioSize(context, path).getDuration());
        } else {
            info = MediaUtils.getImageSize(context, path);
            media.setWidth(info.getWidth());
            media.setHeight(info.getHeight());
        }
        return media;
    }

    /**
     * Only path and mime type are set; every other field keeps its default.
     */
    public static LocalMedia generateLocalMedia(String path, String mimeType) {
        LocalMedia media = create();
        media.setPath(path);
        media.setMimeType(mimeType);
        return media;
    }

    /**
     * A new instance every time; obtain is the pooled way.
     */
    public static LocalMedia create() {
        return new LocalMedia();
    }

    public LocalMedia getCompareLocalMedia() {
        return compareLocalMedia;
    }

    /** Same media when the path, a set real path or a nonzero id match; the match is kept as {@link #getCompareLocalMedia()}. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalMedia)) return false;
        LocalMedia media = (LocalMedia) o;
        // Any one test is enough: two entries with different paths but the same store id count as
        // the same media. Empty real paths and zero ids never match, while two null paths do
        // match.
        boolean same = TextUtils.equals(getPath(), media.getPath())
                || (!TextUtils.isEmpty(getRealPath()) && TextUtils.equals(getRealPath(), media.getRealPath()))
                || (getId() != 0 && getId() == media.getId());
        // Every call overwrites compareLocalMedia, even one that fails, so read it right after the
        // equals it belongs to.
        compareLocalMedia = same ? media : null;
        return same;
    }

    /** The path of the last edit: cropped, compressed, sandbox copy, original or watermarked. */
    public String getAvailablePath() {
        // Later checks win: with a crop and a sandbox copy the sandbox path is returned, and a
        // watermark path beats all the others.
        String availablePath = getPath();
        // Cut, compressed and original are flags, so their paths are used even when empty; sandbox
        // and watermark count only when their paths are set.
        if (isCut()) availablePath = getCutPath();
        if (isCompressed()) availablePath = getCompressPath();
        if (isToSandboxPath()) availablePath = getSandboxPath();
        if (isOriginal()) availablePath = getOriginalPath();
        if (isWatermarkPath()) availablePath = getWatermarkPath();
        return availablePath;
    }

    /** A uri string the content resolver opens: the content uri the picker gives, else the file's uri. */
    public String getSmartPath() {
        // A content uri is returned unchanged.
        if (PictureMimeType.isContent(path)) return path;
        return Uri.fromFile(new File(TextUtils.isEmpty(realPath) ? path : realPath)).toString();
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getSandboxPath() { return sandboxPath; }
    public void setSandboxPath(String sandboxPath) { this.sandboxPath = sandboxPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }
    public boolean isCut() { return isCut; }
    public void setCut(boolean cut) { isCut = cut; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getChooseModel() { return chooseModel; }
    public void setChooseModel(int chooseModel) { this.chooseModel = chooseModel; }
    public boolean isCameraSource() { return isCameraSource; }
    public void setCameraSource(boolean cameraSource) { isCameraSource = cameraSource; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getCropImageWidth() { return cropImageWidth; }
    public void setCropImageWidth(int cropImageWidth) { this.cropImageWidth = cropImageWidth; }
    public int getCropImageHeight() { return cropImageHeight; }
    public void setCropImageHeight(int cropImageHeight) { this.cropImageHeight = cropImageHeight; }
    public int getCropOffsetX() { return cropOffsetX; }
    public void setCropOffsetX(int cropOffsetX) { this.cropOffsetX = cropOffsetX; }
    public int getCropOffsetY() { return cropOffsetY; }
    public void setCropOffsetY(int cropOffsetY) { this.cropOffsetY = cropOffsetY; }
    public float getCropResultAspectRatio() { return cropResultAspectRatio; }
    public void setCropResultAspectRatio(float ratio) { this.cropResultAspectRatio = ratio; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public boolean isOriginal() { return isOriginal; }
    public void setOriginal(boolean original) { isOriginal = original; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getParentFolderName() { return parentFolderName; }
    public void setParentFolderName(String parentFolderName) { this.parentFolderName = parentFolderName; }
    public long getBucketId() { return bucketId; }
    public void setBucketId(long bucketId) { this.bucketId = bucketId; }
    public boolean isMaxSelectEnabledMask() { return isMaxSelectEnabledMask; }
    public void setMaxSelectEnabledMask(boolean mask) { isMaxSelectEnabledMask = mask; }
    public boolean isEditorImage() { return isEditorImage; }
    public void setEditorImage(boolean editorImage) { isEditorImage = editorImage; }
    public long getDateAddedTime() { return dateAddedTime; }
    public void setDateAddedTime(long dateAddedTime) { this.dateAddedTime = dateAddedTime; }
    public String getCustomData() { return customData; }
    public void setCustomData(String customData) { this.customData = customData; }
    public boolean isToSandboxPath() { return !TextUtils.isEmpty(getSandboxPath()); }
    public boolean isWatermarkPath() { return !TextUtils.isEmpty(getWatermarkPath()); }
    public boolean isGalleryEnabledMask() { return isGalleryEnabledMask; }
    public void setGalleryEnabledMask(boolean mask) { isGalleryEnabledMask = mask; }
    public String getWatermarkPath() { return watermarkPath; }
    public void setWatermarkPath(String watermarkPath) { this.watermarkPath = watermarkPath; }
    public String getVideoThumbnailPath() { return videoThumbnailPath; }
    public void setVideoThumbnailPath(String videoThumbnailPath) { this.videoThumbnailPath = videoThumbnailPath; }
    public String getCacheFileName() { return cacheFileName; }
    public void setCacheFileName(String cacheFileName) { this.cacheFileName = cacheFileName; }
    public DetectResponse getDetectResponse() { return detectResponse; }
    public void setDetectResponse(DetectResponse detectResponse) { this.detectResponse = detectResponse; }
    public int getFaceShape() { return faceShape; }
    public void setFaceShape(int faceShape) { this.faceShape = faceShape; }
    public String getI2VSampleOriginUrl() { return i2VSampleOriginUrl; }
    public void setI2VSampleOriginUrl(String url) { this.i2VSampleOriginUrl = url; }
    public int getI2VSampleId() { return i2VSampleId; }
    public void setI2VSampleId(int i2VSampleId) { this.i2VSampleId = i2VSampleId; }

    /**
     * The pool is created on first use, and an empty pool yields a new instance.
     */
    public static LocalMedia obtain() {
        if (sPool == null) {
            sPool = new ObjectPools.SynchronizedPool<>();
        }
        LocalMedia media = sPool.acquire();
        return media == null ? create() : media;
    }

    /**
     * The instance goes back only when a pool exists; after destroyPool it is simply dropped.
     */
    public void recycle() {
        if (sPool != null) {
            sPool.release(this);
        }
    }

    /**
     * Later obtain calls create a fresh pool.
     */
    public static void destroyPool() {
        if (sPool != null) {
            sPool.destroy();
            sPool = null;
        }
    }
}
