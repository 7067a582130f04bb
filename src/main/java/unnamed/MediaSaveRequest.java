/*
 * A plain holder with public mutable fields and no logic. The caller sets the image or video
 * fields before the save and reads resultPath after it. Unset strings stay null, and
 * keepOriginalName stays false.
 */
package unnamed;

/**
 * What {@link MediaSaver} is to save: the image's or video's name and MIME type, the public directory it goes in
 * (an {@code Environment.DIRECTORY_*} name) or a path relative to the external storage root, and whether the name is
 * kept as given (else the time is put before it). {@code resultPath} is set by the save: the file's path or the
 * MediaStore row's URI.
 */
public class MediaSaveRequest {
    public String imageName;
    public String imageMimeType;
    public String imageDir;
    public String videoName;
    public String videoMimeType;
    public String videoDir;
    public String relativePath;
    public boolean keepOriginalName;
    public String resultPath;
}
