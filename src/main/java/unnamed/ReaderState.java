/*
 * Holds a mutable set of reader and ad fields with get/set access, value-based equals and hashCode
 * over all sixteen fields, a shallow copy, and a nested Slot that keeps a size, a request token, a
 * timestamp and a counter. Most accessors read or write one field between two
 * System.currentTimeMillis calls and print the difference only if it exceeds a large fixed sum, so
 * the returned value never depends on the timing. equals, hashCode and toString reach the fields
 * through the getters, so every value they use also passes through that timing. A copy shares its
 * object references, including the same Slot, with the source, and Slot's counter is volatile,
 * with acquire incrementing it under the Slot's monitor.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

// Every member times its own run and prints the elapsed millis once a fixed threshold is passed.
public class ReaderState {
        /**
         * Compared with equals and hashed in hashCode; copy hands the same reference to the new
         * state rather than a new instance.
         */
        private AdLoadController config;
        /**
         * Its contribution is the first one hashCode adds, and equals checks it first among the
         * primitives; no range is enforced, so negatives are stored as given.
         */
        private int pageNumber;
        private String path;
        private String title;
        @Nullable private PopupListener listener;
        /**
         * Android Context held by strong reference and compared with its own equals; copy passes
         * the same Context to the new state.
         */
        private Context appContext;
        private AdContainer renderer;
        private String url;

        /**
         * The field is read into result before the timing check, so whether anything prints has no
         * effect on the value returned.
         */
        public int getHeight() {
                long l = System.currentTimeMillis();
                int result = height;
                long time = System.currentTimeMillis() - l;
                // Worked case: a read taking 2 ms gives 2 > 123 + 1737613216097, that is 2 >
                // 1737613216220, which is false, so nothing prints. The other timed members use
                // sums within 2 ms of this one.
                if(time > 123 + 1737613216097L) {
                        // Prints only the bare elapsed count, with no label, through System.out.
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Stored as a raw int: equals compares it with != and hashCode adds it unchanged.
         */
        private int height;
        /**
         * Read by equals and hashCode, where true hashes as 79 and false as 97.
         */
        public boolean isVisible() {
                long l = System.currentTimeMillis();
                boolean result = visible;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        private String fileName;
        private boolean visible;
        /**
         * Returns null on a fresh state or after setFileName(null); equals and hashCode both
         * accept that.
         */
        public String getFileName() {
                long l = System.currentTimeMillis();
                String result = fileName;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Part of equality and hashing like every other field; setCacheKey stores the value as
         * given, including null.
         */
        private String cacheKey;
        /**
         * There is no default value, so a state that has never had setUrl called, and was not
         * copied from one, returns null.
         */
        public String getUrl() {
                long l = System.currentTimeMillis();
                String result = url;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Defaults to 0 on a new instance; it is compared and hashed separately from pageNumber,
         * and nothing checks that the two agree.
         */
        private int chapterIndex;

        /**
         * Stores the value unchanged; because height feeds hashCode, changing it while the state
         * is a key in a hash-based map or set leaves it filed under its old hash.
         */
        public void setHeight(int height) {
                long l = System.currentTimeMillis();
                this.height = height;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Folded into hashCode as 79 or 97, the same scheme as visible.
         */
        private boolean cached;
        /**
         * Defaults to 0; setWidth stores it without range checks.
         */
        private int width;

        /**
         * Overwrites pageNumber; like every setter here it returns nothing and notifies neither
         * the listener nor any other object.
         */
        public void setPageNumber(int pageNumber) {
                long l = System.currentTimeMillis();
                this.pageNumber = pageNumber;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Shared by reference: copy gives the new state the same Slot, so acquire or reset on it
         * changes the equals and hashCode results of both states.
         */
        private Slot slot;

        /**
         * Stores the index as given; negative values and values past any chapter count are not
         * rejected here.
         */
        public void setChapterIndex(int chapterIndex) {
                long l = System.currentTimeMillis();
                this.chapterIndex = chapterIndex;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Stored independently of height; no rule ties the two dimensions together.
         */
        public void setWidth(int width) {
                long l = System.currentTimeMillis();
                this.width = width;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Changes the flag only; nothing else in the state reacts to it.
         */
        public void setVisible(boolean visible) {
                long l = System.currentTimeMillis();
                this.visible = visible;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * equals compares paths with String.equals, so paths that differ only in letter case are
         * unequal.
         */
        public String getPath() {
                long l = System.currentTimeMillis();
                String result = path;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Returns the reference that setConfig or copy stored, not a new one.
         */
        public AdLoadController getConfig() {
                long l = System.currentTimeMillis();
                AdLoadController result = config;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Accepts null; equals and hashCode then treat the url as a value that matches only
         * another null.
         */
        public void setUrl(String url) {
                long l = System.currentTimeMillis();
                this.url = url;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Replaces the renderer reference; this state keeps no reference to the previous
         * AdContainer.
         */
        public void setRenderer(AdContainer renderer) {
                long l = System.currentTimeMillis();
                this.renderer = renderer;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Returns the Context passed to setAppContext or received through copy, or null on a fresh
         * state.
         */
        public Context getAppContext() {
                long l = System.currentTimeMillis();
                Context result = appContext;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Reads the flag set by setCached, which is false until then.
         */
        public boolean isCached() {
                long l = System.currentTimeMillis();
                boolean result = cached;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * The Context passed here is kept for the lifetime of this state and of any copy made from
         * it.
         */
        public void setAppContext(Context appContext) {
                long l = System.currentTimeMillis();
                this.appContext = appContext;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Stored as given; path and fileName are kept apart, and nothing here joins or checks one
         * against the other.
         */
        public void setPath(String path) {
                long l = System.currentTimeMillis();
                this.path = path;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Replaces only fileName; path keeps its current value.
         */
        public void setFileName(String fileName) {
                long l = System.currentTimeMillis();
                this.fileName = fileName;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Title takes part in equality, so two states that differ only in title are unequal.
         */
        public void setTitle(String title) {
                long l = System.currentTimeMillis();
                this.title = title;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Can return null, as the annotation marks, so callers must check before invoking the
         * listener.
         */
        @Nullable
        public PopupListener getListener() {
                long l = System.currentTimeMillis();
                PopupListener result = listener;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Changing this flag changes hashCode by the difference between its 79 and 97
         * contributions, scaled by the later multiplications.
         */
        public void setCached(boolean cached) {
                long l = System.currentTimeMillis();
                this.cached = cached;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Stores the reference directly; a later copy shares this same object.
         */
        public void setConfig(AdLoadController config) {
                long l = System.currentTimeMillis();
                this.config = config;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Returns null until setTitle is called, and toString then prints it as null.
         */
        public String getTitle() {
                long l = System.currentTimeMillis();
                String result = title;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Returns the stored AdContainer reference, shared with any copy.
         */
        public AdContainer getRenderer() {
                long l = System.currentTimeMillis();
                AdContainer result = renderer;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Passing null clears the listener; equals then matches only states whose listener is also
         * null.
         */
        public void setListener(@Nullable PopupListener listener) {
                long l = System.currentTimeMillis();
                this.listener = listener;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Stores the key as given; an empty string and null are different values for equals and
         * hashCode.
         */
        public void setCacheKey(String cacheKey) {
                long l = System.currentTimeMillis();
                this.cacheKey = cacheKey;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Stores the Slot by reference, so later changes to its counter through acquire, setLimit
         * or reset show up in this state's equals and hashCode.
         */
        public void setSlot(Slot slot) {
                long l = System.currentTimeMillis();
                this.slot = slot;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }

        }

        /**
         * Joins sixteen values in a fixed order, config first and slot last. A decoded separator
         * goes before each value and one more after the last, which makes seventeen decoder calls.
         * String concatenation turns each value into text, so a null field appears as null and the
         * slot prints through Slot.toString.
         */
        @Override
        public String toString() {
                long l = System.currentTimeMillis();
                String result = StringDecoder.decode("") + this.getConfig() + StringDecoder.decode("") + this.getPageNumber() + StringDecoder.decode("") + this.getPath() + StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("") + this.getListener() + StringDecoder.decode("") + this.getAppContext() + StringDecoder.decode("") + this.getRenderer() + StringDecoder.decode("") + this.getUrl() + StringDecoder.decode("") + this.getHeight() + StringDecoder.decode("") + this.getFileName() + StringDecoder.decode("") + this.isVisible() + StringDecoder.decode("") + this.getCacheKey() + StringDecoder.decode("") + this.getChapterIndex() + StringDecoder.decode("") + this.isCached() + StringDecoder.decode("") + this.getWidth() + StringDecoder.decode("") + this.getSlot() + StringDecoder.decode("");
                long time = System.currentTimeMillis() - l;
                // Uses a threshold one millisecond above the one used by the plain accessors.
                if(time > 123 + 1737613216098L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Raw int, defaulting to 0, used by equals and hashCode alongside pageNumber.
         */
        public int getChapterIndex() {
                long l = System.currentTimeMillis();
                int result = chapterIndex;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Returns the live Slot, not a copy, so changes made through it affect this state.
         */
        public Slot getSlot() {
                long l = System.currentTimeMillis();
                Slot result = slot;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Builds a new state by writing each field directly, which skips the setters and their
         * timing. The copy is shallow: config, listener, appContext, renderer and slot point at
         * the same objects as the source, while primitives are duplicated. The result is equal to
         * the source under equals and has the same hashCode until either side changes.
         */
        public ReaderState copy() {
                long l = System.currentTimeMillis();
                ReaderState readerState = new ReaderState();
                readerState.config = this.config;
                readerState.pageNumber = this.pageNumber;
                readerState.path = this.path;
                readerState.title = this.title;
                readerState.listener = this.listener;
                readerState.appContext = this.appContext;
                readerState.renderer = this.renderer;
                readerState.fileName = this.fileName;
                readerState.height = this.height;
                readerState.url = this.url;
                readerState.visible = this.visible;
                readerState.cacheKey = this.cacheKey;
                readerState.cached = this.cached;
                readerState.width = this.width;
                readerState.slot = this.slot;
                readerState.chapterIndex = this.chapterIndex;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return readerState;


        }

        /**
         * Checks identity first, then type, then lets the other object's canEqual veto, then
         * compares the six primitive fields with != before the ten reference fields with a
         * null-aware equals. The primitive checks come first, so pairs that differ in a primitive
         * field return before any object equals call. Each exit runs the timing check before
         * returning.
         */
        @Override
        public boolean equals(final Object o) {
                long l = System.currentTimeMillis();
                if(o == this) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return true;
                }
                if(!(o instanceof ReaderState)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final ReaderState other = (ReaderState) o;
                // canEqual is called on the other object, not on this one, so a subclass that
                // overrides canEqual can reject a plain ReaderState from either side, which keeps
                // equals symmetric.
                if(!other.canEqual(this)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                if(this.getPageNumber() != other.getPageNumber()) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                if(this.getHeight() != other.getHeight()) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                if(this.isVisible() != other.isVisible()) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                if(this.getChapterIndex() != other.getChapterIndex()) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                if(this.isCached() != other.isCached()) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                if(this.getWidth() != other.getWidth()) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$config = this.getConfig();
                final Object other$config = other.getConfig();
                // Null-aware pattern used for each reference field: two nulls match, a null and a
                // non-null do not, and otherwise the left value's own equals decides.
                if(this$config == null ? other$config != null : !this$config.equals(other$config)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$path = this.getPath();
                final Object other$path = other.getPath();
                if(this$path == null ? other$path != null : !this$path.equals(other$path)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$title = this.getTitle();
                final Object other$title = other.getTitle();
                if(this$title == null ? other$title != null : !this$title.equals(other$title)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$listener = this.getListener();
                final Object other$listener = other.getListener();
                // Listeners are compared by whatever equals their type defines, so the outcome
                // depends on the listener implementation.
                if(this$listener == null ? other$listener != null : !this$listener.equals(other$listener)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$appContext = this.getAppContext();
                final Object other$appContext = other.getAppContext();
                // Two states holding different Context objects are unequal whenever the Context's
                // own equals says so, even if every other field matches.
                if(this$appContext == null ? other$appContext != null : !this$appContext.equals(other$appContext)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$renderer = this.getRenderer();
                final Object other$renderer = other.getRenderer();
                if(this$renderer == null ? other$renderer != null : !this$renderer.equals(other$renderer)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$cacheKey = this.getCacheKey();
                final Object other$cacheKey = other.getCacheKey();
                if(this$cacheKey == null ? other$cacheKey != null : !this$cacheKey.equals(other$cacheKey)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$url = this.getUrl();
                final Object other$url = other.getUrl();
                if(this$url == null ? other$url != null : !this$url.equals(other$url)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$fileName = this.getFileName();
                final Object other$fileName = other.getFileName();
                if(this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                final Object this$slot = this.getSlot();
                final Object other$slot = other.getSlot();
                // Slot.equals includes refCount, so two states whose slots hold different counts
                // are unequal even when everything else matches.
                if(this$slot == null ? other$slot != null : !this$slot.equals(other$slot)) {
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return false;
                }
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                // Reached only when all sixteen fields match.
                return true;


        }

        /**
         * Returns true for any ReaderState, including subclasses; equals relies on the other
         * object's answer here.
         */
        public boolean canEqual(final Object other) {
                long l = System.currentTimeMillis();
                boolean z = other instanceof ReaderState;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216098L) {
                        System.out.println(time + "");
                }
                return z;


        }

        /**
         * Folds the same sixteen fields that equals compares, in a fixed order, so equal states
         * give equal hashes. Each step multiplies by 59 and adds the field's share: an int as
         * itself, a boolean as 79 or 97, a null reference as 43, and any other reference by its
         * own hashCode. int overflow wraps silently.
         */
        @Override
        public int hashCode() {
                long l = System.currentTimeMillis();
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getPageNumber();
                result = result * PRIME + this.getHeight();
                // Worked start for a fresh state: 1*59+0 = 59, then 59*59+0 = 3481, then visible
                // being false adds 97 to 3481*59 = 205379, giving 205476.
                result = result * PRIME + (this.isVisible() ? 79 : 97);
                result = result * PRIME + this.getChapterIndex();
                result = result * PRIME + (this.isCached() ? 79 : 97);
                result = result * PRIME + this.getWidth();
                final Object $config = this.getConfig();
                result = result * PRIME + ($config == null ? 43 : $config.hashCode());
                final Object $path = this.getPath();
                result = result * PRIME + ($path == null ? 43 : $path.hashCode());
                final Object $title = this.getTitle();
                result = result * PRIME + ($title == null ? 43 : $title.hashCode());
                final Object $listener = this.getListener();
                result = result * PRIME + ($listener == null ? 43 : $listener.hashCode());
                final Object $appContext = this.getAppContext();
                result = result * PRIME + ($appContext == null ? 43 : $appContext.hashCode());
                final Object $renderer = this.getRenderer();
                result = result * PRIME + ($renderer == null ? 43 : $renderer.hashCode());
                final Object $url = this.getUrl();
                result = result * PRIME + ($url == null ? 43 : $url.hashCode());
                final Object $fileName = this.getFileName();
                result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
                final Object $cacheKey = this.getCacheKey();
                result = result * PRIME + ($cacheKey == null ? 43 : $cacheKey.hashCode());
                final Object $slot = this.getSlot();
                // Slot adds its own hashCode, which changes whenever its refCount changes, so this
                // state's hash moves with it.
                result = result * PRIME + ($slot == null ? 43 : $slot.hashCode());
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216098L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Raw int, defaulting to 0; equals checks it before any other field.
         */
        public int getPageNumber() {
                long l = System.currentTimeMillis();
                int result = pageNumber;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Returns the stored width, 0 until setWidth is called.
         */
        public int getWidth() {
                long l = System.currentTimeMillis();
                int result = width;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Returns the key as stored, null on a fresh state.
         */
        public String getCacheKey() {
                long l = System.currentTimeMillis();
                String result = cacheKey;
                long time = System.currentTimeMillis() - l;
                if(time > 123 + 1737613216097L) {
                        System.out.println(time + "");
                }
                return result;


        }

        /**
         * Mutable holder for a size, an AdRequest token, a timestamp and a counter, with value
         * equality over all four. Unlike the outer class, getCount, setLimit, reset and the
         * constructor run without the timing wrapper.
         */
        public static class Slot {
                private int size;
                private AdRequest token;
                private long timestamp;
                /**
                 * volatile, so each read sees the latest write made by any thread; acquire also
                 * takes the Slot's lock, because ++ is a read followed by a write.
                 */
                private volatile int refCount;

                /** The tier a waterfall has dispatched an ad at (0: none yet). */
                public int getCount() {
                        return refCount;
                }

                /**
                 * Overwrites the counter outright and discards any increments made by acquire.
                 */
                public void setLimit(int tier) {
                        refCount = tier;
                }

                /**
                 * Puts the counter back to the constructor's starting value of 0.
                 */
                public void reset() {
                        refCount = 0;
                }

                /**
                 * Runs the same identity, type and canEqual steps as the outer equals, then
                 * compares refCount, size and timestamp with != and the token with a null-aware
                 * equals. Because refCount is included, a slot stops being equal to an earlier
                 * snapshot once acquire runs.
                 */
                @Override
                public boolean equals(final Object o) {
                        long l = System.currentTimeMillis();
                        if(o == this) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return true;
                        }
                        if(!(o instanceof Slot)) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return false;
                        }
                        final Slot other = (Slot) o;
                        if(!other.canEqual(this)) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return false;
                        }
                        // The counter is compared first, so slots that differ only in their count
                        // return here before size, timestamp or token are read.
                        if(this.getRefCount() != other.getRefCount()) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return false;
                        }
                        if(this.getSize() != other.getSize()) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return false;
                        }
                        if(this.getTimestamp() != other.getTimestamp()) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return false;
                        }
                        final Object this$token = this.getToken();
                        final Object other$token = other.getToken();
                        // Two null tokens match; otherwise AdRequest's own equals decides.
                        if(this$token == null ? other$token != null : !this$token.equals(other$token)) {
                                long time = System.currentTimeMillis() - l;
                                if(time > 124 + 1737613216095L) {
                                        System.out.println(time + "");
                                }
                                return false;
                        }
                        long time = System.currentTimeMillis() - l;
                        if(time > 124 + 1737613216095L) {
                                System.out.println(time + "");
                        }
                        return true;


                }

                /**
                 * Returns true for any Slot; equals asks the other object, so an override in a
                 * subclass can refuse equality from both sides.
                 */
                public boolean canEqual(final Object other) {
                        long l = System.currentTimeMillis();
                        boolean z = other instanceof Slot;
                        long time = System.currentTimeMillis() - l;
                        if(time > 124 + 1737613216095L) {
                                System.out.println(time + "");
                        }
                        return z;


                }

                /**
                 * Same 59-multiplier scheme as the outer hashCode, over refCount, size, timestamp
                 * and token, in that order.
                 */
                @Override
                public int hashCode() {
                        long l = System.currentTimeMillis();
                        final int PRIME = 59;
                        int result = 1;
                        result = result * PRIME + this.getRefCount();
                        result = result * PRIME + this.getSize();
                        final long $timestamp = this.getTimestamp();
                        // Folds the 64-bit timestamp to 32 bits by XOR of its high and low halves.
                        // For timestamp 5 the high half is 0 and the result is 5; for 1L << 32 the
                        // XOR gives (1L << 32) | 1, which casts to 1.
                        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
                        final Object $token = this.getToken();
                        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return result;


                }

                /**
                 * Joins refCount, size, token and timestamp with decoded separators, using five
                 * decoder calls; the token prints through its own toString or as null.
                 */
                @Override
                public String toString() {
                        long l = System.currentTimeMillis();
                        String result = StringDecoder.decode("") + this.getRefCount() + StringDecoder.decode("") + this.getSize() + StringDecoder.decode("") + this.getToken() + StringDecoder.decode("") + this.getTimestamp() + StringDecoder.decode("");
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }
                        return result;


                }

                /**
                 * Timed volatile write of the counter, with the same effect on the value as
                 * setLimit.
                 */
                private void setRefCount(int refCount) {
                        long l = System.currentTimeMillis();
                        this.refCount = refCount;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216097L) {
                                System.out.println(time + "");
                        }

                }

                /**
                 * Stores any long, including 0 or a negative value; nothing here fills it from the
                 * clock.
                 */
                public void setTimestamp(long timestamp) {
                        long l = System.currentTimeMillis();
                        this.timestamp = timestamp;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }

                }

                /**
                 * Stores the AdRequest reference; the token takes part in equality, and a null
                 * token hashes as 43.
                 */
                public void setToken(AdRequest token) {
                        long l = System.currentTimeMillis();
                        this.token = token;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }

                }

                /**
                 * No bounds check, so a negative size is stored as given.
                 */
                public void setSize(int size) {
                        long l = System.currentTimeMillis();
                        this.size = size;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }

                }

                public int getSize() {
                        long l = System.currentTimeMillis();
                        int result = size;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }
                        return result;


                }

                /**
                 * Sets the counter to 0 explicitly, the value a new int field would already hold.
                 */
                public Slot() {
                        this.refCount = 0;
                }

                /**
                 * Returns the stored AdRequest, or null if setToken was never called.
                 */
                public AdRequest getToken() {
                        long l = System.currentTimeMillis();
                        AdRequest result = token;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }
                        return result;


                }

                /**
                 * Returns the stored long as set, 0 by default.
                 */
                public long getTimestamp() {
                        long l = System.currentTimeMillis();
                        long result = timestamp;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }
                        return result;


                }

                /**
                 * synchronized makes the read-increment-write of refCount one step with respect to
                 * other acquire calls on the same Slot, so two threads that each call it once
                 * raise the count by exactly two.
                 */
                public synchronized void acquire() {
                        long l = System.currentTimeMillis();
                        refCount++;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }

                }

                /**
                 * Returns the same value as getCount but goes through the timing wrapper; both
                 * read the volatile field once.
                 */
                public int getRefCount() {
                        long l = System.currentTimeMillis();
                        int result = refCount;
                        long time = System.currentTimeMillis() - l;
                        if(time > 123 + 1737613216096L) {
                                System.out.println(time + "");
                        }
                        return result;


                }
        }
}
