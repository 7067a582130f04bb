/*
 * Base class for one loaded native ad, where T is the platform's ad object kept in response.
 * Getters for text, images, logo and video return empty defaults that a subclass overrides. Only
 * the image url list is stored here, and getImageUrl takes its first entry. Binding can take three
 * forms: registering click views through the subclass's registerClickViews, wiring a template's
 * close view to the close callback, or placing the media view in a container. Exposure and click
 * reports go to the optional listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * A loaded self-rendered (native) ad of one platform (T is the platform's ad object): what a template shows of it
 * (title, texts, images, logo, video) and the views it makes clickable. The platform's callbacks reach the
 * loader's listener through notifyAdExposed / notifyAdClick.
 */
public abstract class AdData2<T> {
    protected final T response;
    @Nullable
    protected final AdListener3 listener;
    protected List<String> imageUrls;
    @Nullable
    protected AdCallback closeCallback;

    public AdData2(T response, @Nullable AdListener3 listener) {
        this.response = response;
        this.listener = listener;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        // Never returns null. With no list set, an empty immutable list is returned, so callers
        // can iterate without a check.
        return imageUrls != null ? imageUrls : Collections.emptyList();
    }

    public String getSubtitle() {
        return null;
    }

    /** The main image: the first of the image urls. */
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        // Example: urls [a, b] gives a, and an empty list gives null rather than throwing.
        return urls.isEmpty() ? null : urls.get(0);
    }

    /** The call-to-action text. */
    public String getButtonText() {
        return null;
    }

    /** The platform's own name for the ad's source. */
    public String getSourceName() {
        return null;
    }

    /** The advertiser. */
    public String getBrandName() {
        return null;
    }

    public String getLogoUrl() {
        return null;
    }

    /** The platform's ad mark (0: none). */
    public int getLogoResId() {
        return 0;
    }

    public boolean isDownloadAd() {
        return false;
    }

    /** The platform's video view, or null for an image ad. */
    public View getMediaView() {
        return null;
    }

    /** Makes the ad's container and the given view clickable. */
    public void bindView(@NonNull ViewGroup container, @NonNull View clickView) {
        registerClickViews(container, Collections.singletonList(clickView));
    }

    /** A template renders the ad: its close view closes the ad. */
    public void bindView(@NonNull NativeAdLayout layout) {
        View close = layout.getCloseView();
        if (close != null) {
            // The callback is read when the click happens, not at binding time, so a
            // setCloseCallback call made after bindView still takes effect. With no callback set,
            // the click does nothing.
            close.setOnClickListener(v -> {
                if (closeCallback != null) {
                    closeCallback.onAdClose();
                }
            });
        }
    }

    /** Puts the platform's video view, when it has one, into the template's ad container. */
    public void bindAdView(@NonNull ViewGroup container, @Nullable ViewGroup adContainer) {
        View media = getMediaView();
        // A null adContainer falls back to the outer container.
        ViewGroup target = adContainer != null ? adContainer : container;
        // A media view that already has a parent is skipped, because adding a view that is
        // attached elsewhere would throw IllegalStateException.
        if (media != null && media.getParent() == null) {
            target.addView(media);
        }
    }

    public void setCloseCallback(@Nullable AdCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public abstract void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews);

    public void onShow() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void notifyAdExposed() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    public void notifyAdClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
