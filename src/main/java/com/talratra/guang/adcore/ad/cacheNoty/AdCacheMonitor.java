/*
 * Keeps the listeners in one static list and one static entry manager, and the manager's callback
 * fans each load result out to every listener. refresh and monitor only hand work to TaskExecutor,
 * so results reach listeners on whatever thread the manager reports from.
 */
package com.talratra.guang.adcore.ad.cacheNoty;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdEntryManager;
import unnamed.AdLoadEntry;
import unnamed.EntryCallback;
import unnamed.ResultListener;
import unnamed.TaskExecutor;

/**
 * Tells the host app which ads are cached: the listeners get the cached entries by ad type after each
 * {@link #refresh()}; {@link #monitor(int, EntryCallback)} asks for the best cached ad of one type.
 */
public final class AdCacheMonitor {
    /**
     * Copy-on-write, so each delivery walks a snapshot: adding or removing never disturbs the
     * loop, and a listener removed mid-delivery may still get that delivery.
     */
    private static final List<ResultListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final AdEntryManager ENTRIES = new AdEntryManager(new ResultListener() {
        @Override
        public void onEntriesLoaded(HashMap<Integer, AdLoadEntry> entries) {
            for (ResultListener listener : LISTENERS) {
                listener.onEntriesLoaded(entries);
            }
        }
    });

    private AdCacheMonitor() {
    }

    public static void addCallback(ResultListener listener) {
        // Duplicates are kept, so a listener added twice hears each delivery twice.
        LISTENERS.add(listener);
    }

    /** The listener hears the cache while the owner lives. */
    public static void observe(LifecycleOwner owner, ResultListener listener) {
        addCallback(listener);
        // With a null owner the listener is still added, and nothing here ever removes it.
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // remove drops only the first matching entry of a listener added more than
                    // once.
                    LISTENERS.remove(listener);
                }
            });
        }
    }

    public static void monitor(int adType, EntryCallback callback) {
        TaskExecutor.execute(() -> ENTRIES.requestEntry(adType, callback));
    }

    /** Sends the cached entries to the listeners (in the background). */
    public static void refresh() {
        // With no listeners no background work is queued, and a listener added just after this
        // check misses this refresh.
        if (!LISTENERS.isEmpty()) {
            TaskExecutor.execute(ENTRIES::deliverEntries);
        }
    }
}
