package unnamed;

import top.zibin.luban.OnRenameListener;

/**
 * Transforms one string into another; as Luban's rename listener, the compressed file's path into its name.
 */
public interface StringTransformer extends OnRenameListener {

    public String transform(String input);

    @Override
    default String rename(String filePath) {
        return transform(filePath);
    }
}
