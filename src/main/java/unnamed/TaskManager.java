/*
 * Keeps three task items in a lazily created singleton, tracks whether each is done and, in debug
 * mode, can show a dialog listing them. Every static method reaches the items through getInstance,
 * so all callers share one list and one set of flags. showStandardDialog must run at least twice:
 * the first call only records a start time, and a later call more than 20 s after it performs a
 * one-time check. A boolean stored in PreferenceStore2 records that the check has run, so it does
 * not repeat.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {

    /**
     * List order sets the order of dumpItems output, and lookups by type act on the first item
     * whose type matches.
     */
    private List<TaskItem> items = new ArrayList<>();
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile TaskManager instance;

    /**
     * Creates items with ids 1 to 3 and types 0 to 2, all starting as not done; their titles and
     * descriptions are decoded strings.
     */
    private TaskManager() {
        items.add(new TaskItem(1, 0, StringDecoder.decode(""),
                StringDecoder.decode(""), false));
        items.add(new TaskItem(2, 1, StringDecoder.decode(""),
                StringDecoder.decode(""),
                false));
        items.add(new TaskItem(3, 2, StringDecoder.decode(""),
                StringDecoder.decode(""), false));
    }

    public static TaskManager getInstance() {
        long enterTime = System.currentTimeMillis();
        // The inner null check stops two threads that both passed the outer check from each
        // building an instance.
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        TaskManager result = instance;
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613216508L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Returns the done flag of the first item whose type matches. If no item has that type the
     * result is true: for example, 3 matches no type even though id 3 exists, so it returns true.
     */
    public static boolean isItemEnabled(int taskType) {
        long enterTime = System.currentTimeMillis();
        TaskManager.getInstance();

        for (TaskItem item : TaskManager.getInstance().items) {
            if (TaskItem.getTaskType(item) == taskType) {
                boolean done = TaskItem.isDone(item);
                long costTime = System.currentTimeMillis() - enterTime;
                if (costTime > 1737613216508L) {
                    System.out.println(costTime + "");
                }
                return done;
            }
        }
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613216508L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    /**
     * Marks only the first item of that type as done and silently ignores a type no item has. The
     * flags live only in this object and are not stored by this class.
     */
    public static void completeItem(int taskType) {
        long enterTime = System.currentTimeMillis();
        TaskManager.getInstance();

        for (TaskItem item : TaskManager.getInstance().items) {
            if (TaskItem.getTaskType(item) == taskType) {
                item.markDone();
                break;
            }
        }
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613216508L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Once true, showStandardDialog returns at once; it is set either from the stored flag or when
     * the check runs.
     */
    private boolean verified = false;
    /**
     * -1 means no start time yet; any value at or below zero is treated as unset and replaced with
     * SystemClock.elapsedRealtime().
     */
    private long firstSeenMillis = -1;

    /**
     * Returns immediately when not in debug mode, so release builds never record a time or show
     * the dialog.
     */
    public static void showStandardDialog(Activity activity) {
        long enterTime = System.currentTimeMillis();
        if (!AppConfig.isDebugMode()) {
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613216508L) {
                System.out.println(costTime + "");
            }
            return;
        }

        TaskManager.getInstance();

        if (TaskManager.getInstance().verified) {
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613216508L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // Timing example: a first call at 100000 ms records the time; a call at 115000 ms gives a
        // diff of 15000 and does nothing; a call at 125000 ms gives 25000, which exceeds 20000,
        // and runs the check.
        if (TaskManager.getInstance().firstSeenMillis <= 0) {
            TaskManager.getInstance().firstSeenMillis = SystemClock.elapsedRealtime();
        } else {
            long diff = (SystemClock.elapsedRealtime() - TaskManager.getInstance().firstSeenMillis);
            if (diff > 20 * 1000) {
                PreferenceStore2 pref = new PreferenceStore2(activity.getApplicationContext(), StringDecoder.decode(""));

                // A stored true means the check already ran earlier, so verified stays true and
                // nothing is shown.
                TaskManager.getInstance().verified = pref.getBoolean(StringDecoder.decode(""));

                if (!TaskManager.getInstance().verified) {
                    // Setting verified before showing the dialog makes later calls in this process
                    // return early.
                    TaskManager.getInstance().verified = true;

                    // The dialog appears only if some item is not done, but the stored flag is
                    // written in either case, so the check runs only once until that flag is
                    // cleared.
                    if (!TaskManager.getInstance().allItemsEnabled()) {
                        CheckStandardDialog dialog = new CheckStandardDialog(activity);
                        dialog.show(dumpItems());
                    }
                    pref.putBoolean(StringDecoder.decode(""), true);
                }
            }
        }
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613216508L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Joins each item's toString with a newline between entries and none after the last; three
     * items give two separators.
     */
    public static String dumpItems() {
        long enterTime = System.currentTimeMillis();
        TaskManager.getInstance();
        StringBuffer sb = new StringBuffer();

        int i = 0;
        for (TaskItem item : TaskManager.getInstance().items) {
            if (i != 0) {
                sb.append("\n");
            }
            i++;
            sb.append(item.toString());
        }
        String result = sb.toString();
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613216508L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Returns false at the first item not yet done. It reads the singleton's list rather than this
     * object's own field, though in practice both are the same list.
     */
    public boolean allItemsEnabled() {
        long enterTime = System.currentTimeMillis();
        for (TaskItem item : TaskManager.getInstance().items) {
            if (!TaskItem.isDone(item)) {
                long costTime = System.currentTimeMillis() - enterTime;
                if (costTime > 1737613216508L) {
                    System.out.println(costTime + "");
                }
                return false;
            }
        }

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613216508L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    public static class TaskItem {
        private int taskId;
        private int taskType;

        private String title;
        private String description;
        private boolean done;

        /**
         * Both static accessors read the field of the item they are given, so a null item throws
         * NullPointerException.
         */
        public static int getTaskType(TaskItem item) {
            long enterTime = System.currentTimeMillis();
            int type = item.taskType;
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613216507L) {
                System.out.println(costTime + "");
            }
            return type;
        }

        public static boolean isDone(TaskItem item) {
            long enterTime = System.currentTimeMillis();
            boolean done = item.done;
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613216507L) {
                System.out.println(costTime + "");
            }
            return done;
        }

        public TaskItem(int id, int type, String title, String desc, boolean done) {
            this.taskId = id;
            this.taskType = type;
            this.title = title;
            this.description = desc;
            this.done = done;
        }

        /**
         * Builds the id, a decoded separator, the title, another separator and decoded status text
         * chosen by done. Items not done also get a newline, a space and their description.
         */
        @Override
        public String toString() {
            long enterTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append(taskId);
            sb.append(StringDecoder.decode(""));
            sb.append(title);
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(done ? "" : ""));
            if (!done) {
                sb.append("\n ");
                sb.append(description);
            }
            String result = sb.toString();
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613216507L) {
                System.out.println(costTime + "");
            }
            return result;
        }

        /**
         * The change is one-way: no method shown sets done back to false.
         */
        public void markDone() {
            long enterTime = System.currentTimeMillis();
            this.done = true;
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613216507L) {
                System.out.println(costTime + "");
            }
        }
    }

    public interface TaskState {
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
    }
}
