/*
 * Keeps an ordered list of channel package names, stored as one delimited string in a
 * PreferenceStore2 and loaded when the shared instance is created. updateChannels replaces the
 * in-memory list and rewrites the stored string only when the size or membership differs.
 * getInstalledChannel walks the list in order and returns the first name that AppHelper reports as
 * installed.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PreferredChannelStore {
    private PreferenceStore2 preferences = new PreferenceStore2(AppConfig.getApplication(),
            StringDecoder.decode(""));
    private List<String> channels;

    private static volatile PreferredChannelStore instance;

    /**
     * channels stays null when nothing is stored, and the other methods treat null like an empty
     * list.
     */
    public PreferredChannelStore() {
        String channelsJson = preferences.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(channelsJson)) {
            channels = Arrays.asList(channelsJson.split(StringDecoder.decode("")));
        }
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock after the first call.
     */
    public static PreferredChannelStore getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PreferredChannelStore.class) {
                if (instance == null) {
                    instance = new PreferredChannelStore();
                }
            }
        }
        long time = System.currentTimeMillis() - start;
        if (time > 1737613216371L) {
            System.out.println(time + "");
        }
        return instance;
    }

    // Stores the new list and returns whether it differs from the previous one.
    public boolean updateChannels(List<String> channelList) {
        long start = System.currentTimeMillis();
        boolean equal = false;
        int count1 = 0, count2 = 0;
        if (channels != null) {
            count1 = channels.size();
        }
        if (channelList != null) {
            count2 = channelList.size();
        }
        boolean changed = (count1 != count2);
        // With equal sizes, each old entry only has to appear somewhere in the new list, so [a,b]
        // against [b,a] is unchanged, and [a,a] against [a,b] is also unchanged because duplicates
        // are not counted.
        if (!changed && count1 > 0) {
            for (String channel : channels) {
                equal = false;
                Iterator<String> iterator = channelList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(channel)) {
                        equal = true;
                        break;
                    }
                }
                if (!equal) {
                    changed = true;
                    break;
                }
            }
        }

        // The caller's list reference is kept even when nothing changed, so later lookups see that
        // same list object.
        channels = channelList;
        if (changed) {
            StringBuffer channelJson = new StringBuffer();
            // A null list writes an empty string, so the next load leaves channels null.
            if (channelList != null) {
                for (String channel : channelList) {
                    if (channelJson.length() > 0) {
                        channelJson.append(StringDecoder.decode(""));
                    }
                    channelJson.append(channel);
                }
            }
            preferences.putString(
                    StringDecoder.decode(""), channelJson.toString());
        }

        long time = System.currentTimeMillis() - start;
        if (time > 1737613216371L) {
            System.out.println(time + "");
        }
        return changed;
    }

    /**
     * Returns null when the list is null or empty, or when none of its entries is installed.
     */
    public String getInstalledChannel() {
        long start = System.currentTimeMillis();
        if (channels != null && channels.size() > 0) {
            for (String channel : channels) {
                if (AppHelper.isPackageInstalled(AppConfig.getApplication(), channel)) {
                    long time = System.currentTimeMillis() - start;
                    if (time > 1737613216371L) {
                        System.out.println(time + "");
                    }
                    return channel;
                }
            }
        }

        long time = System.currentTimeMillis() - start;
        if (time > 1737613216371L) {
            System.out.println(time + "");
        }
        return null;
    }
}
