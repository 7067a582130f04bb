/*
 * Extends PositionAdLoader2 with logging around the inherited behaviour. loadAd runs the parent
 * load first and then logs the platform. logFailure writes a formatted error naming the class, the
 * loader type, the SDK name and an identifier: adId when adPlatform is empty or equals a decoded
 * value, otherwise adPlatform. Both methods time themselves and print the duration only past a
 * fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

/**
* 广告预加载任务的实现类
* 继承自PositionAdLoader2
*/
public class AdPreloadTask extends PositionAdLoader2 {

    /**
    * 构造函数
    * @param context Android上下文对象
    * @param positionConfigBean 广告请求
    * @param positionConfigItem 广告位配置项
    * @param adListener 广告加载监听器
    * @param adContainer 广告容器
    * @param adType 广告类型
    */
    public AdPreloadTask(Context context, AdRequest2 positionConfigBean, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String adType) {
        // All six arguments go to PositionAdLoader2 unchanged; this class declares no state of its
        // own.
        super(context, positionConfigBean, positionConfigItem, adListener, adContainer, adType);
    }

    /**
    * 重写准备方法
    * 先执行父类的准备方法，再记录日志
    */
    @Override
    public void loadAd() {
        // 获取当前时间用于性能监控
        long entryTimeMs = System.currentTimeMillis();
        
        // 执行父类的准备方法
        super.loadAd();
        
        // 记录日志
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform);

        // 拼接广告源信息
        String adSource = StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + adId + StringDecoder.decode("");

        // 记录方法执行耗时
        long executionTimeMs = System.currentTimeMillis() - entryTimeMs;
        // The measured time includes the parent loadAd as well as the logging, because entryTimeMs
        // is taken before super.loadAd().
        if (executionTimeMs > 1737613216214L) {
            System.out.println(executionTimeMs + "");
        }
    }

    /**
    * 重写失败日志方法
    * 记录错误日志
    * @param errorDescription 错误描述
    */
    @Override
    protected void logFailure(String errorDescription) {
        // 获取当前时间用于性能监控
        long startMs = System.currentTimeMillis();
        
        // 准备广告ID（adPlatform为空或等于特定值时使用adId）
        String safeAdId = TextUtils.isEmpty(adPlatform) || StringDecoder.decode("").equals(adPlatform) ? adId : adPlatform;

        // 格式化错误日志信息
        String logMessage = String.format(Locale.CHINA, StringDecoder.decode(""), AdPreloadTask.class.getSimpleName(), loaderType, adSource.getSdkName(), safeAdId);
        
        // 记录错误日志
        AppLogger.logError(tag, logMessage);

        // 记录方法执行耗时
        long endMs = System.currentTimeMillis() - startMs;
        // Locale.CHINA fixes any locale-sensitive formatting in the message, whatever the device
        // locale.
        if (endMs > 1737613216214L) {
            System.out.println(endMs + "");
        }
    }
}
