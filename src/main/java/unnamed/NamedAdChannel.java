/*
 * Gives LoaderPool a fixed channel name and otherwise forwards size, capacity, add and remove
 * calls to the superclass unchanged. Each override measures how long the call took and prints the
 * span with an "ms)" suffix only when it exceeds a fixed threshold, so results and side effects
 * are exactly those of LoaderPool.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class NamedAdChannel extends LoaderPool {
    /**
     * Set once in the constructor and returned as-is, so a null name passed in is returned as
     * null.
     */
    private final String channelName;

    public NamedAdChannel(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        long start = System.currentTimeMillis();
        String result = channelName;
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216257L) {
            System.out.println(timeSpan +"ms)");
        }
        return result;
    }

    @Override
    public int getSize() {
        long start = System.currentTimeMillis();
        // Size, capacity and membership live in LoaderPool; this class keeps no separate count.
        int size = super.getSize();
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216257L) {
            System.out.println(timeSpan +"ms)");
        }
        return size;
    }

    @Override
    public void setMaxSize(int maxSize) {
        long start = System.currentTimeMillis();
        super.setMaxSize(maxSize);
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216257L) {
            System.out.println(timeSpan +"ms)");
        }
    }

    @Override
    public boolean addLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // Returns the superclass result directly, so whether a loader is accepted, for example
        // once maxSize is reached, is decided entirely by LoaderPool.
        boolean result = super.addLoader(adLoader);
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216257L) {
            System.out.println(timeSpan +"ms)");
        }
        return result;
    }

    @Override
    public void removeLoader(AdLoader adLoader, boolean onDestroy) {
        long start = System.currentTimeMillis();
        // The onDestroy flag is passed through untouched, and any cleanup it triggers belongs to
        // LoaderPool.
        super.removeLoader(adLoader, onDestroy);
        long end = System.currentTimeMillis();
        long timeSpan = (end - start);
        if(timeSpan > 1737613216257L) {
            System.out.println(timeSpan +"ms)");
        }
    }
}
