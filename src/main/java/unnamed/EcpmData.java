/*
 * Carries two eCPM lists mapped to JSON by fastjson JSONField names. One list holds entries per ad
 * platform and code id; the other holds entries per ad type. Both entry types order by their key
 * fields first and by execTime second, newest first. Sorting a list therefore groups each key's
 * entries with the latest at the front. The ecpm value is kept as a String and takes no part in
 * ordering.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmData {

    /**
     * Entries keyed by platform and code id, sortable through AdEcpm.compareTo.
     */
    @JSONField(name = "adIdEcpmList")
    public List<AdEcpm> adIdEcpmList;

    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpm> seriesEcpmList;

    /**
     * compareTo casts its argument, so comparing with anything other than an AdEcpm throws
     * ClassCastException.
     */
    public static class AdEcpm implements Comparable {

        @JSONField(name = "execTime")
        public long execTime;

        @JSONField(name = "adPlatform")
        public String adPlatform;

        @JSONField(name = "codeId")
        public String codeId;

        @JSONField(name = "ecpm")
        public String ecpm;

        @Override
        public int compareTo(Object o) {
            long v1 = System.currentTimeMillis();
            int i = compareEcpm((AdEcpm) o);
            long v2 = System.currentTimeMillis() - v1;
            if (v2>1737613215975L) {
                System.out.println(v2 + "ms)");
            }
            return i;

        }

        // Entries of another platform or code id never compare as equal; otherwise the newer one sorts first.
        public int compareEcpm(AdEcpm o) {
            long v1 = System.currentTimeMillis();
            if (this == o) {
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613215975L) {
                    System.out.println(v2 + "ms)");
                }
                return 0;
            }
            // A null adPlatform or codeId on this entry throws NullPointerException here or in the
            // codeId check.
            if (!adPlatform.equals(o.adPlatform)) {
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613215975L) {
                    System.out.println(v2 + "ms)");
                }
                return adPlatform.compareTo(o.adPlatform);
            }
            if (!codeId.equals(o.codeId)) {
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613215975L) {
                    System.out.println(v2 + "ms)");
                }
                return codeId.compareTo(o.codeId);
            }
            // The arguments are reversed for descending time. For example, this.execTime 200
            // against 100 gives Long.compare(100, 200) = -1, so the later entry sorts first.
            int o1 = Long.compare(o.execTime, execTime);
            long v2 = System.currentTimeMillis() - v1;
            if (v2>1737613215975L) {
                System.out.println(v2 + "ms)");
            }
            return o1;
        }
    }

    /**
     * Same ordering scheme as AdEcpm, keyed by the int adType, so no null checks are involved.
     */
    public static class SeriesEcpm implements Comparable {

        @JSONField(name = "execTime")
        public long execTime;

        @JSONField(name = "adType")
        public int adType;

        @JSONField(name = "ecpm")
        public String ecpm;

        @Override
        public int compareTo(Object o) {
            long v1 = System.currentTimeMillis();
            int i = compareEcpm((SeriesEcpm) o);
            long v2 = System.currentTimeMillis() - v1;
            if (v2>1737613215976L) {
                System.out.println(v2 + "ms)");
            }
            return i;
        }

        // Entries of another ad type never compare as equal; otherwise the newer one sorts first.
        public int compareEcpm(SeriesEcpm o) {
            long v1 = System.currentTimeMillis();
            if (this == o) {
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613215975L) {
                    System.out.println(v2 + "ms)");
                }
                return 0;
            }
            if (adType != o.adType) {
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613215975L) {
                    System.out.println(v2 + "ms)");
                }
                return Integer.compare(adType, o.adType);
            }
            // With this.execTime 50 and o.execTime 80, the result is 1, so o (the newer entry)
            // comes first.
            int o1 = Long.compare(o.execTime, execTime);
            long v2 = System.currentTimeMillis() - v1;
            if (v2>1737613215975L) {
                System.out.println(v2 + "ms)");
            }
            return o1;
        }
    }
}
