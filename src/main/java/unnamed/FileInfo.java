/*
 * Mutable holder for a file's path, name, size, index and timestamp, with accessors generated by
 * the Lombok Getter and Setter annotations.
 */
package unnamed;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FileInfo {
    /**
     * 文件路径
     */
    private String path;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件大小
     */
    private int size;
    /**
     * 文件索引
     */
    private int index;
    private long timestamp;

    @Override
    public String toString() {
        // Each field follows a decoded label string; path and fileName are followed by a quote,
        // and a closing brace ends the result.
        return StringDecoder.decode("") + path + '\'' +
            StringDecoder.decode("") + index +
            StringDecoder.decode("") + size +
            StringDecoder.decode("") + timestamp +
            StringDecoder.decode("") + fileName + '\'' +
            '}';
    }
}
