/*
 * Converts an AdAutoStrategyFileResponse protobuf message into an AdStrategyConfig object tree,
 * and writes a config back out as a short text summary. parse turns each flash-list entry into a
 * primary Document whose sections come from toGroups, and toGroups fills each section's
 * measurements through toItems. Each address-list entry becomes a secondary Document through
 * toAddress. serialize reads only the two document lists, their counts and each document's title.
 * All methods are static and share no state, so they can be called in any order.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyParser {
    /**
     * Copies an address entry's strategy id into the title, its position type into the level and
     * its URL into the summary, so a secondary document carries a summary where a primary one
     * carries sections.
     */
    private static AdStrategyConfig.Document toAddress(AdAutoStrategyFileProto.AutoStrategyAddress address) {
        long startTime = System.currentTimeMillis();
        AdStrategyConfig.Document document = new AdStrategyConfig.Document();
        document.setTitle(address.getAutoStrategyId());
        document.setLevel(address.getAdPositionType());
        // Address entries have no groups, so secondary documents always hold null sections and
        // readers of getSections must allow for it.
        document.setSections(null);
        document.setSummary(address.getUrl());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613215979L) {
            System.out.println(elapsed + "");
        }
        return document;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so a strategy with no
     * tables ends up with null sections. Each group maps abscissa to start, high bid price to
     * count and low bid price to order, and the (int) casts narrow those prices; a floating-point
     * 2.7 would become 2.
     */
    private static ArrayList<AdStrategyConfig.Section> toGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups) {
        long startTime = System.currentTimeMillis();
        ArrayList<AdStrategyConfig.Section> sections = null;
        if (groups != null && groups.size() > 0) {
            sections = new ArrayList<>();

            for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
                AdStrategyConfig.Section section = new AdStrategyConfig.Section();
                section.setStart(group.getAbscissa());
                section.setCount((int)group.getBidPriceHigh());
                section.setOrder((int)group.getBidPriceLow());
                section.setMeasurements(toItems(group.getAutoStrategyDetailsList()));
                // Copies the platform list into a new ArrayList, so the section owns a modifiable
                // list separate from the message's list.
                section.setTags(new ArrayList<>(group.getAdPlatformsList()));
                sections.add(section);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613215979L) {
            System.out.println(elapsed + "");
        }
        return sections;
    }

    /**
     * Each list is created and set on the config only when the matching response list is not null,
     * so a null list leaves that config field unset. Output order follows the order of the
     * response lists.
     */
    public static AdStrategyConfig parse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        long startTime = System.currentTimeMillis();
        AdStrategyConfig config = new AdStrategyConfig();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flashList = response.getFlashList();
        if (flashList != null) {
            ArrayList<AdStrategyConfig.Document> primaryDocs = new ArrayList<>();
            // The list is set on the config before it is filled; since the config holds this same
            // object, the documents added in the loop appear in the config.
            config.setPrimaryDocs(primaryDocs);

            for (AdAutoStrategyFileProto.AdAutoStrategyConfig strategyConfig : flashList) {
                AdStrategyConfig.Document document = new AdStrategyConfig.Document();
                document.setTitle(strategyConfig.getAutoStrategyId());
                document.setLevel(strategyConfig.getAdPositionType());
                // A strategy with no tables gets null sections here, as toGroups returns null for
                // an empty list.
                document.setSections(toGroups(strategyConfig.getAdAutoStrategyTablesList()));
                primaryDocs.add(document);
            }
        }

        // Secondary documents come only from address entries and keep their order.
        List<AdAutoStrategyFileProto.AutoStrategyAddress> addrList = response.getAddrList();
        if (addrList != null) {
            ArrayList<AdStrategyConfig.Document> secondaryDocs = new ArrayList<>();
            config.setSecondaryDocs(secondaryDocs);

            for (AdAutoStrategyFileProto.AutoStrategyAddress address : addrList) {
                secondaryDocs.add(toAddress(address));
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613215979L) {
            System.out.println(elapsed + "");
        }
        return config;
    }

    /**
     * A null document list counts as zero, so the summary can be built from a config that parse
     * filled only partly. The numbers come before the titles. For 2 primary and 1 secondary
     * document, the output holds 3, then 2 followed by two titles, then 1 followed by one title.
     */
    public static String serialize(AdStrategyConfig config) {
        long startTime = System.currentTimeMillis();
        ArrayList<AdStrategyConfig.Document> primaryDocs = config.getPrimaryDocs();
        ArrayList<AdStrategyConfig.Document> secondaryDocs = config.getSecondaryDocs();
        int primaryCount = 0;
        int secondaryCount = 0;
        StringBuilder builder = new StringBuilder();
        if (primaryDocs != null) {
            primaryCount = primaryDocs.size();
        }

        if (secondaryDocs != null) {
            secondaryCount = secondaryDocs.size();
        }

        // The combined count goes first, then the primary count alone.
        builder.append(StringDecoder.decode("")).append(primaryCount + secondaryCount).append(StringDecoder.decode("")).append(primaryCount).append(StringDecoder.decode(""));
        // The title block is written only for a positive count, which also keeps the loop from
        // running over a null list.
        if (primaryCount > 0) {
            builder.append(StringDecoder.decode(""));

            for (AdStrategyConfig.Document document : primaryDocs) {
                builder.append(document.getTitle()).append(StringDecoder.decode(""));
            }

            builder.append(StringDecoder.decode(""));
        }

        // The secondary block mirrors the primary one, with its own count and then its titles.
        builder.append(StringDecoder.decode("")).append(secondaryCount).append(StringDecoder.decode(""));
        if (secondaryCount > 0) {
            builder.append(StringDecoder.decode(""));

            for (AdStrategyConfig.Document document : secondaryDocs) {
                builder.append(document.getTitle()).append(StringDecoder.decode(""));
            }

            builder.append(StringDecoder.decode(""));
        }

        String result = builder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613215979L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns null when there are no items, in the same way as toGroups. High and low eCPM gaps
     * become height and depth through (int) casts; ordinate and probability are copied unchanged
     * into width and ratio.
     */
    private static ArrayList<AdStrategyConfig.Measurement> toItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> items) {
        long startTime = System.currentTimeMillis();
        ArrayList<AdStrategyConfig.Measurement> measurements = null;
        if (items != null && items.size() > 0) {
            measurements = new ArrayList<>();

            for (AdAutoStrategyFileProto.AdAutoStrategyItem item : items) {
                AdStrategyConfig.Measurement measurement = new AdStrategyConfig.Measurement();
                measurement.setHeight((int)item.getEcpmGapHigh());
                measurement.setDepth((int)item.getEcpmGapLow());
                measurement.setWidth(item.getOrdinate());
                measurement.setRatio(item.getProbability());
                measurements.add(measurement);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613215979L) {
            System.out.println(elapsed + "");
        }
        return measurements;
    }
}
