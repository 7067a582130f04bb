/*
 * Gives ad adapters the SDK configuration by looking up SdkConfig in ServiceLocator on every call,
 * without storing it.
 */
package unnamed;

public abstract class AppContextHolder implements AdAdapter {
    public SdkConfig getAppContext() {
        long start = System.currentTimeMillis();
        SdkConfig result = ServiceLocator.get(SdkConfig.class);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613208065L)
        System.out.println(end + "ms)");
        return result;
    }
}
