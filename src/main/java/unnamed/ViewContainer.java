/*
 * Places one ad's content inside a host ViewGroup. bindData either adds the ad's media view and
 * resizes on a later global layout, or builds an ImageView, loads the first image URL with
 * Universal Image Loader and sizes the container from the bitmap. Image data goes displayImage,
 * then the listener, then a post to the container, then showBitmap, and one failed load is retried
 * through retryLoad and startLoad. The fields are shared state: videoMode is read only in
 * bindData, imageStyle when a bitmap or layout callback runs, and pendingLayout with layoutCounter
 * defer showBitmap while the container has no width.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewContainer extends BaseAdBinder {


    public static final String TAG = StringDecoder.decode("");
    private @ImageStyle
    int imageStyle = DEFAULT_STYLE;
    private @VideoMode
    int videoMode = 0;

    /**
     * Counts retries only; bindData's first load goes straight to displayImage and does not
     * increment it.
     */
    private int loadCount = 0;

    /**
     * Shape settings are fixed by the constructor used and read by createImageView.
     */
    private boolean autoCircle;
    private boolean customCorner;
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;

    /**
     * Set from the first URL in bindData and reused by every retry, so a retry reloads the same
     * image.
     */
    private String imageUrl;

    public ViewContainer(ViewGroup container) {
        this(container, false);
    }

    /**
     * Entry point for the failure callback in bindData, which passes its own listener so a retried
     * load reports to the same handlers.
     */
    public static void retryLoad(ViewContainer holder, SimpleImageLoadingListener loadListener) {

        holder.startLoad(loadListener);
    }

    private void startLoad(SimpleImageLoadingListener loadListener) {

        // First failure makes this 1 and reloads; a second failure makes it 2 and returns, so an
        // image is tried at most twice in total.
        loadCount += 1;
        AppLogger.logInfo(TAG, StringDecoder.decode("") + loadCount);

        if (loadCount > 1) {
            AppLogger.logError(TAG, StringDecoder.decode(""));
            return;
        } else {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
        }


        displayImage(loadListener);
    }


    /**
     * Set once, on the first showBitmap call that finds a zero container width; later zero-width
     * calls then add no second listener.
     */
    private boolean pendingLayout = false;  // 是否等待布局完成
    /**
     * Shared with the layout listener in showBitmap so only the first layout change after waiting
     * re-runs it, even if several listeners fire.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    public static AtomicInteger getLayoutCounter(ViewContainer h) {
        return h.layoutCounter;
    }

    public static int getImageStyle(ViewContainer h) {
        return h.imageStyle;
    }


    /**
     * Used when videoMode is 0. Registers a listener that stays until the view and container both
     * have nonzero size, then removes itself and sets the container height once from the chosen
     * ratio.
     */
    public void adjustContainerHeight(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // wait for a layout that gives the view and its container a size
                if (view.getWidth() == 0 || view.getHeight() == 0 || container.getWidth() == 0) return;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                int videoWidth = view.getWidth();
                int videoHeight = view.getHeight();
                double aspectRatio = (double) videoWidth / videoHeight;


                int imageStyle = getImageStyle(ViewContainer.this);
                // Style 1 keeps the view's real ratio for landscape views and forces 16:9 for
                // portrait ones; any other style forces 9:16 for landscape views and keeps the
                // real ratio for portrait ones.
                boolean adadaptation = imageStyle == 1;

                if (videoHeight < videoWidth) {
                    if (!adadaptation) {
                        // A ratio of 9/16 makes the container taller than wide, e.g. width 1080
                        // gives 1080 / 0.5625 = 1920.
                        aspectRatio = 9.0 / 16.0;
                    }

                } else {
                    if (adadaptation) {
                        // For a portrait view under style 1, width 1080 gives 1080 / 1.7778,
                        // truncated to 607.
                        aspectRatio = 16.0f / 9.0f;
                    }
                }

                // 获取视频容器
                ViewGroup parent = ViewContainer.this.container;
                int containerWidth = parent.getWidth();
                int containerHeight = parent.getHeight();
                // 根据视频比例计算容器应有的高度
                int newContainerHeight = (int) ((float) containerWidth / aspectRatio);


                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight);
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);

                // 只在尺寸确实变化时更新
                if (newContainerHeight != containerHeight) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + newContainerHeight);
                    // Writes the height straight into the existing layout params; requestLayout is
                    // what makes the change apply.
                    ViewContainer.this.container.getLayoutParams().height = newContainerHeight;
                    container.requestLayout();
                }
            }
        });
    }


    /**
     * Used when videoMode is 1. Resizes the inner video layout, not the container, and removes its
     * listener only after a size change, so while sizes already match it runs on every global
     * layout.
     */
    public void adjustSizeOnLayout(View mediaView) {
        mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                View videoLayout = mediaView;
                if (mediaView instanceof MediaViewLayout) {
                    // A MediaViewLayout is measured and resized through its inner layout instead
                    // of itself.
                    videoLayout = ((MediaViewLayout) mediaView).getMediaViewLayout();
                }

                // 获取视频原始尺寸
                int videoWidth = videoLayout.getWidth();
                int videoHeight = videoLayout.getHeight();

                // 避免除0错误
                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }

                double aspectRatio = (double) videoWidth / videoHeight;

                // 判断视频是横向还是纵向
                boolean isVerticalVideo = videoHeight >= videoWidth;

                double targetRatio;
                if (isVerticalVideo) {
                    // Portrait video: 16:9 sets the height, then the width follows the video
                    // ratio, e.g. container 1080 wide and video 720x1280 give height 607 and width
                    // 607 × 0.5625 = 341.
                    targetRatio = 16.0f / 9.0f;  // 纵向视频按16:9计算容器高度
                } else {
                    // Landscape video: height is the container width divided by the video ratio,
                    // and the width comes back to about the container width.
                    targetRatio = aspectRatio; // 横向视频依赖实际比例
                }

                // 获取容器
                ViewGroup parent = container;
                int containerWidth = parent.getWidth();
                int containerHeight = parent.getHeight();

                // 根据比例计算目标高度
                int newHeight = (int) ((float) containerWidth / targetRatio);
                int newWidth = (int) ((float) newHeight * aspectRatio);

                // 日志记录（调试用）
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight);
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);

                // 只有当尺寸变化时才更新
                if (newHeight != containerHeight || newWidth != containerWidth) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + newHeight);

                    // 设置新的高度
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    layoutParams.height = newHeight;
                    // A zero width is skipped so the layout params keep their existing width
                    // instead of collapsing the view.
                    if (newWidth != 0) {
                        layoutParams.width = newWidth;
                    }
                    // 纵向视频设置背景色
                    if (isVerticalVideo) {
                        // Only portrait videos get a background, which fills the space left beside
                        // the narrower video.
                        mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }

                    container.requestLayout();

                    // 移除监听器避免重复调用
                    mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * With an empty URL nothing loads and the listener is never called.
     */
    private void displayImage(ImageLoadingListener displayOpt) {


        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance()
                    .loadImage(imageUrl, DisplayImageOptions.createSimple(), displayOpt);
        }

    }

    public ViewGroup container;

    public static final int DEFAULT_STYLE = 1;  //默认样式

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    /**
     * Sets the bitmap on the view in every case; the container height is set only when the
     * container already has a width.
     */
    public void showBitmap(Bitmap resource, final ImageView imageView) {
        AppLogger.logInfo(TAG, StringDecoder.decode(""));

        int width = resource.getWidth();
        int height = resource.getHeight();
        double imageSize = width / (double) height;

        int containerWidth = container.getWidth();
        if (containerWidth == 0) {   //宽度为0， 等待下次布局
            if (!pendingLayout) {
                AppLogger.logInfo(TAG, StringDecoder.decode(""));
                pendingLayout = true;

                // Waits for the image view's own next layout rather than the container's; the
                // listener removes itself on its first call.
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                        imageView.removeOnLayoutChangeListener(this);

                        // getAndIncrement returns 0 only the first time, so later layout changes
                        // do not resize again.
                        if (getLayoutCounter(ViewContainer.this).getAndIncrement() == 0) {
                            showBitmap(resource, imageView);
                        }
                    }

                });
            }
        } else {


            // Height for a 16:9 container, e.g. width 1080 gives 1080 / 1.7778, truncated to 607.
            int reuslt = (int) ((float) containerWidth / ((float) 16.0 / (float) 9.0));  // 按照16:9 得到容器的大小

            // 样式为1且图片宽高比不超过0.8时按16:9处理
            boolean adadaptation = (imageStyle == 1 && imageSize <= 0.8);

            int height1 = 0;
            if (adadaptation) {
                // Style 1 with a tall image, e.g. 600x1000 (ratio 0.6), gets the 16:9 height and
                // keeps the CENTER_CROP set in createImageView.
                height1 = reuslt;
                AppLogger.logInfo(TAG, StringDecoder.decode("") + height1);
            } else {
                // 按图片比例计算高度
                height1 = (int) (containerWidth / imageSize);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AppLogger.logInfo(TAG, StringDecoder.decode("") + height1);
            }

            AppLogger.logInfo(TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height + StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + height1);

            // Always written; the relayout below is requested only when the height differs from
            // the 16:9 value.
            container.getLayoutParams().height = height1;

            if (reuslt != height1) {  // 高度发生变化

                AppLogger.logInfo(TAG, StringDecoder.decode("") + reuslt + StringDecoder.decode("") + height1);
                container.requestLayout();   //重置高度后重新布局
            }
        }

        imageView.setImageBitmap(resource);
    }

    public ViewContainer(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public ViewContainer(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * Picks a shape in a fixed order: auto circle first, then a single radius above zero, then
     * four corner radii, else a plain ImageView.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            imageView = roundImageView;
            roundImageView.setAutoCircle(true);
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            imageView = roundImageView;
            roundImageView.setCusCorner(cornerRadius);
        } else if (customCorner) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            imageView = roundImageView;
            // Arguments go in the order top-left, bottom-left, top-right, bottom-right, unlike the
            // constructor's order.
            roundImageView.setCusCorner(cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight);
        } else {
            imageView = new ImageView(container.getContext());
        }

        // CENTER_CROP is the default; showBitmap switches it to FIT_XY when sizing by the image
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  //让图片填充容器

        return imageView;
    }

    /**
     * A cornerRadius of -1 or 0 means no single radius, so createImageView moves on to its later
     * checks.
     */
    public ViewContainer(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.loadCount = 0;
    }

    public ViewContainer(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.container = container;
        this.autoCircle = false;
        this.customCorner = true;
        // Setting -1 lets createImageView get past the single-radius check and reach the
        // four-corner branch.
        this.cornerRadius = -1;
        this.cornerTopLeft = topLeft;
        this.cornerBottomLeft = bottomLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomRight = bottomRight;
        this.loadCount = 0;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }


    @Override
    public void bindData(AdData2<?> data) {
        // Does nothing without a container or data, so a later retry has no URL and loads nothing.
        if (container == null || data == null) {
            return;
        }

        // A media view takes priority; image URLs are read only when there is none.
        View view = data.getMediaView();
        if (view == null) {
            List<String> imageUrls = data.getImageUrls();
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            // 根据圆角配置创建ImageView
            final ImageView imageView = createImageView();


            // Only the first URL is used; any others are ignored.
            imageUrl = imageUrls.get(0);
            AppLogger.logInfo(TAG, StringDecoder.decode("") + imageUrl);

            displayImage(new SimpleImageLoadingListener() {
                private void showBitmapInView(Bitmap bitmap, ImageView imageView) {
                    showBitmap(bitmap, imageView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view1, Bitmap bitmap) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The load callback may run off the main thread, so showBitmap is posted to
                    // the container to run on the UI thread.
                    ViewContainer.this.container.post(() -> showBitmapInView(bitmap, imageView));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    retryLoad(ViewContainer.this, this);
                }
            });

            // Added at full size before the image arrives; showBitmap later changes only the
            // container's height.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first.
            ViewUtils.removeFromParent(view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Other videoMode values add the view without any size adjustment.
            if (videoMode == 0) {
                adjustContainerHeight(view);
            } else if (videoMode == 1) {
                adjustSizeOnLayout(view);
            }
        }
    }
}
