/*
 * Chooses and implements the step that returns a used AdLoader to one of four pools obtained from
 * AdLoaderPool. create checks the loader's flags in a fixed order and builds a strategy that
 * remembers the AdLoadController and a log tag. Each strategy's handle reads one key from the
 * controller, logs the loader, stores a pool dump in the OrderRecord, reports to
 * AnalyticsReporter, calls recycleLoader on the pool, and then writes a fresh dump to the record.
 * The four strategies differ only in which controller key and which pool they use.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告策略工厂类
 * 负责创建不同类型的广告缓存策略实例
 */
public class AdStrategyFactory {

    /**
     * 创建广告策略实例
     * 根据广告加载器的类型返回相应的策略实现
     * 
     * @param adLoader 广告加载器实例
     * @param adTask 广告任务实例
     * @param adStrategyTag 广告策略标签
     * @return 广告策略实例
     */
    public static AdStrategy create(@NonNull AdLoader adLoader, AdLoadController adTask, String adStrategyTag) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 根据广告加载器类型创建相应的策略实例
        AdStrategy adStrategy;
        // The checks run quaternary, then secondary, then tertiary, then the default, so a loader
        // reporting several flags gets the first match. For example, a loader with both
        // isQuaternary and isSecondary true gets QuaternaryCacheStrategy. A loader with no flag
        // set falls back to PrimaryCacheStrategy.
        if (adLoader.isQuaternary()) {
            // 如果是四级缓存，创建四级缓存策略实例
            adStrategy = new QuaternaryCacheStrategy(adTask, adStrategyTag);
        } else if (adLoader.isSecondary()) {
            // 如果是二级缓存，创建二级缓存策略实例
            adStrategy = new SecondaryCacheStrategy(adTask, adStrategyTag);
        } else if (adLoader.isTertiary()) {
            // 如果是三级缓存，创建三级缓存策略实例
            adStrategy = new TertiaryCacheStrategy(adTask, adStrategyTag);
        } else {
            // 默认创建一级缓存策略实例
            adStrategy = new PrimaryCacheStrategy(adTask, adStrategyTag);
        }

        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216252L) {
            System.out.println(methodCostTime + "");
        }
        // Each call builds a new strategy object; the factory keeps nothing between calls.
        return adStrategy;
    }

    /**
     * 一级缓存策略实现（默认策略）
     */
    public static final class PrimaryCacheStrategy implements AdStrategy {
        /**
         * The controller is asked for its slot id when handle runs, not at construction, so the
         * pool key reflects the controller's state at that moment.
         */
        private final AdLoadController adTask;
        /**
         * This tag labels the strategy's AppLogger lines.
         */
        private final String adStrategyTag;

        /**
         * 构造函数
         * 
         * @param adTask 广告任务实例
         * @param adStrategyTag 广告策略标签
         */
        public PrimaryCacheStrategy(AdLoadController adTask, String adStrategyTag) {
            this.adTask = adTask;
            this.adStrategyTag = adStrategyTag;
        }

        /**
         * 将广告加载器存入一级缓存，并在存入前后记录缓存信息
         * 
         * @param report 广告报告对象
         * @param adLoader 广告加载器实例
         */
        @Override
        public void handle(OrderRecord report, AdLoader adLoader) {
            // 记录方法开始执行的时间，用于性能监控
            long startTime = System.currentTimeMillis();
            
            // 从任务中获取缓存槽位标识
            String sequenceSlot = adTask.getSlotId();

            // Order matters here. AnalyticsReporter is called while the record holds the dump
            // taken before recycling, and the second setHint2 runs only after recycleLoader. The
            // slot id is both the log suffix and the pool key.
            AppLogger.logInfo(adStrategyTag, StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPlatformName()
                    + StringDecoder.decode("") + sequenceSlot);
            // 获取一级缓存实例
            PrimaryCache primaryCache = AdLoaderPool.getSessionConfigDefault();
            // 在报告中保存缓存池转储信息
            report.setHint2(primaryCache.dumpLoaders(sequenceSlot));
            // 上报统计信息
            AnalyticsReporter.reportAdSimple(report, sequenceSlot, 3, adLoader.getPlatformName());
            // 将广告加载器添加到缓存中
            primaryCache.recycleLoader(sequenceSlot, adLoader);
            // 保存缓存池转储信息
            report.setHint2(primaryCache.dumpLoaders(sequenceSlot));

            // 记录方法执行耗时，如果超过设定阈值则输出
            long methodCostTime = System.currentTimeMillis() - startTime;
            // If the pool is an AdLoaderCache, recycleLoader releases the loader before adding it
            // under the prefixed slot id. dumpLoaders applies the same prefix, so both dumps
            // describe the set the loader joins.
            if (methodCostTime > 1737613216251L) {
                System.out.println(methodCostTime + "");
            }
        }

    }

    /**
     * 二级缓存策略实现
     */
    public static final class SecondaryCacheStrategy implements AdStrategy {
        /**
         * The controller's state name is read in handle and used as this strategy's pool key.
         */
        private final AdLoadController adTask;
        private final String adStrategyTag;

        /**
         * 构造函数
         * 
         * @param adTask 广告任务实例
         * @param adStrategyTag 广告策略标签
         */
        public SecondaryCacheStrategy(AdLoadController adTask, String adStrategyTag) {
            this.adTask = adTask;
            this.adStrategyTag = adStrategyTag;
        }

        /**
         * 将广告加载器存入二级缓存，并在存入前后记录缓存信息
         * 
         * @param report 广告报告对象
         * @param adLoader 广告加载器实例
         */
        @Override
        public void handle(OrderRecord report, AdLoader adLoader) {
            // 记录方法开始执行的时间，用于性能监控
            long startTime = System.currentTimeMillis();
            // 从任务中获取缓存状态名称
            String stateId = adTask.getStateName();

            // The steps run in the same order as the primary strategy: log, dump into the record,
            // report with the constant 3, recycle, dump again. The pool comes from
            // getStrategyConfigDefault and is typed only as AdLoaderCacheApi.
            AppLogger.logInfo(adStrategyTag, StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPlatformName()
                    + StringDecoder.decode("") + stateId);
            // 获取二级缓存实例
            AdLoaderCacheApi secondaryCache = AdLoaderPool.getStrategyConfigDefault();
            // 在报告中保存缓存池转储信息
            report.setHint2(secondaryCache.dumpLoaders(stateId));
            // 上报统计信息
            AnalyticsReporter.reportAdSimple(report, stateId, 3, adLoader.getPlatformName());
            // 将广告加载器添加到缓存中
            secondaryCache.recycleLoader(stateId, adLoader);
            // 保存缓存池转储信息
            report.setHint2(secondaryCache.dumpLoaders(stateId));

            // 记录方法执行耗时，如果超过设定阈值则输出
            long methodCostTime = System.currentTimeMillis() - startTime;
            // If the pool is an AdLoaderCache, the loader is released before being pooled under
            // the prefixed stateId. With any other implementation, that class's own recycleLoader
            // applies.
            if (methodCostTime > 1737613216252L) {
                System.out.println(methodCostTime + "");
            }
        }
    }

    /**
     * 三级缓存策略实现
     */
    public static final class TertiaryCacheStrategy implements AdStrategy {
        /**
         * The fields are declared in the reverse order of the other strategies but are used the
         * same way.
         */
        private final String adStrategyTag;
        /**
         * This controller supplies the sequence id when handle runs.
         */
        private final AdLoadController adTask;

        /**
         * 构造函数
         * 
         * @param adTask 广告任务实例
         * @param adStrategyTag 广告策略标签
         */
        public TertiaryCacheStrategy(AdLoadController adTask, String adStrategyTag) {
            this.adStrategyTag = adStrategyTag;
            this.adTask = adTask;
        }

        /**
         * 将广告加载器存入三级缓存，并在存入前后记录缓存信息
         * 
         * @param report 广告报告对象
         * @param adLoader 广告加载器实例
         */
        @Override
        public void handle(OrderRecord report, AdLoader adLoader) {
            // 记录方法开始执行的时间，用于性能监控
            long startTime = System.currentTimeMillis();
            // 从任务中获取缓存序列标识
            String sequenceKey = adTask.getSequenceId();

            // The sequence id serves as both the log suffix and the key for the pool from
            // getTrackerConfigDefault. The dump, report, recycle and dump steps follow the same
            // order as the other strategies.
            AppLogger.logInfo(adStrategyTag, StringDecoder.decode("")  + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPlatformName()
                    + StringDecoder.decode("") + sequenceKey);
            // 获取三级缓存实例
            TertiaryCache tertiaryCache = AdLoaderPool.getTrackerConfigDefault();
            // 在报告中保存缓存池转储信息
            report.setHint2(tertiaryCache.dumpLoaders(sequenceKey));
            // 上报统计信息
            AnalyticsReporter.reportAdSimple(report, sequenceKey, 3, adLoader.getPlatformName());
            // 将广告加载器添加到缓存中
            tertiaryCache.recycleLoader(sequenceKey, adLoader);
            // 保存缓存池转储信息
            report.setHint2(tertiaryCache.dumpLoaders(sequenceKey));

            // 记录方法执行耗时，如果超过设定阈值则输出
            long methodCostTime = System.currentTimeMillis() - startTime;
            // The reported record carries the dump taken before recycleLoader; only the later
            // setHint2 reflects the loader's return to the pool.
            if (methodCostTime > 1737613216250L) {
                System.out.println(methodCostTime + "");
            }
        }

    }

    /**
     * 四级缓存策略实现
     */
    public static final class QuaternaryCacheStrategy implements AdStrategy {

        /**
         * The tag is used only in this strategy's log line.
         */
        private final String adStrategyTag;
        /**
         * The controller's sequence key is read in handle and becomes the pool key.
         */
        private final AdLoadController adTask;

        /**
         * 构造函数
         * 
         * @param adTask 广告任务实例
         * @param adStrategyTag 广告策略标签
         */
        public QuaternaryCacheStrategy(AdLoadController adTask, String adStrategyTag) {
            this.adStrategyTag = adStrategyTag;
            this.adTask = adTask;
        }

        /**
         * 将广告加载器存入四级缓存，并在存入前后记录缓存信息
         * 
         * @param report 广告报告对象
         * @param adLoader 广告加载器实例
         */
        @Override
        public void handle(OrderRecord report, AdLoader adLoader) {
            // 记录方法开始执行的时间，用于性能监控
            long startTime = System.currentTimeMillis();
            // 从任务中获取缓存键
            String sequenceTag = adTask.getSequenceKey();

            // Sequence keys go to the pool from getUnitConfigDefault. As in the other strategies,
            // the first dump is stored and reported before recycleLoader, and the second replaces
            // it afterwards through setHint2.
            AppLogger.logInfo(adStrategyTag, StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPlatformName()
                    + StringDecoder.decode("") + sequenceTag);
            // 获取四级缓存实例
            QuaternaryCache quaternaryCache = AdLoaderPool.getUnitConfigDefault();
            // 在报告中保存缓存池转储信息
            report.setHint2(quaternaryCache.dumpLoaders(sequenceTag));
            // 上报统计信息
            AnalyticsReporter.reportAdSimple(report, sequenceTag, 3, adLoader.getPlatformName());
            // 将广告加载器添加到缓存中
            quaternaryCache.recycleLoader(sequenceTag, adLoader);
            // 保存缓存池转储信息
            report.setHint2(quaternaryCache.dumpLoaders(sequenceTag));

            // 记录方法执行耗时，如果超过设定阈值则输出
            long methodCostTime = System.currentTimeMillis() - startTime;
            // A null adTask or adLoader would throw before any pool call, because both are
            // dereferenced at the start of handle.
            if (methodCostTime > 1737613216251L) {
                System.out.println(methodCostTime + "");
            }
        }
    }

}
