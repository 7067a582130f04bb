/*
 * Declares the interfaces an ad view layer programs against; the class holds no code of its own.
 * AdViewController drives a view: setup, text and messages, child views, layout, visibility,
 * cancel and reset, and a style that is set, read or applied in a chain. ViewStyleConfig is a
 * read-only bundle of look-and-feel values that the controller's style methods pass around.
 * ViewClickValidator is plugged into the controller through setValidator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public final class AdUiContracts {
    /**
     * The private constructor stops anyone creating an instance, so the class only serves as a
     * namespace for the nested interfaces.
     */
    private AdUiContracts() {}

    public interface AdViewController {
        void init(Context context);

        void showMessage(String message, Object... args);

        void setVisibility(int visibility);

        void setText(String text);

        void setLayout(@LayoutRes int layoutResId);

        void addView(View view);

        void addViewAt(View view, int index);

        void removeView(View view);

        /**
         * withOptions and applyStyle return an AdViewController, so calls can be chained on the
         * result.
         */
        AdViewController withOptions();

        void setTextRes(@StringRes int textResId, Object... args);

        void setStyle(ViewStyleConfig style);

        void setCancelable(boolean cancelable);

        void reset();

        void cancel();

        void setValidator(ViewClickValidator validator);

        ViewStyleConfig getStyle();

        AdViewController applyStyle(ViewStyleConfig style);
    }

    public interface ViewStyleConfig {
        Drawable getBackground();
        int getStrokeWidth();
        @ColorInt
        int getStrokeColor();
        int[] getGradientColors();
        float getCornerRadius();
        int getMinHeight();
        int getPaddingTop();
        int getPaddingLeft();
        TextUtils.TruncateAt getEllipsize();
        float getLetterSpacing();
        Typeface getTypeface();
        int getImageResId();
        @ColorInt
        int getTextColor();
        int getMaxLines();
        int getGravity();
    }

    /**
     * Separates text normalization, tag checks and a per-view check, so a controller can ask each
     * question on its own.
     */
    public interface ViewClickValidator {
        String normalizeText(String input);
        boolean isValidTag(String tag);
        boolean canHandleView(View v);
    }
}
