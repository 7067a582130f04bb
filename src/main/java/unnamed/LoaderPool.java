/*
 * Keeps a bounded set of ad loaders for one channel, guarded by a read-write lock. addLoader
 * refuses a new loader once the count reaches maxSize. Otherwise it starts the loader's load on
 * TaskExecutor and stores it. removeLoader drops a loader by equality or, if none is equal, the
 * first one with the same type and id. Log lines go to a tag built from the first logged loader's
 * key. Each method prints its elapsed time only past a fixed bound.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LoaderPool implements AdChannel {

    /**
     * Membership follows AdLoader's equals and hashCode; getSize, addLoader and removeLoader
     * access this set under lock.
     */
    public Set<AdLoader> loaders = new HashSet<>();
    /**
     * Zero until setMaxSize is called, and while it is zero every addLoader call is refused.
     */
    public int maxSize;
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Log tag, filled on the first logEvent from that loader's key and kept afterwards.
     */
    public String cacheKey;

    @Override
    public void setMaxSize(int maxSize) {
        long startTime = System.currentTimeMillis();
        this.maxSize = maxSize;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216253L) {
            System.out.println(duration+"");
        }
    }

    public void logEvent(AdLoader loader, String msg) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty covers both null and "", so the tag is built once. Later loaders with
        // other keys still log under the first loader's tag.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = StringDecoder.decode("") + loader.getKey();
        }
        AppLogger.logDebug(cacheKey, msg);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216253L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Callers must hold the write lock, as removeLoader does. The scan stops at the first loader
     * matching both type and id, so at most one is removed.
     */
    private void removeDuplicate(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        for (Iterator<AdLoader> iterator = loaders.iterator(); iterator.hasNext(); ) {
            AdLoader contained = iterator.next();
            if (contained.getType().equals(loader.getType()) && contained.getId().equals(loader.getId())) {
                iterator.remove();
                break;
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216253L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public int getSize() {
        long startTime = System.currentTimeMillis();
        lock.readLock().lock();
        // The size is read under the read lock, and the finally block releases the lock before the
        // value reaches the caller.
        try {
            return loaders.size();
        } finally {
            lock.readLock().unlock();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1737613216253L) {
                System.out.println(duration+"");
            }
        }
    }

    public int getLoaderCount() {
        long startTime = System.currentTimeMillis();
        int result = loaders.size();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216253L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public boolean addLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        int size = getLoaderCount();
        // A pool already at maxSize refuses: with maxSize 3 and 3 loaders, the call logs and
        // returns false without loading.
        if (size >= maxSize) {
            logEvent(loader, StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + size + StringDecoder.decode("") + maxSize + StringDecoder.decode("") + loader.getId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1737613216253L) {
                System.out.println(duration+"");
            }
            return false;
        }
        // Loading is submitted to TaskExecutor before the insert, and addLoader does not wait for
        // it to finish.
        TaskExecutor.execute(loader::load);
        lock.writeLock().lock();
        try {
            // Adding a loader equal to one already held leaves the set unchanged, yet the method
            // still logs and returns true.
            loaders.add(loader);
        } finally {
            lock.writeLock().unlock();
        }
        // size here is the count taken before this insert.
        logEvent(loader, StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + size + StringDecoder.decode("") + maxSize + StringDecoder.decode("") + loader.getId() + StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216253L) {
            System.out.println(duration+"");
        }
        return true;
    }

    @Override
    public void removeLoader(AdLoader loader, boolean destroy) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            // Equality removal is tried first; the type-and-id scan runs only when it finds
            // nothing, still under the write lock.
            if (!loaders.remove(loader)) {
                removeDuplicate(loader);
            }
        } finally {
            lock.writeLock().unlock();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1737613216253L) {
                System.out.println(duration+"");
            }
        }
    }
}
