/*
 * Plain holder with public fields and no logic; every field stays null or zero until the
 * registering code fills it in.
 */
package unnamed;

/** An ad platform as its initializer registers it: the SDK's name, adapter and callback classes, versions. */
public class AdPlatformInfo {
    public String sdkName;
    public Class<? extends AdRequest2> adapterClass;
    public Class<?> callbackClass;
    public int versionCode;
    public String tag;
    public int targetCode;
    public String targetName;
}
