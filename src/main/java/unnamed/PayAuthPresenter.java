/*
 * Runs payment and account authorization through the Alipay SDK and reports each outcome to a
 * caller callback and to AppConfig.reportEventWithJson. payOrder schedules doAlipayPay, which
 * calls PayTask.payV2 and then, in a second scheduled task, maps the returned map onto PayCallback
 * and may store the auth result through PayApiClient. authorize returns the stored user id at once
 * for a logged-in UserSession. Otherwise it goes through startAuthorization, requestAuth,
 * handleAuthResponse and runAuthFlow, and then uploads the AuthTask result. init must run first
 * because it creates the shared orderService.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付+授权实现
 */
public class PayAuthPresenter extends BaseLoginHandler implements ReceiptService {

    /**
     * Tag used only for the log line written when startAuthorization drops a call that comes too
     * soon.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Assigned only in init, so every path that reaches it before init meets a null reference.
     */
    private PayApiClient orderService;
    /**
     * Wall-clock milliseconds of the last accepted startAuthorization call; 0 means none has been
     * accepted yet.
     */
    private long lastAuthTime;

    @Override
    public void init(Application application) {
        super.init(application);
        orderService = new PayApiClient(application);
    }

    @Override
    public void payOrder(final Activity activity, final String order,
                         final String password,
                         final PayCallback listener) {
        // The password is passed last and ends up as the second argument of saveAuthResult.
        TaskExecutor.execute(() -> doAlipayPay(activity, order, listener, password));
    }

    private void doAlipayPay(Activity activity, String str2, PayCallback listener, String str3) {
        try {
            // Probes for an SDK class so a missing SDK ends in error 501 instead of failing at the
            // PayTask call; only ClassNotFoundException is caught here.
            Class.forName(StringDecoder.decode(""));
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the payment flow returns its result map.
            Map<String, String> result = alipay.payV2(str2, true);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        String status = result.get(StringDecoder.decode(""));
                        String memo = result.get(StringDecoder.decode(""));

                        // A status equal to the decoded success constant calls onSuccess. Any
                        // other numeric status is forwarded as the code, so a status of "123"
                        // becomes onError(123, memo). A non-numeric status becomes 500.
                        if (StringDecoder.decode("").equals(status)) {
                            listener.onSuccess();
                        } else {
                            try {
                                int code = Integer.parseInt(status);
                                listener.onError(code, memo);
                            } catch (Exception e) {
                                listener.onError(500, StringDecoder.decode(""));
                            }
                            // Runs only on the non-success branch, after the listener has been
                            // told, so a failure to store the auth result is swallowed and never
                            // reaches the listener.
                            final String authResult = result.get(StringDecoder.decode(""));

                            try {
                                persistAuthResult(PayAuthPresenter.this, authResult, str3);
                            } catch (Exception exe) {
                            }
                        }
                    } else {
                        // A null result map is reported as 502.
                        listener.onError(502, StringDecoder.decode(""));
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            listener.onError(501, StringDecoder.decode(""));
        }
    }

    /**
     * Static forwarder that lets the anonymous Runnable reach the private storeAuthResult.
     */
    public static void persistAuthResult(PayAuthPresenter payAuthPresenter, String authResult, String str3) {
        payAuthPresenter.storeAuthResult(authResult, str3);
    }

    /**
     * The VolleyError content is dropped; the handler and the log get the same fixed message.
     */
    private void onAuthError(ResultHandler handler, VolleyError error) {
        notifyAuthFailure(StringDecoder.decode(""),
                handler);
    }

    public static void reportStatus(PayAuthPresenter payAuthPresenter, int i, String str, String str2, String str3) {
        payAuthPresenter.sendStatusLog(i, str, str2, str3);
    }

    private void startAuthTask(final Activity activity, final String str,
                               final ResultHandler handler) {
        TaskExecutor.execute(() -> runAuthFlow(activity, str, handler));
    }

    /**
     * Empty input is ignored. The result must be JSON holding a nested object with a code field,
     * and it is saved unless that code equals the constant. A missing nested object or field
     * throws JSONException, which is printed and nothing is saved.
     */
    private void storeAuthResult(String authResult, String str2) {
        if (!TextUtils.isEmpty(authResult)) {
            try {
                JSONObject jsonObj = new JSONObject(authResult);
                JSONObject jobj = jsonObj.getJSONObject(StringDecoder.decode(""));
                String code = jobj.getString(StringDecoder.decode(""));
                if (!StringDecoder.decode("").equals(code)) {
                    orderService.saveAuthResult(authResult, str2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyAuthFailure(String content, ResultHandler handler) {
        // The handler is told first, then the failure is logged with status 3.
        handler.notifyStatus(content);
        sendStatusLog(3, content, null, null);
    }

    /**
     * Optional fields are added only when non-empty. If a put throws, the partly built object is
     * still reported.
     */
    private void sendStatusLog(int status, String message, String appMark, String appId) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), status);
            json.put(StringDecoder.decode(""), message);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));

            if (!TextUtils.isEmpty(appMark)) {
                json.put(StringDecoder.decode(""), appMark);
            }

            if (!TextUtils.isEmpty(appId)) {
                json.put(StringDecoder.decode(""), appId);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppConfig.reportEventWithJson(StringDecoder.decode(""), json);
    }

    public static PayApiClient getOrderService(PayAuthPresenter payAuthPresenter) {
        return payAuthPresenter.orderService;
    }

    private void startAuthorization(final Activity activity, final boolean z, final ResultHandler handler) {
        // Throttles repeat requests. With lastAuthTime 5000 and now 5600, the gap of 600 is under
        // 1000, so the call returns and the handler gets no callback at all.
        if (this.lastAuthTime != 0L &&
                System.currentTimeMillis() - this.lastAuthTime < 1000L) {
            AppLogger.logInfo(logTag, StringDecoder.decode(""));
            return;
        }
        // Stamped when the request starts, so the one-second window counts from the start and not
        // from completion.
        this.lastAuthTime = System.currentTimeMillis();
        this.orderService.requestAuth(object -> handleAuthResponse(z, activity, handler, object),
                error -> onAuthError(handler, error));
    }

    /**
     * Same reporting pattern as sendStatusLog; nick and re are added only when non-empty.
     */
    private void sendAuthLog(boolean loginState, String status, String nick, String re) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), loginState);
            json.put(StringDecoder.decode(""), status);

            if (!TextUtils.isEmpty(nick)) {
                json.put(StringDecoder.decode(""), nick);
            }

            if (!TextUtils.isEmpty(re)) {
                json.put(StringDecoder.decode(""), re);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppConfig.reportEventWithJson(StringDecoder.decode(""), json);
    }

    private void handleAuthResponse(boolean z, Activity activity, ResultHandler handler, JSONObject object) {
        try {
            if (object != null && object.has(StringDecoder.decode(""))) {
                // The response field is itself passed through StringDecoder.decode before use.
                String str = StringDecoder.decode(object.getString(StringDecoder.decode("")));
                // A suffix is appended only when the marker is absent; z picks which of two
                // suffixes is used.
                if (!str.contains(StringDecoder.decode(""))) {
                    if (z) {
                        str = str + StringDecoder.decode("");
                    } else {
                        str = str + StringDecoder.decode("");
                    }
                }

                startAuthTask(activity, str, handler);
            } else {
                notifyAuthFailure(StringDecoder.decode(""), handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyAuthFailure(StringDecoder.decode(""), handler);
        }
    }

    /**
     * authV2 blocks, and its result is handled in a separately scheduled task.
     */
    private void runAuthFlow(final Activity activity, String str, final ResultHandler handler) {
        try {
            Class.forName(StringDecoder.decode(
                    ""));
            // Market resolvability changes only the logged message, not the flow.
            if (AppHelper.canResolveMarket(activity.getApplicationContext())) {
                sendStatusLog(1, StringDecoder.decode(""), null, null);
            } else {
                sendStatusLog(1, StringDecoder.decode(""), null, null);
            }

            AuthTask authTask = new AuthTask(activity);
            final Map<String, String> result = authTask.authV2(str,
                    true);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The status comes from getHost. On the matching value, getPrimaryHost is used
                    // as the token and getBackupHost as the user id.
                    ParsedConfig parsedConfig = new ParsedConfig(result, true);
                    String host = parsedConfig.getHost();
                    AppLogger.logInfo(StringDecoder.decode(""),
                            StringDecoder.decode("") + host);

                    if (StringDecoder.decode("").equals(host)) {
                        final String token = parsedConfig.getPrimaryHost();
                        final String userId = parsedConfig.getBackupHost();

                        // Through sendStatusLog, userId lands in the appMark field and token in
                        // the appId field.
                        reportStatus(PayAuthPresenter.this, 2, StringDecoder.decode(""), userId,
                                token);
                        PayAuthPresenter.getOrderService(PayAuthPresenter.this)
                                .uploadAuthResult(
                                        token,
                                        userId,
                                        object -> onAuthSuccess(userId, handler, token, object),
                                        error -> onAuthFailure(handler, userId, token, error)
                                );
                    } else {
                        String message;
                        // The full formatted message goes only to the log; the handler gets a
                        // shorter string with the host.
                        message = String.format(StringDecoder.decode(""), host, parsedConfig.getToken());
                        handler.notifyStatus(StringDecoder.decode("") + host);
                        reportStatus(PayAuthPresenter.this, 3, message, null, null);
                    }
                }

                // Failed uploads are reported to the handler and logged with loginState false.
                private void onAuthFailure(ResultHandler handler, String userId, String str, VolleyError error) {
                    String message = StringDecoder.decode("") + error.toString();
                    AppLogger.logInfo(StringDecoder.decode(""), message);
                    handler.notifyStatus(message);
                    sendAuthLogStatic(PayAuthPresenter.this, false, message, userId, str);
                }

                private void onAuthSuccess(String userId, ResultHandler handler, String str, JSONObject object) {
                    // Binds the id to the session before the handler gets the AdEvent carrying it.
                    ServiceLocator.get(UserSession.class).bindAliUserId(userId);
                    AdEvent event = new AdEvent();
                    event.setUserId(userId);
                    handler.setHandler(event);
                    String message = StringDecoder.decode("");
                    AppLogger.logInfo(StringDecoder.decode(""), message);
                    sendAuthLogStatic(PayAuthPresenter.this, true, message, userId, str);
                }
            });
        } catch (ClassNotFoundException e) {
            // A missing SDK class is still reported through a scheduled task, matching the other
            // outcomes.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecoder.decode("");
                    handler.notifyStatus(message);
                    reportStatus(PayAuthPresenter.this, 3, message, null, null);
                }
            });
        }
    }

    public static void sendAuthLogStatic(PayAuthPresenter payAuthPresenter, boolean loginState, String status, String nick, String re) {
        payAuthPresenter.sendAuthLog(loginState, status, nick, re);
    }

    @Override
    public void authorize(final Activity activity, final boolean z,
                          final ResultHandler handler) {
        // For a logged-in session, the stored user id is delivered directly with no network
        // request and no throttle check.
        final UserSession userSession = ServiceLocator.get(UserSession.class);
        if (userSession.isLoggedIn()) {
            sendAuthLog(true, StringDecoder.decode(""), userSession.getUserInfo().getAliUserId(), null);
            AdEvent event = new AdEvent();
            event.setUserId(userSession.getUserInfo().getAliUserId());
            handler.setHandler(event);
            return;
        }

        startAuthorization(activity, z, handler);
    }

    @Override
    public void openUrl(final Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
        // Application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
