/*
 * A mutable bean of six plain properties plus a nested Settings2 bean (level, value, name), each
 * property with a getter and setter. Nothing is validated: strings stay null and numbers stay 0
 * until they are set. isEmpty is derived from the size field, so a fresh instance counts as empty
 * until setSize gives it a non-zero value.
 */
package unnamed;

/**
 * The result of a sign-in (WeChat login through the SDK): its code (0 = signed in) and message, the tokens the
 * login hands back, and the user's profile ({@link Settings2}). UserManager keeps the last one as its token.
 */
public class Config {
    private int size;
    private String label;
    private String name;
    private String category;
    private String version;
    private boolean enabled;
    /**
     * Null until setSettings runs. getSettings hands out this same mutable object, so changes made
     * through it show up here.
     */
    private Settings2 settings;

    /** The profile that comes with a login: sex, head image URL and nickname. */
    public static class Settings2 {
        private int level;
        private String value;
        private String name;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** True when the login succeeded (code 0). */
    public boolean isEmpty() {
        // Any non-zero size, negative ones included, counts as not empty; a size of -1 gives
        // false.
        return size == 0;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** True when the user came with the login already (no profile request needed). */
    public boolean isEnabled() {
        // False on a fresh instance, because a boolean field starts false until setEnabled(true).
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Settings2 getSettings() {
        return settings;
    }

    public void setSettings(Settings2 settings) {
        this.settings = settings;
    }
}
