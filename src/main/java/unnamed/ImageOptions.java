/*
 * Starts Universal Image Loader with its default configuration, at most once per process.
 */
package unnamed;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The image loader the native ad templates show their images with (Universal Image Loader). */
public final class ImageOptions {
    private ImageOptions() {
    }

    public static void init(Application app) {
        // The singleton takes a configuration only once, so this check lets init be called
        // repeatedly; later calls do nothing.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }
}
