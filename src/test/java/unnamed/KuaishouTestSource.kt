/*
 * These test helpers reach into AdSourceManager by reflection. registerKuaishou writes an
 * initialised KuaishouSdkInitializer and its AdPlatformInfo straight into the manager's private
 * maps. kuaishouSource builds a config item under the same platform key, so the two must keep
 * using one key.
 */
package unnamed

import com.talratra.guang.adcore.ad.data.PositionConfigBean

/**
 * Kuaishou as its startup initializer registers it; the platform's name is a hidden string (""), which
 * AdSourceManager.registerInfo drops, so the ad tests put it where registration would.
 */
fun registerKuaishou() {
    // platforms is read from the manager instance, but platformInfos is read with a null owner,
    // which reflection allows only for a static field.
    field<MutableMap<String, AdRequest2>>(AdSourceManager.getInstance(), "platforms")[""] =
        KuaishouSdkInitializer().apply { markInitialized() }
    field<MutableMap<String, AdPlatformInfo>>(null, "platformInfos")[""] = AdPlatformInfo().apply {
        sdkName = ""; adapterClass = KuaishouSdkInitializer::class.java; callbackClass = KuaishouSourceCallback::class.java
    }
}

/** A Kuaishou feed source of a position's saved config (the config request fails: the SDK host is hidden). */
fun kuaishouSource(slot: String, priority: Int) = PositionConfigBean.PositionConfigItem().apply {
    setAdPlatform(""); setAdId(slot); setAdType(3); setPriorityS(priority)
}

@Suppress("UNCHECKED_CAST")
private fun <T> field(owner: Any?, name: String): T =
    AdSourceManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
