/*
 * Describes one part of a file cut into partCount parts: its index, its own byte length, the whole
 * file's length and its start and end offsets. It also answers first, last and single questions
 * and builds the part's file name.
 */
package unnamed;

public class FilePart {

    public final int partIndex;

    public final int partCount;

    public final long partByteLength;

    public final long fileByteLength;

    public final long startOffset;

    public final long endOffset;

    public FilePart(int partIndex, int partCount, long partByteLength,
                    long fileByteLength, long startOffset, long endOffset) {
        this.partIndex = partIndex;
        this.partCount = partCount;
        this.partByteLength = partByteLength;
        this.fileByteLength = fileByteLength;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public boolean isFirst() {
        return partIndex == 0;
    }

    public boolean isSingle() {
        return partCount == 1;
    }

    public boolean isLast() {
        // The index counts from 0. For example, index 2 of 3 parts is the last, and index 0 of 1
        // part is first, last and single at once.
        return partIndex + 1 == partCount;
    }

    public boolean hasParts() {
        // A partCount of 0 means the file was not split into parts.
        return partCount != 0;
    }

    /**
     * Passes baseName and the zero-based index to FileNames.buildPartName.
     */
    public String getPartFileName(String baseName) {
        return FileNames.buildPartName(baseName, partIndex);
    }
}
