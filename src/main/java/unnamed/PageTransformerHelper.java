/*
 * Owns one CompositePageTransformer for a ViewPager2 banner and manages two slots in it: a scale
 * transformer and a margin transformer. Both slots are rebuilt from the shared BannerConfig.
 * BannerAttrParser fills that config from XML attributes, and setPageSpacing writes to it. The
 * config should therefore be complete before setScaleTransformer or addMarginTransformer reads it.
 * Callers attach the composite from getCompositePageTransformer and may add or remove their own
 * transformers alongside the managed ones.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

public class PageTransformerHelper
{

    private final CompositePageTransformer compositeTransformer;

    /**
     * The scale transformer last installed by setScaleTransformer. It is removed from the
     * composite before a replacement goes in, so only one is active at a time.
     */
    private ViewPager2.PageTransformer currentTransformer;

    /**
     * The margin transformer last installed by addMarginTransformer, replaced in the same
     * remove-then-add way.
     */
    private MarginPageTransformer marginTransformer;

    private final BannerAttrParser attrParser;

    /**
     * The same instance is handed to attrParser, so parsed attributes land directly in the config
     * that the transformers read.
     */
    private BannerConfig config = new BannerConfig();

    public PageTransformerHelper()
    {
        this.attrParser = new BannerAttrParser(config);
        this.compositeTransformer = new CompositePageTransformer();
    }

    public BannerConfig getConfig()
    {
        if (config == null)
        {
            config = new BannerConfig();
        }
        return config;
    }

    public void removeCurrentTransformer()
    {
        if (currentTransformer != null)
        {
            compositeTransformer.removeTransformer(currentTransformer);
        }
    }

    public void parseAttributes(Context context, AttributeSet attrs)
    {
        attrParser.parse(context, attrs);
    }

    public CompositePageTransformer getCompositePageTransformer()
    {
        return compositeTransformer;
    }

    public void removeTransformer(@NonNull ViewPager2.PageTransformer transformer)
    {
        compositeTransformer.removeTransformer(transformer);
    }

    public void addTransformer(@NonNull ViewPager2.PageTransformer transformer)
    {
        compositeTransformer.addTransformer(transformer);
    }

    public void setPageSpacing(int pageMargin)
    {
        config.setPageSpacing(pageMargin);
    }

    public void removeMarginTransformer()
    {
        if (null != marginTransformer)
        {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void setScaleTransformer(boolean canLoop, float scaleMin)
    {
        removeCurrentTransformer();
        // The overlapping transformer is used only for looping banners on API 21 or higher. Every
        // other case gets ScaleInTransformer with the same minimum scale.
        if (canLoop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The page width is read once here, so a later width change needs another call to take
            // effect.
            currentTransformer =
                    new OverlapPageTransformer(config.getPageWidth(), scaleMin, 0.0f, 1.0f, 0.0f);
        }
        else
        {
            currentTransformer = new ScaleInTransformer(scaleMin);
        }
        compositeTransformer.addTransformer(currentTransformer);
    }

    /**
     * Add margin between the pages in ViewPager
     */
    public void addMarginTransformer()
    {
        removeMarginTransformer();
        // The page margin is captured when this runs, so a later margin change needs another call.
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

}
