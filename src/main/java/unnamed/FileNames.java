/*
 * Names part files by appending ".part" and the index, so part 3 of video.mp4 is video.mp4.part3;
 * the index is not padded.
 */
package unnamed;

/** Names of the part files a file is split into (FilePart). */
public final class FileNames {
    private FileNames() {
    }

    /** The name of part {@code partIndex} of the file {@code baseName}: the name with the part's number after it. */
    public static String buildPartName(String baseName, int partIndex) {
        return baseName + ".part" + partIndex;
    }
}
