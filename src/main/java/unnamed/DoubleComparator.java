/*
 * Orders two doubles in descending order, so the larger value comes first.
 */
package unnamed;

public class DoubleComparator {

    public int compare2(double left, double right) {
        long enterTime = System.currentTimeMillis();

        if (left == right) {
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613215940L) {
                System.out.println(costTime + "ms)");
            }

            return 0;
        }

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215940L) {
            System.out.println(costTime + "ms)");
        }

        // For example, (5.0, 3.0) gives -1 and (3.0, 5.0) gives 1. A NaN fails both tests and
        // gives 1, while 0.0 and -0.0 compare equal and give 0.
        return (left > right) ? -1 : 1;
    }
}
