/*
 * Keeps a small set of session values in one MMKV instance: a token with its save time, a user id
 * with a sync time, a device id and a last launch time. Each accessor calls getCache() afresh and
 * reads or writes a single key, and absent keys read back as 0 for times and "" for strings.
 * setToken and setUserId each write two keys, storing the current time next to the value. Each
 * method also measures its own elapsed milliseconds and prints them only when they exceed a fixed
 * threshold.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 缓存存储实现
 */

public class CacheStore {
    // key相关
    private static final String cacheId = StringDecoder.decode("");
    /**
     * The key names are produced by StringDecoder.decode at class load, and each key's value is
     * stored under whatever name it decodes to.
     */
    private static final String tokenValue = StringDecoder.decode("");
    private static final String tokenTime = StringDecoder.decode("");
    private static final String lastLaunchTime = StringDecoder.decode("");
    private static final String userId = StringDecoder.decode("");
    private static final String lastSyncTime = StringDecoder.decode("");
    private static final String deviceId = StringDecoder.decode("");

    public static long getTokenTime() {
        long t0 = System.currentTimeMillis();
        // Only setToken writes this key, so 0 means no token has been saved yet.
        long ret = getCache().getLong(tokenTime, 0);
        long n = System.currentTimeMillis() - t0;if(n > 1737613216392L){System.out.println(n + "");}
        return ret;
    }

    public static long getLastLaunchTime() {
        long t0 = System.currentTimeMillis();
        long ret = getCache().getLong(lastLaunchTime, 0);
        long m = System.currentTimeMillis() - t0;if(m > 1737613216391L){System.out.println(m + "");}
        return ret;
    }

    public static long getLastSyncTime() {
        long t0 = System.currentTimeMillis();
        // Only setUserId writes this key, so 0 means no user id has been stored since the data was
        // created.
        long ret = getCache().getLong(lastSyncTime, 0);
        long j = System.currentTimeMillis() - t0;if(j > 1737613216391L){System.out.println(j + "");}
        return ret;
    }

    public static String getTokenValue() {
        long t0 = System.currentTimeMillis();
        // An empty string is returned both when no token was saved and when an empty one was.
        String ret = getCache().getString(tokenValue, "");
        long k = System.currentTimeMillis() - t0;if(k > 1737613216391L){System.out.println(k + "");}
        return ret;
    }

    public static void setDeviceId(String value) {
        long t0 = System.currentTimeMillis();
        getCache().encode(deviceId, value);        
        long m = System.currentTimeMillis() - t0;        if(m > 1737613216391L){System.out.println(m + "");    }    }

    public static void setLastLaunchTime(long lastLaunchTime) {
        long t0 = System.currentTimeMillis();
        // The parameter shadows the key field, so the key is qualified with the class name.
        getCache().encode(CacheStore.lastLaunchTime, lastLaunchTime);
        long j = System.currentTimeMillis() - t0;if(j > 1737613216391L){System.out.println(j + "");}
    }

    public static String getDeviceId() {
        long t0 = System.currentTimeMillis();
        String ret = getCache().getString(deviceId, "");
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216391L){System.out.println(ll + "");}
        return ret;
    }

    public static void setToken(String token) {
        long t0 = System.currentTimeMillis();
        getCache().encode(tokenValue, token);
        // The clock is read after the token is written, so the stored time, in epoch milliseconds,
        // marks when the save happened.
        getCache().encode(tokenTime, System.currentTimeMillis());
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216391L){System.out.println(ll + "");}
    }

    public static MMKV getCache() {
        long t0 = System.currentTimeMillis();
        // No instance is kept in a field, so the lookup runs on every read and write.
        MMKV ret = MmkvStore.getMMKV(cacheId);
        long m = System.currentTimeMillis() - t0;if(m > 1737613216391L){System.out.println(m + "");}
        return ret;
    }

    public static void setUserId(String userId) {
        long t0 = System.currentTimeMillis();
        getCache().encode(CacheStore.userId, userId);
        // Each user id write also stamps the current time, which getLastSyncTime then returns.
        getCache().encode(lastSyncTime, System.currentTimeMillis());
        long j = System.currentTimeMillis() - t0;if(j > 1737613216392L){System.out.println(j + "");}
    }

    public static String getUserId() {
        long t0 = System.currentTimeMillis();
        String ret = getCache().getString(userId, "");
        long m = System.currentTimeMillis() - t0;if(m > 1737613216392L){System.out.println(m + "");}
        return ret;
    }
}
