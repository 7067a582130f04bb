/*
 * Orders AdInfo2 objects by their price field, passing the two doubles to
 * DoubleComparator.compare2. The same reference passed twice compares as 0 without that call.
 */
package unnamed;

import java.util.Comparator;

public class ScoreComparator extends DoubleComparator implements Comparator {

    @Override
    public int compare(Object ad1, Object ad2) {
        long startTime = System.currentTimeMillis();
        // This is a raw Comparator, so arguments that aren't AdInfo2 throw ClassCastException
        // here.
        int result = compareScores((AdInfo2) ad1, (AdInfo2) ad2);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613215940L) {
            System.out.println(elapsedTime + "ms)");
        }
        return result;
    }

    public int compareScores(AdInfo2 ad1, AdInfo2 ad2) {
        long startTime = System.currentTimeMillis();
        int result;
        // Prices are read before the identity check, so a null argument throws
        // NullPointerException even when both arguments are null.
        double price1 = ad1.price;
        double price2 = ad2.price;
        if (ad1 == ad2) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1737613215940L) {
                System.out.println(elapsedTime + "ms)");
            }
            return 0;
        }
        result = new DoubleComparator().compare2(price1, price2);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613215940L) {
            System.out.println(elapsedTime + "ms)");
        }
        return result;
    }
}
