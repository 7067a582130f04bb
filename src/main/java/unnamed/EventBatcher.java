/*
 * Stores analytics events in a local database and uploads them in batches, running every database
 * step through one Handler whose callback is this class. The public methods only post messages;
 * handleMessage unwraps each message, runs the database work for it in dispatchMessage, and
 * reposts it with a growing delay when the database is locked. Upload goes through a check
 * message: when the stored count reaches the given threshold, takeStats loads and deletes the
 * stored rows inside a Room transaction, by way of call(), and the rows are handed to StatSender.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class EventBatcher implements Handler.Callback, Callable {
    /**
     * Message codes for the handler: each public method posts one of these and dispatchMessage
     * picks its case from it.
     */
    private static final int MSG_FLUSH = 101;
    private static final int MSG_JSON = 102;
    private static final int MSG_CHECK = 103;
    private static final int MSG_STAT = 104;

    private final Handler handler;
    private final StatSender store;
    private final AdListener4 listener;

    /**
     * Wraps a payload once a message has failed on a locked database; retryCount records how many
     * times it has been rescheduled, and dispatchMessage unwraps it in every case that reads a
     * payload.
     */
    public static class MessageHolder {
        public int retryCount;
        public Object payload;
    }

    public EventBatcher(UploadConfig batcherConfig, AdListener4 listener) {
        this.store = new StatSender(batcherConfig);
        this.listener = listener;
        // Passing this as the callback routes every posted message back into handleMessage below.
        this.handler = StatUtils.createHandler(StringDecoder.decode(""), this);
    }

    /**
     * Called only from handleMessage, which catches the locked, full and disk I/O SQLite
     * exceptions this method lets escape.
     */
    private void dispatchMessage(Message message) {
        long start = System.currentTimeMillis();
        Object payload = message.obj;

        switch (message.what) {
            case MSG_FLUSH:
                StatDatabase.getInstance().clearExpired();
                StatDatabase.getInstance().beginTransaction();
                StatUtils.log(StringDecoder.decode(""));
                break;

            case MSG_JSON: {
                // A retried message carries a MessageHolder instead of the raw object, so each
                // case unwraps it before casting.
                JSONObject jsonObject = (payload instanceof MessageHolder) ? (JSONObject) ((MessageHolder) payload).payload : (JSONObject) payload;
                List<Stat> stats = StatUtils.parseEventNames(jsonObject);
                // A null or empty parse result writes nothing.
                if (stats != null && !stats.isEmpty()) {
                    StatDatabase.getInstance().insertAll(stats);
                    StatUtils.log(StringDecoder.decode("") + stats);
                }
                break;
            }

            case MSG_CHECK: {
                StatUtils.log(StringDecoder.decode(""));
                // The int posted by scheduleCheck is read here as the count threshold; with 0,
                // which flush() passes, any non-zero count qualifies.
                int maxCount = (payload instanceof MessageHolder) ? (int) ((MessageHolder) payload).payload : (int) payload;
                int statCount = 0;

                try {
                    statCount = StatDatabase.getInstance().countStats();
                } catch (Exception e) {
                    AppLogger.logException(StringDecoder.decode(""), e);
                }

                if (listener != null && statCount != 0) {
                    listener.onStatusChanged(2);
                }

                // Example: threshold 50 with 30 stored rows sends nothing; with 50 or more stored
                // rows the batch is taken and sent.
                if (statCount != 0 && statCount >= maxCount) {
                    // When crash reporting is enabled the upload is skipped, and the stored rows
                    // stay for a later check.
                    if (ServiceLocator.get(SdkConfig.class).isCrashReportEnabled()) {
                        StatUtils.log(StringDecoder.decode(""));
                        break;
                    }

                    try {
                        // runInTransaction invokes call() on this object, so loading and deleting
                        // the batch happen in one Room transaction.
                        List<Stat> statsToSend = (List<Stat>) StatDatabase.getDatabase().runInTransaction(this);
                        store.send(statsToSend);
                        StatUtils.log(StringDecoder.decode("") + statsToSend);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case MSG_STAT: {
                // A Stat that fails to insert because the disk is full is dropped after the stack
                // trace, and the log line still runs.
                Stat stat = (payload instanceof MessageHolder) ? (Stat) ((MessageHolder) payload).payload : (Stat) payload;
                try {
                    StatDatabase.getInstance().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.log(StringDecoder.decode("") + stat);
                break;
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613208031L) System.out.println(String.valueOf(end - start));
    }

    // A locked database is retried after 3 s first, then after 5 s once the open transaction is ended.
    private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
        long start = System.currentTimeMillis();
        Object obj = message.obj;

        if (obj instanceof MessageHolder) {
            MessageHolder holder = (MessageHolder) obj;
            // A holder with count 1 means this is the second lock failure; any later failure,
            // count 2, takes the else branch and rethrows.
            if (holder.retryCount == 1) {
                holder.retryCount++;
                StatDatabase.getDatabase().endTransaction();
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                handler.sendMessageDelayed(message, 5000);
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208031L) System.out.println(String.valueOf(elapsed));
                // Thrown from inside handleMessage's catch block, so this exception leaves
                // handleMessage uncaught.
                throw e;
            }
        } else {
            MessageHolder holder = new MessageHolder();
            holder.retryCount = 1;
            holder.payload = obj;
            // Putting the holder into the message makes the next attempt take the retry branch
            // above.
            message.obj = holder;
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(message, 3000);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208031L) System.out.println(String.valueOf(elapsed));
    }

    /**
     * Set only after the runnable has been replaced, so a failed or skipped attempt is tried again
     * on the next message.
     */
    private volatile boolean hooked = false;

    // Wraps the tracker's runnable via reflection so exceptions thrown by it are logged instead of propagating.
    private void hookInvalidationTracker() {
        long start = System.currentTimeMillis();
        if (hooked) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208030L) System.out.println(String.valueOf(elapsed));
            return;
        }

        try {
            InvalidationTracker tracker = StatDatabase.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Runnable original = (Runnable) field.get(tracker);
            // No runnable to wrap: hooked stays false and the hook is tried again later.
            if (original == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208030L) System.out.println(String.valueOf(elapsed));
                return;
            }

            Runnable wrapped = new Runnable() {
                @Override
                public void run() {
                    long innerStart = System.currentTimeMillis();
                    try {
                        original.run();
                    } catch (Exception e) {
                        AppLogger.logException(StringDecoder.decode(""), e);
                    }
                    long innerElapsed = System.currentTimeMillis() - innerStart;
                    if (innerElapsed > 1737613208028L) System.out.println(String.valueOf(innerElapsed));
                }
            };

            field.set(tracker, wrapped);
            hooked = true;
        } catch (Exception e) {
            AppLogger.logException(StringDecoder.decode(""), e);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208030L) System.out.println(String.valueOf(elapsed));
    }

    @Override
    public Object call() throws Exception {
        long start = System.currentTimeMillis();
        List<Stat> stats = takeStats();
        long end = System.currentTimeMillis();
        if (end - start > 1737613208031L) System.out.println(String.valueOf(end - start));
        return stats;
    }

    @Override
    public boolean handleMessage(Message message) {
        long start = System.currentTimeMillis();
        // A null message is ignored.
        if (message == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
            return false;
        }

        // Runs on every message but does nothing once the hook is in place.
        hookInvalidationTracker();

        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain makes a copy because the Looper recycles the original after handling
            // returns, so the original must not be posted again.
            retryMessage(Message.obtain(message), e);
        } catch (SQLiteFullException e) {
            // Full and disk I/O failures are only printed; the message is not retried.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    /**
     * Posts the step that clears expired rows and begins a transaction.
     */
    public void requestFlush() {
        long start = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
    }

    public void recordStat(String eventName, JSONObject data) {
        long start = System.currentTimeMillis();
        // The Stat is built on the caller's thread; only the insert runs through the handler.
        Stat stat = StatUtils.createStat(eventName, data);
        Message msg = handler.obtainMessage(MSG_STAT, stat);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
    }

    public void flush() {
        long start = System.currentTimeMillis();
        // A threshold of 0 means any stored row triggers an upload.
        scheduleCheck(0);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
    }


    public List<Stat> takeStats() throws Exception {
        long start = System.currentTimeMillis();
        StatDatabase.getInstance().beginTransaction();

        List<Stat> statsList;
        try {
            // If loading fails, the empty list makes the method return without deleting anything.
            statsList = StatDatabase.getInstance().loadAll();
        } catch (Exception e) {
            statsList = new ArrayList<>();
            AppLogger.logException(StringDecoder.decode(""), e);
        }

        List<String> idList = new ArrayList<>();
        if (statsList.isEmpty()) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208030L) System.out.println(String.valueOf(end - start));
            return statsList;
        } else {
            // Rows are deleted by sessionId, so every row whose sessionId matches one in this
            // batch is removed along with it.
            for (Stat stat : statsList) {
                idList.add(stat.sessionId);
            }
            StatDatabase.getInstance().deleteByIds(idList);
            long end = System.currentTimeMillis();
            if (end - start > 1737613208030L) System.out.println(String.valueOf(end - start));
            return statsList;
        }
    }

    public void enqueueJson(JSONObject json) {
        long start = System.currentTimeMillis();
        // The object is reduced by DeviceInfoHelper.optDataObject before posting, and MSG_JSON
        // parses only that result.
        JSONObject formatted = DeviceInfoHelper.optDataObject(json);
        Message msg = handler.obtainMessage(MSG_JSON, formatted);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
    }

    public void scheduleCheck(int delay) {
        long start = System.currentTimeMillis();
        // The value is boxed into message.obj and read back as the threshold of the MSG_CHECK
        // case.
        Message msg = handler.obtainMessage(MSG_CHECK, delay);
        handler.sendMessage(msg);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208029L) System.out.println(String.valueOf(end - start));
    }

}
