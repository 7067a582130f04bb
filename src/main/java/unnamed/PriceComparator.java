/*
 * Orders AdLoader objects by price through the raw Comparator interface and hands the numeric
 * comparison to compare2 from DoubleComparator. A null loader takes price -1 before that
 * comparison.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

public class PriceComparator extends DoubleComparator implements Comparator {

    public int compareByPrice(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();

        double firstPrice = first != null ? first.getPrice() : -1;
        double secondPrice = second != null ? second.getPrice() : -1;

        // The identity check returns 0 for the same instance, including two nulls, without calling
        // compare2.
        int res = first == second ? 0 : compare2(firstPrice, secondPrice);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613215940L) {
            System.out.println(e + "ms)");
        }
        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {
        long startTime = System.currentTimeMillis();
        // A ClassCastException is thrown if either argument is not an AdLoader.
        int res = compareByPrice((AdLoader) o1, (AdLoader) o2);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613215940L) {
            System.out.println(e + "ms)");
        }
        return res;
    }
}
