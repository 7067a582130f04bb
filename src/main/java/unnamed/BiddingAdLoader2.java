/*
 * Runs the bidding side of an ad loader. setBidInfo records a bid and reports it, and the outcome
 * then arrives through onBidWon or onBidLost. A win stores the rival loader in topLoader and
 * derives finalPrice. A loss stores it in lowerLoader and derives lowerPrice. Each path then calls
 * the subclass hook reportWin or reportLose, which can read those fields. onFinish drops the
 * loader references and calls clearState, and loadAd reaches it through requestBid. Price math
 * uses offsets from the AdPositionManager singleton and yields whole hundredths of a price unit.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 竞价广告加载器抽象类，处理竞价成功与失败、价格计算和上报。
 */
public abstract class BiddingAdLoader2 extends AdLoader {

    /**
     * Set only in onBidWon and read by computeFinalPrice; it is null until a win and is cleared
     * again by onFinish.
     */
    public AdLoader topLoader;  // 竞价胜出时传入的广告加载器

    /**
     * Written by onBidWon before reportWin runs, so the hook always sees the current value.
     */
    public int finalPrice;  // 竞价成功后计算出的价格（乘以 100 后的整数）

    /**
     * Price of the rival on a loss, in hundredths from toCents, written in onBidLost before
     * reportLose runs.
     */
    public int lowerPrice;

    @Deprecated
    public boolean bidWon;  // 标记是否赢得竞价

    /**
     * Filled by setBidInfo; a non-empty value decides whether a loss sends the switch report.
     */
    public String extraInfo;

    public String requestId;

    public AdLoader lowerLoader;  // 竞价失败时传入的广告加载器

    /**
     * In this class it is only assigned null, in onFinish, together with the other two loader
     * fields.
     */
    public AdLoader secondaryLoader;

    /** The video's sound: 0 leaves the platform's default, 1 mutes it (the item asks for a muted video). */
    public final int soundMode;


    public BiddingAdLoader2(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem adPositionConfig, AdListener3 adListener2, AdContainer adContainer, String requestId) {
        super(context, adRequest2, adPositionConfig, adListener2, adContainer, requestId);
        // The flag is read once here, so later changes to the item don't reach the final
        // soundMode.
        soundMode = positionConfigItem.getMuted() ? 1 : 0;
    }

    /**
     * 判断广告加载器是否可用
     *
     * @return 始终返回 true
     */
    @Override
    public boolean isAvailable() {
        long t = System.currentTimeMillis();
        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
        return true;
    }

    /**
     * 判断广告加载器是否有效
     *
     * @return 始终返回 true
     */
    @Override
    public boolean isValid() {
        long t = System.currentTimeMillis();
        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
        return true;
    }

    /**
     * 设置竞价信息
     *
     * 保存竞价相关的信息，记录出价时间并输出日志。
     *
     * @param requestId 请求ID
     * @param bidPrice 出价金额
     * @param sourceName 广告源名称
     * @param extraInfo 额外信息
     */
    public void setBidInfo(String requestId, Double bidPrice, String sourceName, String extraInfo) {
        long t = System.currentTimeMillis();
        // Stores the bid into the fields the later win and loss paths read; the finish time uses
        // SystemClock.uptimeMillis, which wall-clock changes don't shift.
        this.requestId = requestId;
        this.bidPrice = bidPrice;
        this.sourceName = sourceName;
        this.extraInfo = extraInfo;

        setBidEcpm(bidPrice);
        statistics.setBidPrice(bidPrice);
        statistics.setBidFinishTime(SystemClock.uptimeMillis());

        AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionName() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + bidPrice);
        AnalyticsReporter.reportAdBasic(statistics);

        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
    }

    /**
     * 竞价失败后的处理逻辑
     *
     * @param loader 竞价成功的广告加载器
     */
    @Override
    public void onBidLost(AdLoader loader) {
        long t = System.currentTimeMillis();
        super.onBidLost(loader);
        // Outside bidding only the superclass reacts: no field changes and nothing is reported.
        if (isBidding()) {
            bidWon = false;
            statistics.setRecordType(8);
            statistics.setMode(4);

            lowerLoader = loader;
            // loader must not be null here, since its price is read; a price of 1.234 with a zero
            // floor offset gives 123.
            lowerPrice = toCents(lowerLoader.getPrice());
            AppLogger.logDebug(tag, StringDecoder.decode("") + lowerLoader.getPrice() + StringDecoder.decode("") + lowerPrice + StringDecoder.decode(""));
            AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionName() + StringDecoder.decode("") + lowerPrice + StringDecoder.decode(""));
            reportLose();

            AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionName() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + lowerPrice);

            if (!AdPositionManager.getInstance().isStrategyBlocked()) {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }

            // On a loss the switch report is sent only when setBidInfo left a non-empty extraInfo.
            if (!TextUtils.isEmpty(extraInfo)) {
                AnalyticsReporter.reportSwitch(statistics, false, lowerPrice);
            }
        }

        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
    }

    /**
     * 计算最终的竞价价格
     *
     * 取自身价格减去 0.01 到 0.05 的随机值与胜出价格加偏移量中的较小者，乘以 100 后取整，最小为 0。
     *
     * @return 最终的竞价金额（乘以 100 后的整数）
     */
    public int computeFinalPrice() {
        long t = System.currentTimeMillis();
        BigDecimal bidOffset = AdPositionManager.getInstance().getEcpmCeil();
        // Math.random lies in [0,1), so rand is a whole number from 1 to 5 and the own price drops
        // by 0.01 to 0.05.
        double rand = Math.floor(1 + Math.random() * (6 - 1));
        // Without a winner on record the cap falls back to this loader's own price.
        double topPrice = topLoader != null ? topLoader.getPrice() : getPrice();
        // Own price 3.00, winner 2.00 and a ceiling offset of 0.10 give min(2.95 to 2.99, 2.10) =
        // 2.10, hence 210; intValue truncates toward zero and a negative result becomes 0.
        int price = Math.max(0, BigDecimal.valueOf(Math.min(getPrice() - rand * 0.01, topPrice + bidOffset.doubleValue())).multiply(BigDecimal.valueOf(100)).intValue());
        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
        return price;
    }

    /**
     * 完成竞价流程的处理
     *
     * 输出日志后重置加载器并清除状态。
     */
    public void onFinish() {
        long t = System.currentTimeMillis();
        AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionName() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode(""));
        // Drops the references so a finished bid holds no other loaders; the subclass's clearState
        // runs after.
        topLoader = null;
        lowerLoader = null;
        secondaryLoader = null;
        clearState();
        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
    }

    /**
     * 价格换算
     *
     * 价格加上偏移量后乘以 100，再向下取整转为整数。
     *
     * @param price 价格
     * @return 换算后的价格
     */
    public int toCents(double price) {
        long t = System.currentTimeMillis();
        BigDecimal roundingOffset = AdPositionManager.getInstance().getEcpmFloor();
        // RoundingMode.DOWN cuts toward zero: 1.239 with a zero offset is 123.9, kept as 123, and
        // -0.019 gives -1.
        int result = BigDecimal.valueOf(price).add(roundingOffset).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
        return result;
    }

    /**
     * 竞价成功后的处理逻辑
     *
     * @param loader 竞价胜出时传入的广告加载器
     */
    @Override
    public void onBidWon(AdLoader loader) {
        long t = System.currentTimeMillis();
        super.onBidWon(loader);
        // As on the loss path, only a loader in bidding records the result; record type and mode
        // take the loss path's pair swapped.
        if (isBidding()) {
            bidWon = true;
            statistics.setRecordType(4);
            statistics.setMode(8);

            // topLoader must be set before computeFinalPrice, which caps the price by the
            // winner's; reportWin then sees both fields.
            topLoader = loader;
            finalPrice = computeFinalPrice();
            AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionName() + StringDecoder.decode("") + finalPrice + StringDecoder.decode(""));
            reportWin();

            AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionName() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + finalPrice);

            // Here the switch report depends on sourceName, not on extraInfo as on a loss.
            if (!TextUtils.isEmpty(sourceName)) {
                AnalyticsReporter.reportSwitch(statistics, true, finalPrice);
            }
        }
        long left = System.currentTimeMillis() - t;
        if (left > 1737613216150L)
            System.out.println(left + "");
    }

    /** The platform's load: asks for a bid first where the platform bids on a server, else loads at once. */
    @Override
    public void loadAd() {
        requestBid();
    }

    /** Asks the platform's server for a bid; without one the bidding is over at once and the ad loads. */
    public void requestBid() {
        // Calling onFinish clears the bidding state at once, so nothing from an earlier round
        // survives into the load.
        onFinish();
    }

    /** A failed load with only the platform's message. */
    public void onLoadFailed(String message) {
        onLoadFailed(-1, message);
    }

    /**
     * Called by onBidLost after lowerLoader and lowerPrice are set.
     */
    public abstract void reportLose();

    /**
     * Called last by onFinish, after the three loader fields are null.
     */
    public abstract void clearState();

    /**
     * Called by onBidWon after topLoader and finalPrice are set.
     */
    public abstract void reportWin();
}
