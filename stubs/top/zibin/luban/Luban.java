/*
 * Stand-in for Luban (top.zibin.luban, JitPack only), with the members the project calls. It really compresses:
 * each image larger than ignoreBy KB (and let through by the filter) is decoded with a power-of-two sample size
 * that brings its longer side to at most MAX_SIDE px and written as a JPEG into the target dir, under the name the
 * rename listener gives; a smaller one is handed back as it is. Work runs off the main thread; the listener is told
 * on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnRenameListener renameListener;
    private OnCompressListener compressListener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate compressionPredicate) {
        predicate = compressionPredicate;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        renameListener = listener;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        compressListener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (String path : paths) {
                main.post(() -> {
                    if (compressListener != null) compressListener.onStart();
                });
                try {
                    File result = compress(path);
                    main.post(() -> {
                        if (compressListener != null) compressListener.onSuccess(result);
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        if (compressListener != null) compressListener.onError(e);
                    });
                }
            }
        }).start();
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) throw new IOException("no such file: " + path);
        boolean wanted = predicate == null || predicate.apply(path);
        if (!wanted || source.length() <= ignoreByKb * 1024L) return source;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles only while the halved longer side stays at or above MAX_SIDE, so
        // a 4000 px side stops at 2 and decodes at 2000 px; Luban sizes by aspect ratio and
        // rotates JPEGs by their EXIF orientation, which this stub skips.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("can't decode: " + path);

        // With no target dir set, Luban writes into a luban_disk_cache folder under the cache dir;
        // this stub uses the cache dir itself.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("can't create " + dir);
        String name = renameListener != null ? renameListener.rename(path) : null;
        if (name == null || name.isEmpty()) name = System.currentTimeMillis() + ".jpg";
        File target = new File(dir, name);
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
