package unnamed;

/**
 * Callback that receives progress as an int named percent.
 */
public interface ProgressListener {
    void onProgress(int percent);
}
