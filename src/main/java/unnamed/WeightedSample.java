/*
 * Immutable record of a count, a weight and a timestamp, each final and set only by the
 * constructor. Each getter returns its field unchanged, timing the read and printing the elapsed
 * milliseconds only when they exceed a fixed constant.
 */
package unnamed;

/**
 * 带权重的样本数据：数量、权重和时间戳。
 */
public class WeightedSample {
    private final int count;
    private final double weight;
    /**
     * Stored exactly as passed in; the constructor applies no unit conversion or validation to any
     * of the three values.
     */
    private final long timestamp;

    public WeightedSample(int count, double weight, long timestamp) {
        this.count = count;
        this.weight = weight;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        long startTime = System.currentTimeMillis();
        long result = timestamp;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216320L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    public int getCount() {
        long startTime = System.currentTimeMillis();
        int result = count;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216320L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    public double getWeight() {
        long startTime = System.currentTimeMillis();
        double result = weight;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216320L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
}
