/*
 * Implements AdLoaderCacheApi on top of the AdLoaderPool base class. Nearly every key-taking
 * method adds a decoded prefix to its key or config string and forwards it to a pool method such
 * as findLoader, addLoader, selectLoader or selectLoaders. Only dumpLoaders and containsLoader
 * read the pool's shared loaderSets map directly; it is keyed by those prefixed strings and holds
 * ConcurrentSkipListSet entries. The selection methods build a LoadRequest through its Builder and
 * differ in the cached, slot, extra, loader, force and async fields they set. recycleLoader
 * releases a loader before handing it back to the pool, and discardLoader just calls
 * recycleLoader. Each overriding method times itself and prints the duration only past a fixed
 * threshold.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器缓存池实现类
 * 继承自AdLoaderPool，实现了缓存管理相关的接口方法
 * 负责处理广告加载器的缓存存储、检索、清理等操作
 */
public final class AdLoaderCache extends AdLoaderPool implements AdLoaderCacheApi {

    /**
     * 构造函数
     * 初始化缓存池日志标签
     */
    public AdLoaderCache() {
        // 设置缓存池的日志标签，便于区分和调试
        logTag = logTag + StringDecoder.decode("");
    }

    /**
     * 根据配置项创建广告加载器
     * 此方法是AdLoaderPool中findLoader方法的包装
     * 
     * @param adConfigInfo 广告配置信息
     * @param key 缓存键
     * @param loadMode 加载模式
     * @return 创建或获取的广告加载器
     */
    @Override
    public AdLoader createLoader(String adConfigInfo, String key, int loadMode) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法查找或创建广告加载器
        AdLoader adLoader = findLoader(StringDecoder.decode("") + adConfigInfo, key, loadMode);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        // Elapsed time comes from System.currentTimeMillis, which reads the wall clock. The same
        // measure-then-compare block ends every overriding method here, and the bare number is
        // printed to standard output only when it exceeds the fixed threshold.
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // Whatever findLoader returns for the prefixed adConfigInfo, key and loadMode is passed
        // back unchanged. Only adConfigInfo gets the prefix; key and loadMode pass through as
        // given.
        return adLoader;
    }

    /**
     * 放入广告加载器
     * 此方法是AdLoaderPool中removeLoaderFrom方法的包装
     * 
     * @param key 缓存键
     * @param adLoader 广告加载器
     */
    @Override
    public void putLoader(String key, AdLoader adLoader) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 委托父类方法处理广告加载器
        removeLoaderFrom(StringDecoder.decode("") + key, adLoader);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        // The pool changes only through the removeLoaderFrom call with the prefixed key; this
        // method writes nothing to loaderSets itself.
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
    }

    /**
     * 导出缓存中的广告加载器信息
     * 将指定键对应的广告加载器信息转为字符串形式
     * 
     * @param key 缓存键
     * @return 包含广告加载器信息的字符串
     */
    @Override
    public String dumpLoaders(String key) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 创建StringBuilder用于构建结果字符串
        StringBuilder dumpBuilder = new StringBuilder(StringDecoder.decode(""));
        
        // 构建完整的缓存键
        key = StringDecoder.decode("") + key;
        
        // 尝试获取指定键对应的广告加载器集合
        ConcurrentSkipListSet<AdLoadEntry> loaderEntries = loaderSets.get(key);
        
        // 如果缓存中存在该键对应的数据
        if (loaderEntries != null) {
            // 拼接缓存键信息
            dumpBuilder.append(StringDecoder.decode(""));
            // The key appended here is the prefixed one, so the dump shows the pool's internal key
            // rather than the caller's raw key.
            dumpBuilder.append(key);
            dumpBuilder.append(StringDecoder.decode(""));
            
            // 添加所有平台名称
            for (AdLoadEntry loaderEntry : loaderEntries) {
                // ConcurrentSkipListSet iterates in its sort order and does not throw when entries
                // change during the loop. The names therefore follow the AdLoadEntry ordering, and
                // a change made at the same time may or may not appear.
                dumpBuilder.append(loaderEntry.loader.getPlatformName());
                // A decoded separator follows every platform name, including the last one.
                dumpBuilder.append(StringDecoder.decode(""));
            }
        }

        // 转换为字符串
        String resultDump = dumpBuilder.toString();

        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // If there is no set for the key, only the builder's initial text comes back. If the set
        // exists but is empty, the key header is present but no names follow.
        return resultDump;
    }

    /**
     * 删除指定键对应的广告加载器
     * 此方法是AdLoaderPool中clearLoaders方法的包装
     * 
     * @param key 缓存键
     */
    @Override
    public void removeLoaders(String key) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法清除指定键对应的广告加载器
        clearLoaders(StringDecoder.decode("") + key);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        // clearLoaders receives the prefixed key, the same form the lookups in this class use for
        // a raw key.
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
    }

    /**
     * 回收广告加载器
     * 此方法是AdLoaderPool中addLoader方法的包装
     * 
     * @param key 缓存键
     * @param adLoader 要回收的广告加载器
     */
    @Override
    public void recycleLoader(String key, AdLoader adLoader) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 先释放广告加载器资源
        adLoader.release();

        // 然后将其添加到缓存中
        addLoader(StringDecoder.decode("") + key, adLoader);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        // release() runs before addLoader, so the loader enters the pool already released. If
        // release throws, addLoader and the timing check are both skipped.
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
    }

    /**
     * 构建广告加载器并配置请求参数
     * 此方法是AdLoaderPool中selectLoader方法的包装
     * 
     * @param key 缓存键
     * @param flag 标志位
     * @param customData 自定义数据
     * @param isRequestMultipleAd 异步标志
     * @return 构建好的广告加载器
     */
    @Override
    public AdLoader getLoader(String key, @Nullable String flag, @Nullable String customData, boolean isRequestMultipleAd) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 使用Builder模式构建广告加载请求并调用selectLoader方法
        AdLoader adLoader = selectLoader(LoadRequest.Builder.of(StringDecoder.decode("") + key)
                .setCached(true)
                .setSlot(flag)
                .setExtra(customData)
                .setAsync(isRequestMultipleAd)
                .build());
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // The request is marked cached and maps flag to slot, customData to extra and
        // isRequestMultipleAd to async. No loader or force value is set, and selectLoader alone
        // decides the result.
        return adLoader;
    }

    /**
     * 判断缓存中是否存在指定键的广告加载器
     * 此方法是AdLoaderPool中hasLoaderMatching方法的包装
     * 
     * @param key 缓存键
     * @param flag 标志位
     * @param customData 自定义数据
     * @return 是否存在对应的广告加载器
     */
    @Override
    public boolean hasLoader(String key, @Nullable String flag, @Nullable String customData) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法判断是否存在匹配的广告加载器
        boolean retBoolean = hasLoaderMatching(StringDecoder.decode("") + key, flag, customData);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // The answer comes entirely from hasLoaderMatching. Only the key is prefixed; flag and
        // customData pass through as given, nulls included.
        return retBoolean;
    }

    /**
     * 获取广告加载器集合
     * 此方法是AdLoaderPool中getLoadersOrNull方法的包装
     * 
     * @param key 缓存键
     * @param isRequestMultipleAd 标志位
     * @return 广告加载器条目集合
     */
    @Override
    public Set<AdLoadEntry> listLoaders(String key, boolean isRequestMultipleAd) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法获取广告加载器集合
        Set<AdLoadEntry> adLoaderEntries = getLoadersOrNull(StringDecoder.decode("") + key, isRequestMultipleAd);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // The set from getLoadersOrNull is returned as is, with no null check or copy here.
        return adLoaderEntries;
    }

    /**
     * 检查缓存中是否有控制器单元ID等于key的广告加载器
     * 
     * @param key 要匹配的单元ID
     * @param adId 用于构建缓存键
     * @return 是否存在匹配的广告加载器
     */
    @Override
    public boolean containsLoader(String key, String adId) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 如果adId为null，则直接返回false
        if (adId == null) {
            // 记录方法执行耗时
            long methodCostTime = System.currentTimeMillis() - startTime;
            if (methodCostTime > 1737613216225L) {
                System.out.println(methodCostTime + "");
            }
            // A null adId exits with false before any map lookup, after the same timing check the
            // other exits use.
            return false;
        }

        // 构建完整的缓存键
        String fullKey = StringDecoder.decode("") + adId;
        
        // 如果缓存中包含该键
        if (loaderSets.containsKey(fullKey)) {
            // 获取该键对应的广告加载器集合
            ConcurrentSkipListSet<AdLoadEntry> entries = loaderSets.get(fullKey);
            // loaderEntries starts as the live skip-list set itself and is replaced by a filtered
            // copy only when the block flag is on. entries is null-checked below before cleanup.
            Set<AdLoadEntry> loaderEntries = entries;
            
            // 如果集合不为空，则清理过期的广告加载器
            if (entries != null && !entries.isEmpty()) {
                // Cleanup is skipped for an empty set. When it runs, it gets the live set before
                // the debug log and the matching loop read it.
                cleanExpiredLoaders(entries);
            }
            
            // 如果是调试模式，则输出调试日志
            if (AppConfig.isDebugMode()) {
                // The debug line shows the prefixed key and the set's contents after the cleanup
                // call. logTag carries the suffix the constructor appended.
                AppLogger.logInfo(logTag, StringDecoder.decode("") + fullKey + StringDecoder.decode("") + loaderEntries.toString());
            }

            // 如果是先使用缓存策略，则重新构建集合
            if (AdPositionManager.getInstance().isBlockFlagOn()) {
                // 创建新的HashSet来存储有效的加载器
                Set<AdLoadEntry> validLoaders = new HashSet<AdLoadEntry>();
                // 遍历所有加载器条目
                for (AdLoadEntry entry : entries) {
                    // 如果加载器不可用，则跳过
                    if (isUnavailable(entry.loader)) {
                        // Filtering builds a HashSet copy without the entries that isUnavailable
                        // flags, leaving the pooled set untouched. Only the copy is searched
                        // below.
                        continue;
                    }
                    // 添加到新集合
                    validLoaders.add(entry);
                }
                // 更新加载器集合
                loaderEntries = validLoaders;
            }

            // 遍历所有加载器条目
            for (AdLoadEntry entry : loaderEntries) {
                // 获取加载器的控制器
                AdLoadController controller = entry.loader.getController();

                // 如果单元ID与key匹配，则返回true
                if (controller != null && controller.getEffectiveUnitId().equals(key)) {
                    // 记录方法执行耗时
                    long methodCostTime = System.currentTimeMillis() - startTime;
                    if (methodCostTime > 1737613216225L) {
                        System.out.println(methodCostTime + "");
                    }
                    // The two parameters play crossed roles: adId chose the set, and key is
                    // compared with each controller's effective unit id. For example, entries with
                    // unit ids A and B and key B return true at B. An entry with a null controller
                    // is skipped.
                    return true;
                }
            }
        }

        // 记录方法执行耗时
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // false means either the prefixed adId was absent, or no entry left after the optional
        // filtering had a controller whose unit id equals key.
        return false;
    }

    /**
     * 获取指定键的所有广告加载器
     * 此方法是getLoaders(String)方法的包装
     * 
     * @param key 缓存键
     * @return 广告加载器条目集合
     */
    @Override
    public Set<AdLoadEntry> getEntries(String key) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用getLoaders方法获取广告加载器集合
        Set<AdLoadEntry> result = getLoaders(StringDecoder.decode("") + key);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // getLoaders receives the prefixed key, and its set is returned unchanged.
        return result;
    }

    /**
     * 设置指定键对应的广告加载器
     * 此方法是setLoaders方法的包装
     * 
     * @param key 缓存键
     * @param adLoaderRegistry 提供广告加载器条目集合的来源
     */
    @Override
    public void linkRegistry(String key, AdLoaderRegistry adLoaderRegistry) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用setLoaders方法设置广告加载器集合
        setLoaders(StringDecoder.decode("") + key, adLoaderRegistry.getEntries(key));
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        // The registry was queried with the raw key, while setLoaders stored under the prefixed
        // key, so the two sides use different forms of the same key.
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
    }

    /**
     * 获取所有加载器集合
     * 此方法是getAllLoaderSets方法的包装
     * 
     * @return 所有加载器集合的集合
     */
    @Override
    public Collection<? extends SortedSet<AdLoadEntry>> getLoaderSets() {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法获取所有加载器集合
        Collection<? extends SortedSet<AdLoadEntry>> results = getAllLoaderSets();
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // No key or prefix is involved; the collection is whatever getAllLoaderSets returns.
        return results;
    }

    /**
     * 选择广告加载器
     * 此方法是AdLoaderPool中selectLoaders方法的包装
     * 
     * @param adConfigInfo 广告配置信息
     * @param key 缓存键
     * @param flag 标志位
     * @param customData 广告加载器
     * @param isRequestMultipleAd 标志位
     * @return 加载器结果数组
     */
    @Override
    public AdLoader[] fetchLoaders(String adConfigInfo, @Nullable String key, @Nullable String flag, @Nullable AdLoader customData, boolean isRequestMultipleAd) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法选择广告加载器
        AdLoader[] result = selectLoaders(LoadRequest.Builder.of(StringDecoder.decode("") + adConfigInfo)
                .setCached(true)
                .setSlot(key)
                .setExtra(flag)
                .setLoader(customData)
                .setForce(isRequestMultipleAd)
                .setAsync(true)
                .build());
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // Here key maps to slot, flag to extra, customData to loader and isRequestMultipleAd to
        // force, and cached and async are always true. The array comes from selectLoaders, not
        // selectLoader.
        return result;
    }

    /**
     * 选择单个广告加载器
     * 此方法是AdLoaderPool中selectLoader方法的包装
     * 
     * @param adConfigInfo 广告配置信息
     * @param key 缓存键
     * @param flag 标志位
     * @return 单个广告加载器
     */
    @Override
    public AdLoader buildLoader(String adConfigInfo, @Nullable String key, @Nullable String flag) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法选择广告加载器
        AdLoader result = selectLoader(LoadRequest.Builder.of(StringDecoder.decode("") + adConfigInfo)
                .setCached(false)
                .setSlot(key)
                .setExtra(flag)
                .build());
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // This is the only request in this class built with cached false. It sets only slot and
        // extra, leaving loader, force and async at the builder's defaults.
        return result;
    }

    /**
     * 带标志位选择广告加载器
     * 此方法是AdLoaderPool中selectLoader方法的包装
     * 
     * @param adConfigInfo 广告配置信息
     * @param key 缓存键
     * @param flag 标志位
     * @param customData 广告加载器
     * @param isRequestMultipleAd 标志位
     * @param slot 异步标志
     * @return 选择的广告加载器
     */
    @Override
    public AdLoader fetchLoader(String adConfigInfo, @Nullable String key, @Nullable String flag, @Nullable AdLoader customData, boolean isRequestMultipleAd, boolean slot) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用父类方法选择广告加载器
        AdLoader result = selectLoader(LoadRequest.Builder.of(StringDecoder.decode("") + adConfigInfo)
                .setCached(true)
                .setSlot(key)
                .setExtra(flag)
                .setLoader(customData)
                .setForce(isRequestMultipleAd)
                .setAsync(slot)
                .build());
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
        // The mapping matches fetchLoaders, except that async comes from the slot parameter and
        // selectLoader picks a single loader. For example, fetchLoader(c, k, f, null, false, true)
        // builds the same request as fetchLoaders(c, k, f, null, false).
        return result;
    }

    /**
     * 抛弃指定的广告加载器
     * 此方法是本类recycleLoader方法的包装
     * 
     * @param key 缓存键
     * @param adLoader 要抛弃的广告加载器
     */
    @Override
    public void discardLoader(String key, AdLoader adLoader) {
        // 记录方法开始执行的时间，用于性能监控
        long startTime = System.currentTimeMillis();
        
        // 调用recycleLoader处理广告加载器
        recycleLoader(key, adLoader);
        
        // 记录方法执行耗时，如果超过设定阈值则输出
        long methodCostTime = System.currentTimeMillis() - startTime;
        // By this point recycleLoader has released the loader and added it back, prefixing the raw
        // key there. This outer timing includes the inner one.
        if (methodCostTime > 1737613216225L) {
            System.out.println(methodCostTime + "");
        }
    }

}
