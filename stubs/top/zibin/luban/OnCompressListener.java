/* Stand-in for Luban (top.zibin.luban, JitPack only): told on the main thread how each compression went. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
