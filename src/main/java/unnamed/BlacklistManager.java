package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The log tags {@link AppLogger} keeps silent. */
public final class BlacklistManager {
    private static final BlacklistManager INSTANCE = new BlacklistManager();
    private final Set<String> tags = Collections.synchronizedSet(new HashSet<>());

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    public boolean isBlacklisted(String tag) {
        return tag != null && tags.contains(tag);
    }
}
