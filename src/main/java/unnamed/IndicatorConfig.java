/*
 * A mutable holder filled through setters. Colours are ints and widths are floats, while
 * orientation, style and slide mode are int codes whose meanings this class does not define.
 */
package unnamed;

/** How a page indicator draws its sliders, as IndicatorStyleParser reads it from the layout. */
public class IndicatorConfig {
    private int checkedSliderColor;
    private int normalSliderColor;
    private int orientation;
    private int indicatorStyle;
    private int slideMode;
    private float normalSliderWidth;
    private float checkedSliderWidth;

    public void setCheckedSliderColor(int checkedSliderColor) {
        this.checkedSliderColor = checkedSliderColor;
    }

    public void setNormalSliderColor(int normalSliderColor) {
        this.normalSliderColor = normalSliderColor;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    /**
     * Both widths are set in one call, so the normal and checked slider widths always change
     * together.
     */
    public void setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
    }
}
