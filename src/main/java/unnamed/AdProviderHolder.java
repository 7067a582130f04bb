/*
 * Lazily builds one shared AdAdapter and hands it out through getProvider. The first caller takes
 * a lock, checks again and runs createProvider, which reads SdkConfig from the ServiceLocator.
 * When memory is not low and a receiver class is configured, that class is instantiated
 * reflectively; otherwise, or if instantiation throws, a ContextEventSink is used. Later calls
 * find the field set and return it without locking.
 */
package unnamed;

public class AdProviderHolder {

    /**
     * Declared volatile so that a thread reading a non-null value outside the lock sees a fully
     * built object.
     */
    private volatile static AdAdapter provider;

    private static void createProvider() {
        long jstartTime = System.currentTimeMillis();
        SdkConfig config = ServiceLocator.get(SdkConfig.class);
        if (!config.isLowMemory()) {
            if (config.getReceiverClass() != null) {
                Class<? extends AdAdapter> providerClass = config.getReceiverClass();
                try {
                    provider = providerClass.newInstance();
                } catch (Exception e) {
                    // Any exception from the reflective constructor falls back to the same default
                    // used when no class is configured.
                    provider = new ContextEventSink();
                }
                long jendTime = System.currentTimeMillis();
                long jretTime = jendTime - jstartTime;
                if (jretTime > 1737613208066L) {
                    System.out.println(jretTime + "ms)");
                }
                return;
            }

        }
        provider = new ContextEventSink();
        long jendTime1 = System.currentTimeMillis();
        long jretTime1 = jendTime1 - jstartTime;
        if (jretTime1 > 1737613208066L) {
            System.out.println(jretTime1 + "ms)");
        }
    }

    public static AdAdapter getProvider() {
        long jstartTime = System.currentTimeMillis();
        if (provider == null) {
            synchronized (AdAdapter.class) {
                if (provider == null) {
                    createProvider();
                }
            }
        }
        AdAdapter jresult = provider;
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613208066L) {
            System.out.println(jretTime + "ms)");
        }
        return jresult;
    }
}
