/*
 * Copies IndicatorView XML attributes into an IndicatorConfig, using a default for each attribute
 * the layout leaves unset.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.indicator.R;

public class IndicatorStyleParser {
    public static void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs, IndicatorConfig indicatorConfig) {
        // When attrs is null, the config is left exactly as the caller passed it.
        if (attrs != null) {
            TypedArray typedArray;
            // The TypedArray must be recycled once all values are read.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);

            int sliderMode = typedArray.getInt(R.styleable.IndicatorView_vpi_slide_mode, 0);
            int iconType = typedArray.getInt(R.styleable.IndicatorView_vpi_style, 0);
            int sliderColor = typedArray.getColor(R.styleable.IndicatorView_vpi_slider_checked_color, Color.parseColor("#6C6D72"));
            int sliderNormalColor = typedArray.getColor(R.styleable.IndicatorView_vpi_slider_normal_color, Color.parseColor("#8C18171C"));
            int sliderOrientation = typedArray.getInt(R.styleable.IndicatorView_vpi_orientation, 0);
            // The default radius of 8 dp is converted to pixels with DensityUtils.
            float sliderRadius = typedArray.getDimension(R.styleable.IndicatorView_vpi_slider_radius, DensityUtils.dp2px(8.0F));
            indicatorConfig.setCheckedSliderColor(sliderColor);
            indicatorConfig.setNormalSliderColor(sliderNormalColor);
            indicatorConfig.setOrientation(sliderOrientation);
            indicatorConfig.setIndicatorStyle(iconType);
            indicatorConfig.setSlideMode(sliderMode);
            // Both width arguments get the diameter, twice the radius, so the 8 dp default gives
            // 16 dp in pixels for each.
            indicatorConfig.setSliderWidth(sliderRadius * 2, sliderRadius * 2);
            // Recycling happens only after every value is copied, so nothing reads the array once
            // it is recycled.
            typedArray.recycle();
        }
    }
}
