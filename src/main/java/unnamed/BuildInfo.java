package unnamed;

public final class BuildInfo {
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "3.2.0.0";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 30200;

    /**
     * debug模式
     */
    public static final boolean DEBUG = false;

    /**
     * 构建类型 release或debug
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 穿山甲源包名称
     */
    public static final String CSJ_SOURCE_PACKAGE = "com.talratra.guang.adsource.csjsource";
}
