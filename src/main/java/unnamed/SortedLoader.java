/*
 * Wraps an AdLoader with a global sequence number taken when the wrapper is built, so loaders with
 * equal scores keep the order in which they arrived.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/** A loader in the selector's ranking: the higher score first, then the order in which the pools offered it. */
public final class SortedLoader implements Comparable<SortedLoader> {
    private static final AtomicLong ORDER = new AtomicLong();
    public final AdLoader loader;
    private final long order;

    public SortedLoader(AdLoader loader) {
        this.loader = loader;
        this.order = ORDER.incrementAndGet();
    }

    @Override
    public int compareTo(SortedLoader other) {
        // The same loader compares equal whatever its order numbers.
        if (loader == other.loader) {
            return 0;
        }
        // The operands are swapped so that higher scores sort first: with scores 0.8 and 0.5, the
        // 0.8 loader comes ahead.
        int byScore = Double.compare(other.loader.getScore(), loader.getScore());
        return byScore != 0 ? byScore : Long.compare(order, other.order);
    }
}
