/*
 * A mutable bean with one getter and one setter per field and no logic. The doubles start at 0.0
 * and the strings at null, and nothing checks or clamps a value given to a setter.
 */
package unnamed;

/** How an ad is shown: the share of its source and of its image in the slot, a second ratio, its landing page and text. */
public class RatioInfo {
    private double adSource;
    private double adImage;
    private double ratio2;
    private String pageUrl;
    private String description;

    public double getAdSource() { return adSource; }
    public void setAdSource(double value) { adSource = value; }
    public double getAdImage() { return adImage; }
    public void setAdImage(double value) { adImage = value; }
    public double getRatio2() { return ratio2; }
    public void setRatio2(double value) { ratio2 = value; }
    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String value) { pageUrl = value; }
    public String getDescription() { return description; }
    public void setDescription(String value) { description = value; }
}
