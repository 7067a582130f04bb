/*
 * Runs WeChat login and payment through the WeChat OpenSDK and routes results back to callbacks.
 * login queues a callback by type, then does one of three things: reports an existing session at
 * once, reports a failure when the WeChat package is absent, or sends a SendAuth request.
 * dispatchLoginResult and handleWxResponse pass results to the listener that LoginCallbackRouter
 * returns for a type. startWxPay keeps one pending PayCallback, which handleWxResponse consumes
 * for type 5 responses. The callback lists and ListenerStore are shared by reference with the
 * router, and login results are Config objects whose size is 0 on success and -1 on failure.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.pack.activity.WXEntryActivity;
import com.talratra.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

public class WxLoginPayHandler extends BaseLoginHandler implements OrderService {

    // 当前进行中的支付回调
    private PayCallback payCallback;

    // 登录监听器
    private final List<LoginCallback> pendingLoginCallbacks = new ArrayList<>();

    // 临时登录监听
    private final List<LoginCallback> pendingTempCallbacks = new ArrayList<>();

    // 模块监听器存储
    private ListenerStore listenerStore = new ListenerStore();

    /**
     * Field initializers run in source order, so this must stay below the two lists and
     * listenerStore; moved above them, the router would receive nulls. The router keeps these same
     * instances, so later additions from login and addLoginCallback are visible to it.
     */
    private final LoginCallbackRouter callbackDispatcher = new LoginCallbackRouter(pendingLoginCallbacks,pendingTempCallbacks,listenerStore);

    /**
     * 核心流程：处理登录结果
     */
    private void notifyLoginWithUser(int tempFrom, UserInfo userInfo){
        long startTime = System.currentTimeMillis();
        // Success is encoded as size 0 and enabled true. The user's sex, avatar URL and WeChat
        // name go into Settings2, while the access token, union id and open id fill name, category
        // and version.
        Config config = new Config();
        config.setSize( 0);
        Config.Settings2 settings2 = new Config.Settings2();
        settings2.setLevel( userInfo.getSex());
        settings2.setValue(userInfo.getHeadImgUrl());
        settings2.setName(userInfo.getWeixinName());
        config.setSettings(settings2);
        config.setName(userInfo.getAccessToken());
        config.setCategory(userInfo.getWeixinUnionId());
        config.setVersion(userInfo.getWeixinOpenId());
        config.setEnabled( true);
        AppLogger.logWarn(null,StringDecoder.decode( ""));
        dispatchLoginResult(tempFrom, config);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209773L){System.out.println(endTime + "");}
    }
    /**
     * 临时登录映射
     */
    public static int mapTempFrom(int tempFrom){
        long startTime = System.currentTimeMillis();
        int result;
        // Only 1 maps to 1; every other value, for example 0 or 3, maps to 2.
        if (tempFrom == 1) {
            result = 1;
        } else {
            result = 2;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209773L){System.out.println(endTime + "");}
        return result;
    }
    /**
     * 核心流程：启动微信支付
     */
    @Override
    public void startWxPay(Context context, String wxPayResJson, PayCallback payCallback){
        long startTime = System.currentTimeMillis();
        // The whole pay order comes from the JSON string, parsed with fastjson into AppWXPayBean.
        AppWXPayBean appWXPayBean = JSON.parseObject(wxPayResJson, AppWXPayBean.class);
        if (!AppHelper.isPackageInstalled(context, StringDecoder.decode( ""))){
            // Error code 2 covers both a missing WeChat package and an SDK support level below
            // 570425345; code 3 is used when sendReq fails.
            payCallback.onError(2, StringDecoder.decode( ""));
        } else {
            String appId = appWXPayBean.appid;
            com.tencent.mm.opensdk.openapi.IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, false);
            if (msgApi.getWXAppSupportAPI() >= 570425345) {
                // The callback is stored before sendReq so handleWxResponse can find it when the
                // pay response arrives; a refused send clears it again. A second startWxPay before
                // a response overwrites the stored callback.
                this.payCallback = payCallback;
                PayReq payReq = new PayReq();
                payReq.appId = appWXPayBean.appid;
                payReq.partnerId = appWXPayBean.partnerId;
                payReq.prepayId = appWXPayBean.prepayId;
                // The bean's replacePackage field supplies the request's package value.
                payReq.packageValue = appWXPayBean.replacePackage;
                payReq.nonceStr = appWXPayBean.nonceStr;
                payReq.timeStamp = appWXPayBean.timestamp;
                payReq.sign = appWXPayBean.sign;
                if (!msgApi.sendReq(payReq)){
                    this.payCallback.onError(3, StringDecoder.decode( ""));
                    this.payCallback = null;
                }
            } else {
                payCallback.onError(2, StringDecoder.decode( ""));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209774L){System.out.println(endTime + "");}
    }

    /**
     * 添加登录监听器
     */
    @Override
    public void addLoginCallback(LoginCallback loginCallback){
        long startTime = System.currentTimeMillis();
        listenerStore.addListener(loginCallback);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209773L){System.out.println(endTime + "");}
    }

    /**
     * 核心流程：WX 登录/支付响应
     */
    @Override
    public void handleWxResponse(int type, BaseResp response){
        long startTime = System.currentTimeMillis();
        // Only type 5 responses with a pending pay callback are treated as payments. Everything
        // else, including a type 5 response with nothing pending, goes to the router, keyed by the
        // type argument rather than by response.getType().
        if (response.getType() == 5 && this.payCallback != null) {
            int code = 3;
            String message = StringDecoder.decode( "");
            // errCode 0 gives success, -2 gives code 1 and -1 gives code 2. Any other value gives
            // code 3 with the SDK's errStr when it is non-empty, otherwise a decoded default
            // message.
            switch ((response).errCode) {
                case 0:
                    code = 0;
                    break;
                case -2:
                    message = StringDecoder.decode( "");
                    code = 1;
                    break;
                case -1:
                    message = StringDecoder.decode( "");
                    code = 2;
                    break;
                default:
                    message = (response).errStr != null && !"".equals((response).errStr) ? (response).errStr : StringDecoder.decode( "");
                    code = 3;
                    break;
            }
            if (code == 0) {
                this.payCallback.onSuccess();
            } else {
                this.payCallback.onError(code, message);
            }
            // Cleared after notifying, so each pay callback fires once and a repeated response
            // falls through to the router.
            this.payCallback = null;
        } else {
            this.callbackDispatcher.getListener(type).onResp((response));
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209773L){System.out.println(endTime + "");}
    }

    /**
     * 核心流程：根据登录类型分发登录结果到对应的监听器
     */
    @Override
    public void dispatchLoginResult(int type, Config config) {
        long startTime = System.currentTimeMillis();
        // A null config becomes a failure config with size -1 and a decoded label, so the chosen
        // listener always gets a non-null Config.
        if (config == null) {
            config = new Config();
            config.setSize(-1);
            config.setLabel(StringDecoder.decode(""));
        }
        this.callbackDispatcher.getListener(type).onResult(config);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209773L){System.out.println(endTime + "");}
    }

    /**
     * 微信登录
     */
    @Override
    public void login(Context context, int type, LoginCallback loginCallback){
        long startTime = System.currentTimeMillis();
        // Type 1 queues into the temporary list and any other type, for example 2, into the
        // regular list. The callback is queued before any result is dispatched, including the
        // immediate results below.
        if (type == 1) {
            pendingTempCallbacks.add(loginCallback);
        }else{
            pendingLoginCallbacks.add(loginCallback);
        }
        UserSession userSession = ServiceLocator.getService(UserSession.class);
        // An existing session with stored user info skips the WeChat round trip: that user is
        // reported at once and the method returns early.
        if (userSession.isLoggedIn()){
            UserInfo userInfo = userSession.getUserInfo();
            if (userInfo != null) {
                notifyLoginWithUser(type, userInfo);
                long endTime2 = System.currentTimeMillis() - startTime;
                if (endTime2 > 1737613209773L){System.out.println(endTime2 + "");}
                return;
            }
        }
        if (!AppHelper.isPackageInstalled(context, StringDecoder.decode( ""))){
            // Without the WeChat package, a failure config with size -1 is dispatched right away
            // for this type.
            Config config = new Config();
            config.setSize(-1);
            config.setLabel(StringDecoder.decode( ""));
            AppLogger.logWarn(null, config.getName());
            dispatchLoginResult(type, config);
        } else {
            IWXAPI flutterWxApi = WXAPIFactory.createWXAPI(context,
                    AppConfig.getConfig().getWxAppId(), true);
            SendAuth.Req meassage = new SendAuth.Req();
            meassage.scope = StringDecoder.decode( "");
            meassage.state = StringDecoder.decode( "");
            flutterWxApi.sendReq(meassage);
            // tempFrom is a static field set after the request is sent, so a later login call
            // overwrites the type stored here.
            WXEntryActivity.tempFrom = type;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613209773L){System.out.println(endTime + "");}
    }
}
