/*
 * Decorates another NativeAdLayout by forwarding every call to it unchanged, so a subclass can
 * override one method and keep the rest. The wrapped layout is fixed at construction and is
 * protected, so subclasses can reach it directly. Nothing checks it for null, so a null original
 * makes every call throw NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A self-rendered ad view handed on to the one it wraps (BaseAdWrapper.wrapCallback). */
public class NativeAdLayoutWrapper implements NativeAdLayout {
    protected final NativeAdLayout original;

    public NativeAdLayoutWrapper(NativeAdLayout original) {
        this.original = original;
    }

    @Override
    public void setNativeDate(AdData2<?> adData) {
        // The ad data goes straight on; any state that comes from it is kept in the wrapped
        // layout, not in the wrapper.
        original.setNativeDate(adData);
    }

    @Override
    public TextView getTitleView() {
        return original.getTitleView();
    }

    @Override
    public TextView getDescView() {
        return original.getDescView();
    }

    @Override
    public TextView getButtonView() {
        return original.getButtonView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return original.getBannerContainer();
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // T is inferred at each call site, as it is for the wrapped layout, so asking for the
        // wrong container type throws ClassCastException where the caller assigns the result.
        return original.getAdContainer();
    }

    @Override
    public ImageView getTagView() {
        return original.getTagView();
    }

    @Override
    public ImageView getLogoView() {
        return original.getLogoView();
    }

    @Override
    public ImageView getIconView() {
        return original.getIconView();
    }

    @NonNull
    @Override
    public View getRootView() {
        // The wrapper adds no view of its own, so the root is the wrapped layout's, and it is this
        // root that goes into the hierarchy.
        return original.getRootView();
    }

    @Override
    public Context getContext() {
        return original.getContext();
    }

    @Override
    public void setClickable(boolean clickable) {
        // The wrapper keeps no copies of flags, so the setters change the wrapped layout and the
        // getters always reflect that layout.
        original.setClickable(clickable);
    }

    @Override
    public View getCloseView() {
        return original.getCloseView();
    }

    @Override
    public void setShowClose(boolean showClose) {
        original.setShowClose(showClose);
    }

    @Override
    public void setShowAdTag(boolean show) {
        original.setShowAdTag(show);
    }

    @Override
    public int getLayoutId() {
        // The layout id is the wrapped one's, so inflating by this id gives the original layout.
        return original.getLayoutId();
    }
}
