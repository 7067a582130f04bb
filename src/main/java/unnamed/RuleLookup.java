/*
 * Resolves an ad strategy document from the policy returned by AdPositionCache, picks a section
 * whose tags and order/count range fit a value, and within that section a measurement whose range
 * is shifted by the segment offset. findItem chooses the document; matchItem and findSegment both
 * run findItem, then logMissing, then hasItems; lookupSegment wraps findSegment so callers always
 * get a Segment; locateRange consumes that Segment. The only shared state is the lazily cached
 * RuleStore, used to record documents that have no sections.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

/**
 * 查找工具类：根据类型、名称和模式定位策略文档、区段以及对应的数据区间。
 * Lookup helpers that resolve strategy documents, sections and measurements.
 */
public class RuleLookup {

    /**
     * Filled on the first getInstance call and reused afterwards; only logMissing reaches it.
     */
    private static RuleStore instance;

    /** 无效类型标记。 */
    private static final int INVALID_TYPE = -1;

    /**
     * Tag used by findSegment's fallback pass, and substituted for providerKey when that key
     * equals the decoded constant.
     */
    private static final String defaultKey = StringDecoder.decode("");

    /**
     * A null document gives false, so callers can pass findItem's nullable result straight in;
     * true needs at least one section.
     */
    private static boolean hasItems(AdStrategyConfig.Document rules) {
        long startTime = System.currentTimeMillis();
        boolean result = rules != null && rules.getSections() != null && rules.getSections().size() > 0;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216249L) {
            long executeTimeMs = endTime - startTime;
            System.out.println(executeTimeMs + "");
        }
        return result;
    }

    /**
     * Acts only on a document that exists but has a null or empty section list: it logs a warning
     * and records its title and summary in RuleStore.
     */
    private static void logMissing(AdStrategyConfig.Document document) {
        long startTime = System.currentTimeMillis();
        if (document != null && (document.getSections() == null || document.getSections().size() == 0)) {
            AppLogger.logWarn(StringDecoder.decode(""),
                    StringDecoder.decode("") + document.getTitle() + StringDecoder.decode(""));
            getInstance().recordMissing(document.getTitle(), document.getSummary());
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216250L) {
            long ms = endTime - startTime;
            System.out.println(ms + "");
        }
    }

    /**
     * Keeps modes 1 to 6 and 8 and maps every other value, such as 0, 7 or a negative, to -1; for
     * example 7 becomes -1, so a type-5 lookup then only matches a document whose level is -1.
     */
    private static int normalizeMode(int mode) {
        long startTime = System.currentTimeMillis();
        if (mode != 8) {
            switch(mode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737613216250L) {
                        costTime = endTime - startTime;
                        System.out.println(costTime + "");
                    }
                    return mode;
                }
                default: {
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737613216250L) {
                        costTime = endTime - startTime;
                        System.out.println(costTime + "");
                    }
                    return -1;
                }
            }
        } else {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1737613216250L) {
                costTime = endTime - startTime;
                System.out.println(costTime + "");
            }
            return mode;
        }
    }

    /**
     * Returns the first matching secondary document, so list order decides between duplicates.
     * Type 5 matches on level against the normalized mode and ignores keyword; every other type
     * matches on title against keyword and ignores mode.
     */
    @Nullable
    private static AdStrategyConfig.Document findItem(int itemType, AdStrategyConfig store, @Nullable String keyword, int rawMode) {
        long startTime = System.currentTimeMillis();
        // Normalized even when itemType is not 5 and the value goes unused.
        int mode = normalizeMode(rawMode);
        AdStrategyConfig.Document result;
        if (itemType == 5) {
            result = null;
            if (store != null && store.getSecondaryDocs() != null && store.getSecondaryDocs().size() > 0) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Iterator rule = store.getSecondaryDocs().iterator();

                while(rule.hasNext()) {
                    AdStrategyConfig.Document item = (AdStrategyConfig.Document)rule.next();
                    if (mode == item.getLevel()) {
                        result = item;
                        break;
                    }
                }
            }
        } else if (TextUtils.isEmpty(keyword) || store == null || store.getSecondaryDocs() == null) {
            result = null;
        } else {
            result = null;
            Iterator docIterator = store.getSecondaryDocs().iterator();

            while(docIterator.hasNext()) {
                AdStrategyConfig.Document item = (AdStrategyConfig.Document)docIterator.next();
                if (keyword.equals(item.getTitle())) {
                    result = item;
                    break;
                }
            }
        }

        long endTime = System.currentTimeMillis();
        long executeTimeMs = endTime - startTime;
        if (executeTimeMs > 1737613216250L) {
            executeTimeMs = endTime - startTime;
            System.out.println(executeTimeMs + "");
        }
        return result;
    }

    /**
     * True when the resolved document has at least one section; a document that resolves but has
     * no sections is logged and reported as false.
     */
    public static boolean matchItem(int itemType, String keyword, int rawMode) {
        long startTime = System.currentTimeMillis();
        // loadAdPolicy is called on each lookup; a null store makes findItem return null.
        AdStrategyConfig.Document rules = findItem(itemType, AdPositionCache.loadAdPolicy(), keyword, rawMode);
        if (rules != null) {
            logMissing(rules);
        }

        boolean ok = hasItems(rules);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216249L) {
            long executeTimeMs = endTime - startTime;
            System.out.println(executeTimeMs + "");
        }
        return ok;
    }

    /**
     * Searches in two passes. The first takes the first section tagged with searchKey whose range
     * holds value. The fallback to defaultKey runs only when no section carries searchKey at all:
     * with section A tagged k over 0..10 and B tagged defaultKey over 0..100, value 50 and key k
     * give null because A matched its tag, while key j falls through and returns a segment on B.
     */
    public static RuleLookup.Segment findSegment(int itemType, @Nullable String keyword, int rawMode, double value, String providerKey) {
        long startTime = System.currentTimeMillis();
        AdStrategyConfig.Document rules = findItem(itemType, AdPositionCache.loadAdPolicy(), keyword, rawMode);
        if (rules != null) {
            logMissing(rules);
        }

        // Only tag matching uses searchKey; createSegment still receives the original providerKey.
        String searchKey = StringDecoder.decode("").equals(providerKey) ? defaultKey : providerKey;

        boolean segment = hasItems(rules);
        RuleLookup.Segment result = null;
        if (segment) {
            boolean matched = false;
            Iterator<AdStrategyConfig.Section> iterator = rules.getSections().iterator();

            Iterator fallbackIterator;
            // The labelled break leaves both loops at once when the fallback pass finds a section.
            label111:
            while(true) {
                if (!iterator.hasNext()) {
                    // No section is tagged with the requested key: fall back to the default key
                    if (!matched) {
                        fallbackIterator = rules.getSections().iterator();

                        while(fallbackIterator.hasNext()) {
                            AdStrategyConfig.Section section = (AdStrategyConfig.Section)fallbackIterator.next();
                            if (section.getTags() != null && section.getTags().size() > 0 && section.getTags().contains(defaultKey) && isInRange(value, section.getOrder(), section.getCount())) {
                                result = createSegment(rules.getTitle(), providerKey, section, value);
                                break label111;
                            }
                        }
                    }
                    break;
                }

                AdStrategyConfig.Section section = iterator.next();
                // A section with null or empty tags never matches, in either pass.
                if (section.getTags() != null && section.getTags().size() > 0 && section.getTags().contains(searchKey)) {
                    matched = true;
                    if (isInRange(value, section.getOrder(), section.getCount())) {
                        result = createSegment(rules.getTitle(), providerKey, section, value);
                        break;
                    }
                }
            }
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216250L) {
            long executeTimeMs = endTime - startTime;
            System.out.println(executeTimeMs + "");
        }
        return result;
    }

    /**
     * When findSegment finds nothing, the result has keyword as its key, a null parent and
     * measurementValue as its offset, so locateRange returns null for it.
     */
    @NonNull
    public static RuleLookup.Segment lookupSegment(int documentType, @Nullable String keyword, int mode, double measurementValue, String channelKey) {
        long startTime = System.currentTimeMillis();
        RuleLookup.Segment existing = findSegment(documentType, keyword, mode, measurementValue, channelKey);
        // The fallback uses keyword where a matched segment uses the document title.
        RuleLookup.Segment segment = existing != null ? existing : createSegment(keyword, channelKey, null, measurementValue);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216250L) {
            costTime = endTime - startTime;
            System.out.println(costTime + "");
        }
        return segment;
    }

    /**
     * Offset comes from the section start when there is a section, otherwise from the measurement;
     * min, max, label and description keep their default values.
     */
    private static RuleLookup.Segment createSegment(String ruleTitle, String key, AdStrategyConfig.Section section, double measurementValue) {
        long startTime = System.currentTimeMillis();
        RuleLookup.Segment segment = new RuleLookup.Segment();
        segment.key = ruleTitle;
        // A key equal to the decoded constant is replaced by another decoded constant; any other
        // key is stored as given.
        segment.value = StringDecoder.decode("").equals(key) ? StringDecoder.decode("") : key;
        segment.parent = section;
        segment.offset = section != null ? section.getStart() : measurementValue;
        long endTime = System.currentTimeMillis();
        long executeTimeMs = endTime - startTime;
        if (executeTimeMs > 1737613216250L) {
            executeTimeMs = endTime - startTime;
            System.out.println(executeTimeMs + "");
        }
        return segment;
    }

    /**
     * Returns the first measurement whose depth-to-height span, shifted by segment.offset, holds
     * the value: with offset 100, depth 0 and height 20, value 110 matches and value 120 does not.
     */
    @Nullable
    public static AdStrategyConfig.Measurement locateRange(double measurementValue, RuleLookup.Segment segment) {
        long startTime = System.currentTimeMillis();
        // Zero passes this check; only negative values, a missing segment, a missing parent or
        // missing measurements give null at once.
        if (segment == null || segment.parent == null || segment.parent.getMeasurements() == null || measurementValue < 0.0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1737613216250L) {
                costTime = endTime - startTime;
                System.out.println(costTime + "");
            }
            return null;
        }
        // Offset is the section start for segments from createSegment, or the measurement itself
        // when no section matched.
        double reference = segment.offset;
        Iterator<AdStrategyConfig.Measurement> iterator = segment.parent.getMeasurements().iterator();

        AdStrategyConfig.Measurement match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613216250L) {
                    long executeTimeMs = endTime - startTime;
                    System.out.println(executeTimeMs + "");
                }
                return match;
            }
            match = iterator.next();
        } while(!isInRange(measurementValue, reference + match.getDepth(), reference + match.getHeight()));

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216250L) {
            long executeTimeMs = endTime - startTime;
            System.out.println(executeTimeMs + "");
        }
        return match;
    }

    /**
     * Treats the bounds as an unordered pair, lower bound included and upper excluded: (5, 10, 0)
     * is true, (10, 0, 10) is false, and equal bounds never match. A NaN value always fails.
     */
    private static boolean isInRange(double current, double left, double right) {
        long startTime = System.currentTimeMillis();
        double lower = Math.min(left, right);
        double upper = Math.max(left, right);
        boolean flag = current >= lower && current < upper;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216250L) {
            costTime = endTime - startTime;
            System.out.println(costTime + "");
        }
        return flag;
    }

    /**
     * Synchronized so concurrent first calls fetch RuleStore only once.
     */
    private static synchronized RuleStore getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = RuleStore.getInstance();
        }

        RuleStore store = instance;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613216250L) {
            costTime = endTime - startTime;
            System.out.println(costTime + "");
        }
        return store;
    }

    /**
     * Mutable result holder; createSegment fills key, value, parent and offset, while create fills
     * key, min, max, offset and the three label fields.
     */
    public static final class Segment {

        public double offset;
        public double min;
        public double max;
        public String key;
        public String value;
        public String label;
        public String description;
        public AdStrategyConfig.Section parent;
        /** The bidding round this segment was looked up for: its best and average price and the best price's key. */
        public double maxPrice;
        public double avgPrice;
        public String maxPriceKey;
        public String fallbackKey;

        /**
         * Sets min and offset to the same value, and label, description and value to the same
         * string; parent stays null.
         */
        public static RuleLookup.Segment create(String ruleTitle, double offsetValue, double upperBound, String segmentLabel) {
            long startTime = System.currentTimeMillis();
            RuleLookup.Segment s = new RuleLookup.Segment();
            s.key = ruleTitle;
            s.min = offsetValue;
            s.max = upperBound;
            s.label = segmentLabel;
            s.description = segmentLabel;
            s.value = segmentLabel;
            s.offset = offsetValue;
            long endTime = System.currentTimeMillis();
            long executeTimeMs = endTime - startTime;
            if (executeTimeMs > 1737613216249L) {
                executeTimeMs = endTime - startTime;
                System.out.println(executeTimeMs + "");
            }
            return s;
        }

        /**
         * Dereferences parent, so the segment must come from a matched section, not from create or
         * from lookupSegment's no-match path.
         */
        public String describe() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode("") + this.offset
                    + StringDecoder.decode("") + this.parent.getOrder()
                    + StringDecoder.decode("") + this.parent.getCount()
                    + StringDecoder.decode("") + this.parent;
            long endTime = System.currentTimeMillis();
            long executeTimeMs = endTime - startTime;
            if (executeTimeMs > 1737613216249L) {
                System.out.println(executeTimeMs + "");
            }
            return result;
        }
    }
}
