/*
 * Keeps a static map from interface to implementation, filled by init and register and read by
 * get. init builds each service, runs the service's own init with the app where it has one, and
 * then registers it. ConfigSyncManager is registered as its existing singleton.
 */
package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's services by interface. {@link #init(Application)} creates the SDK's own implementation of each
 * and starts it; {@link #get(Class)} hands it out (null for a service that is not registered).
 */
public final class ServiceLocator {
    /**
     * A concurrent map, so get on any thread sees services registered from another.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static void init(Application app) {
        AdSdkImpl sdkConfig = new AdSdkImpl();
        sdkConfig.init(app);
        register(SdkConfig.class, sdkConfig);
        register(UserSession.class, new UserInfoManager(app));
        register(NetworkModule.class, ConfigSyncManager.getInstance());
        AdSdkWrapper messages = new AdSdkWrapper();
        messages.init(app);
        register(ModuleInterface.class, messages);
        WxLoginPayHandler orders = new WxLoginPayHandler();
        orders.init(app);
        register(OrderService.class, orders);
        PayAuthPresenter receipts = new PayAuthPresenter();
        receipts.init(app);
        register(ReceiptService.class, receipts);
        InnerBuyService innerBuy = new InnerBuyService();
        innerBuy.init(app);
        register(BuyableFunction.class, innerBuy);
    }

    /**
     * A second registration for the same type replaces the first.
     */
    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        // type.cast lets null through, so an unregistered type gives null instead of throwing.
        return type.cast(SERVICES.get(type));
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
