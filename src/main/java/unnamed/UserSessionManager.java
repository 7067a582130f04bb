/*
 * Singleton that decides, on each checkLogin call, whether to show an unusable notice or a logout
 * tip, or to let the caller continue. It bases this on flags restored from preferences and
 * refreshed by handleLoginResponse. Listeners that arrive while the network is up and nothing is
 * loaded wait until handleLoginResponse answers them. In queue mode, listeners shown the logout
 * tip are also kept until reset releases them. A bound Activity and StateListener make reset hand
 * off to ConfigManager2 instead of calling onContinue.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户会话管理器
 * 负责处理应用不可用提示和登出提示逻辑
 *
 */
public class UserSessionManager {

    /** 日志标签 */
    private static final String LOG_TAG = StringDecoder.decode("");
    /** 单例实例 */
    private static UserSessionManager instance;

    /** 当前关联的 Activity */
    private Activity activity;
    /** 用户信息响应 */
    private UserInfoResponse userInfo;

    /** 应用是否被标记为不可用 */
    private boolean loggedIn = false;
    /** 是否被阻止（显示提示 Activity） */
    private boolean blocked = false;

    /** 等待响应的监听器列表 */
    private List<LoginListener> listeners;
    /** 待处理的监听器列表（登出排队时使用） */
    private List<LoginListener> pendingListeners;

    /** 是否需要显示登出提示 */
    private boolean logoutRequired;
    /** 是否为登出排队模式 */
    private boolean queueEnabled;
    /** 状态监听器回调 */
    private StateListener callback;

    /**
     * 私有构造方法（单例模式）
     */
    private UserSessionManager() {
        // 从存储中读取不可用状态
        this.loggedIn = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);

        // 从存储中读取登出相关配置
        PreferenceStore2 store = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
        // Both logout flags come from the same preference file and default to false when absent.
        this.logoutRequired = store.getBoolean(StringDecoder.decode(""), false);
        this.queueEnabled = store.getBoolean(StringDecoder.decode(""), false);

        // 初始化监听器列表
        this.listeners = Collections.synchronizedList(new ArrayList());
        // The lists are synchronized wrappers, so single add and clear calls may come from
        // different threads.
        this.pendingListeners = Collections.synchronizedList(new ArrayList());
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定确保线程安全
     *
     * @return UserSessionManager 实例
     */
    public static UserSessionManager getInstance() {
        long s = System.currentTimeMillis();
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    // The constructor reads preferences through AppConfig.getApplication(), so the
                    // Application must be available before the first call.
                    instance = new UserSessionManager();
                }
            }
        }
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216390L) {
            System.out.println(time + "");
        }
        return instance;
    }

    /**
     * 处理检查响应
     * 根据响应状态和控制标志决定显示哪个 Activity
     *
     * @param response 用户信息响应
     */
    public void handleLoginResponse(UserInfoResponse response) {
        long s = System.currentTimeMillis();
        // On a 200 response the order below matters. userInfo is set before persistLoggedIn, which
        // reads the tokens from that field. applyUserInfo then overwrites logoutRequired and
        // queueEnabled from the response.
        AppLogger.logInfo(LOG_TAG, StringDecoder.decode(""));
        // 检查状态码
        if (response == null || response.statusCode != 200) {
            // A null or non-200 response answers every waiting listener with false and leaves
            // userInfo and the stored flags unchanged.
            notifyCallbacks(false);
            AppLogger.logInfo(LOG_TAG, StringDecoder.decode("") + (response != null ? response.statusCode : null));
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216391L) {
                System.out.println(time + "");
            }
            return;
        }

        // 保存用户信息
        this.userInfo = response;
        // 持久化不可用状态
        this.persistLoggedIn(response.appUnusable);
        // 应用配置到 SwitchManager
        applyUserInfo(response);

        // 仅在有等待的监听器时处理
        if (listeners != null && listeners.size() > 0) {
            // 根据不同情况显示对应的 Activity
            if (response.appUnusable) {
                // 应用被禁用，显示不可用提示
                showUnusableNotice();
            } else if (response.logoutRequired) {
                // 需要登出，显示登出提示
                if (queueEnabled) {
                    // 如果启用排队模式，将监听器加入待处理列表
                    for (LoginListener listener : listeners) {
                        // queueEnabled is the value just written by applyUserInfo from
                        // forceLogout, so this response decides whether the waiters are queued for
                        // reset.
                        pendingListeners.add(listener);
                    }
                }
                // The queued waiters are still answered true just below, and they also remain in
                // pendingListeners until reset. For example, appUnusable false with logoutRequired
                // true gives onResult(true).
                showLogoutTip();
            }
            // 通知所有监听器检查结果
            notifyCallbacks(response.appUnusable || response.logoutRequired);
        }

        // When no listener was waiting, no notice Activity is started here; the updated loggedIn
        // and logoutRequired fields are acted on by the next checkLogin.
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 保存并应用登出控制状态
     *
     * @param logoutRequired 是否需要登出
     * @param queueEnabled   是否启用排队模式
     * @param expireTime     登出控制时间戳
     */
    public void saveLoginState(boolean logoutRequired, boolean queueEnabled, long expireTime) {
        long s = System.currentTimeMillis();
        // Called by applyUserInfo on each 200 response and may also be called directly. The new
        // flags change the branch checkLogin takes and whether bindActivity keeps its arguments.
        this.logoutRequired = logoutRequired;
        this.queueEnabled = queueEnabled;
        // 保存到 SwitchManager
        SwitchManager.getInstance(AppConfig.getApplication()).saveConfig(logoutRequired, queueEnabled, expireTime);
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 检查会话状态
     * 根据当前状态决定显示哪个 Activity 或直接返回结果
     *
     * @param listener 结果监听器
     */
    public void checkLogin(LoginListener listener) {
        long s = System.currentTimeMillis();
        // The cases are tried in order and exactly one answers. Cases 1 and 2 answer true at once,
        // cases 3 and 5 answer false, and case 4 defers the answer to handleLoginResponse.
        AppLogger.logInfo(LOG_TAG, StringDecoder.decode("") + this.loggedIn);

        // 情况 1: 应用已被标记为不可用，显示不可用提示
        if (this.loggedIn) {
            // loggedIn means the app is marked unusable, either restored from preferences or set
            // by the last response. It takes precedence over the logout flag.
            this.showUnusableNotice();
            listener.onResult(true);
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216390L) {
                System.out.println(time + "");
            }
            return;
        }
        // 情况 2: 需要登出，显示登出提示
        if (this.logoutRequired) {
            if (queueEnabled) {
                // In queue mode the listener is answered true now and is also kept for reset.
                // reset later calls onContinue on it unless an Activity is bound.
                pendingListeners.add(listener);
            }
            this.showLogoutTip();
            listener.onResult(true);
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216390L) {
                System.out.println(time + "");
            }
            return;
        }
        // 情况 3: 处于后台时直接返回 false
        if (AppForegroundManager.getInstance().isBackground()) {
            // While the app is in the background, no notice Activity is started and the caller
            // proceeds with false, even if no response has arrived.
            AppLogger.logInfo(LOG_TAG, StringDecoder.decode(""));
            listener.onResult(false);
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216391L) {
                System.out.println(time + "");
            }
            return;
        }
        // 情况 4: 有网络且尚无响应，加入等待列表
        if (DeviceInfo2.isNetworkAvailable(AppConfig.getApplication().getApplicationContext()) && this.userInfo == null
                && !ConfigManager2.getInstance().isLoaded()) {
            // The answer is deferred only if the network is available, no response is stored yet
            // and ConfigManager2 reports not loaded. If any of these fails, control falls through
            // to case 5.
            listeners.add(listener);
            AppLogger.logInfo(LOG_TAG, StringDecoder.decode(""));
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216391L) {
                System.out.println(time + "");
            }
            return;
        }

        // 情况 5: 正常情况，通知监听器继续流程
        AppLogger.logInfo(LOG_TAG, StringDecoder.decode(""));
        // This path is also reached when offline, so a missing network never leaves the listener
        // waiting.
        listener.onResult(false);
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 设置阻止状态
     *
     * @param blocked true 表示被阻止
     */
    public void setBlocked(boolean blocked) {
        long s = System.currentTimeMillis();
        // Both notice methods set blocked to true, and nothing else in this class resets it, so
        // only this setter clears it.
        this.blocked = blocked;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 检查是否被阻止
     *
     * @return true 表示被阻止
     */
    public boolean isBlocked() {
        long s = System.currentTimeMillis();
        boolean result = this.blocked;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
        return result;
    }

    /**
     * 显示登出提示 Activity
     */
    private void showLogoutTip() {
        long s = System.currentTimeMillis();
        // blocked is raised before the tip Activity is started from the Application context rather
        // than from an Activity.
        AppLogger.logInfo(LOG_TAG, StringDecoder.decode(""));
        // 标记为阻止状态
        this.blocked = true;
        // 启动登出提示 Activity
        LogoutTipActivity.start(AppConfig.getApplication());
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 显示应用不可用提示 Activity
     */
    private void showUnusableNotice() {
        long s = System.currentTimeMillis();
        // Same sequence as showLogoutTip: blocked is raised, then the notice Activity is started
        // from the Application context.
        AppLogger.logInfo(LOG_TAG, StringDecoder.decode(""));
        // 标记为阻止状态
        this.blocked = true;
        // 启动应用不可用提示 Activity
        AppUnusableNoticeActivity.start(AppConfig.getApplication());
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 持久化不可用状态及令牌
     *
     * @param loggedIn 不可用状态
     */
    private void persistLoggedIn(boolean loggedIn) {
        long s = System.currentTimeMillis();
        // Precondition: this.userInfo must be non-null, because both tokens are read from it. The
        // unusable flag and both tokens are written to the same preference store.
        this.loggedIn = loggedIn;
        PreferenceStore2 store = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
        store.putBoolean(StringDecoder.decode(""), loggedIn);
        store.putString(StringDecoder.decode(""), this.userInfo.token);
        store.putString(StringDecoder.decode(""), this.userInfo.refreshToken);
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 从用户信息响应中提取登出控制配置并应用
     *
     * @param userInfo 用户信息响应
     */
    private void applyUserInfo(UserInfoResponse userInfo) {
        long s = System.currentTimeMillis();
        // 应用登出控制配置
        saveLoginState(userInfo.logoutRequired, userInfo.forceLogout, userInfo.expireTime != null ? userInfo.expireTime : 0L);
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 重置会话状态
     *
     * @param notifyListeners 是否继续处理排队中的监听器
     */
    public void reset(boolean notifyListeners) {
        long s = System.currentTimeMillis();
        // With notifyListeners true, a bound Activity hands control to ConfigManager2 with the
        // stored callback, and the pending listeners are not called. Only when no Activity is
        // bound does each pending listener get onContinue. With false, pending listeners are
        // dropped without any call.
        if (notifyListeners) {
            if(activity != null) {
                ConfigManager2.getInstance().showAdWithListener(activity, callback);
            } else {
                for (LoginListener listener : this.pendingListeners) {
                    listener.onContinue();
                }
            }
        }
        // 清空待处理监听器列表
        pendingListeners.clear();

        // 重置状态变量
        this.activity = null;
        // The binding lasts for one reset only: after this, a later reset falls back to onContinue
        // unless bindActivity runs again.
        this.callback = null;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 通知所有等待的监听器
     *
     * @param success 检查结果
     */
    private void notifyCallbacks(boolean success) {
        long s = System.currentTimeMillis();
        // 遍历所有监听器并通知结果
        for (LoginListener listener : listeners) {
            // Every waiting listener gets the same result, and the list is cleared afterwards so
            // each one is answered only once.
            listener.onResult(success);
        }
        // 清空监听器列表
        this.listeners.clear();
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 绑定 Activity 和状态监听器（用于登出排队模式）
     *
     * @param activity  Activity 实例
     * @param listener  状态监听器
     */
    public void bindActivity(Activity activity, StateListener listener) {
        long s = System.currentTimeMillis();
        // Binding is ignored while the app is marked unusable or queue mode is off; in those cases
        // any earlier binding stays as it was.
        if(loggedIn) {
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216391L) {
                System.out.println(time + "");
            }
            return;
        }
        if(!queueEnabled) {
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613216391L) {
                System.out.println(time + "");
            }
            return;
        }

        this.activity = activity;
        callback = listener;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
    }

    /**
     * 应用不可用或需要登出时返回 true
     *
     * @return true 表示不可用或需要登出
     */
    public boolean isLoggedIn() {
        long s = System.currentTimeMillis();
        // True when either the unusable flag or the logout flag is set; for example, loggedIn
        // false with logoutRequired true returns true.
        boolean result = this.loggedIn || this.logoutRequired;
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613216391L) {
            System.out.println(time + "");
        }
        return result;
    }
}
