/*
 * Groups a round's outcome in WinInfo, an immutable triple of DSP name, price and extra text, all
 * fixed by its constructor; the outer class has only a private constructor and serves as a
 * namespace.
 */
package unnamed;

/** A server bid answer: who won the round and at what price. */
public final class BidResponse {
    private BidResponse() {
    }

    public static final class WinInfo {
        private final String dspName;
        private final double price;
        private final String extra;

        public WinInfo(String dspName, double price, String extra) {
            this.dspName = dspName;
            this.price = price;
            this.extra = extra;
        }

        public String getDspName() {
            return dspName;
        }

        public double getPrice() {
            return price;
        }

        public String getExtra() {
            return extra;
        }
    }
}
