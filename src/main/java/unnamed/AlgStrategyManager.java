/*
 * One process-wide AtomicLong: refresh adds one, applyStrategy resets it and getOperationCount
 * reads it. All three are lock-free, and concurrent refreshes never lose a count.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the user's operations (screens resumed) that the config requests report to the server; when a position's
 * config comes back as an algorithm strategy, the count starts over.
 */
public final class AlgStrategyManager {
    private static final AlgStrategyManager INSTANCE = new AlgStrategyManager();
    private final AtomicLong operations = new AtomicLong();

    private AlgStrategyManager() {
    }

    public static AlgStrategyManager getInstance() {
        return INSTANCE;
    }

    public long getOperationCount() {
        return operations.get();
    }

    public void refresh() {
        operations.incrementAndGet();
    }

    public void applyStrategy() {
        // A set, not a decrement: three refreshes, then applyStrategy, then one refresh read as 1.
        operations.set(0);
    }
}
