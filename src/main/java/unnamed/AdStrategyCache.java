/*
 * Caches ad strategies as one protobuf file per ad type and fills documents with strategy sections
 * from the stored ad policy. parseTables and processTables look up each document's sections, first
 * in the policy's secondary docs and then in its primary docs. They hand every document to the
 * callback and pass those without sections to uploadTables. uploadTables asks the RuleStore given
 * to setLoader to fetch each one. On success, applyStrategy reads the cached file for that ad
 * type, converts it and saves it through AdPositionCache, or falls back to the loader's
 * applyRules. setLoader must run before any batch leaves documents without sections.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStrategyCache {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static AdStrategyCache instance;
    private final Context context;
    /**
     * Set only by setLoader; uploadTables uses it to fetch missing tables and applyStrategy uses
     * it as the fallback when no cached strategy exists.
     */
    private RuleStore loader;
    /**
     * Subdirectory under the base storage directory that holds one strategy file per ad type.
     */
    private final static String cacheDirName = StringDecoder.decode("");

    /**
     * Passed as the second argument to FileUtils2.getExternalFilesDirOrInternal when the base
     * directory is chosen.
     */
    private static final String storageKey = null;

    private AdStrategyCache(Context context) {
        this.context = context;
    }

    /**
     * The first call builds the instance from AppConfig.getApplication(); later calls return that
     * same object.
     */
    public static AdStrategyCache getInstance() {
        long startTime_1 = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdStrategyCache(AppConfig.getApplication());
        }
        final AdStrategyCache result = instance;
        long timeCost_1 = System.currentTimeMillis() - startTime_1;
        if(timeCost_1>1737613215955L){
            System.out.println(timeCost_1+"");
        }
        return result;
    }

    /**
     * The latch counts every missing document, and each one releases it exactly once. Documents
     * that already carry sections release it at once, and fetched ones release it from their
     * callback. For example, with 3 missing documents of which one has sections, the latch starts
     * at 3 and drops to 2 in the loop; it reaches 0 only after both fetch callbacks report.
     */
    private void uploadTables(List<AdStrategyConfig.Document> strategies, List<AdStrategyConfig.Document> missingDocs) {
        long startTime_2 = System.currentTimeMillis();
        // With no missing documents there is nothing to fetch or wait for, so no latch or waiting
        // task is created.
        if (missingDocs.size() == 0) {

            long timeCost_2 = System.currentTimeMillis() - startTime_2;
            if(timeCost_2>1737613215955L){
                System.out.println(timeCost_2+"");
            }
            return;
        }
        CountDownLatch latch = new CountDownLatch(missingDocs.size());
        // This batch start time is captured before the loop, so the elapsed time logged later
        // covers every fetch in the batch.
        long startTime = System.currentTimeMillis();
        for (AdStrategyConfig.Document doc : missingDocs) {
            String summary = doc.getSummary();
            String title = doc.getTitle();
            // A document's own sections may come from its input JSON; in that case it needs no
            // fetch.
            if (doc.getSections() == null || doc.getSections().size() <= 0) {
                // The title serves as the ad type, and the summary is passed to fetch and later to
                // applyStrategy.
                loader.fetch(title, summary, new BidCallback() {
                    @Override
                    public void onFail(String msg) {
                        long startTime = System.currentTimeMillis();
                        // A failure still counts down, so the waiting task is not held until its
                        // timeout by one failed fetch.
                        latch.countDown();
                        long timeCost = System.currentTimeMillis() - startTime;
                        if(timeCost>1737613215954L){
                            System.out.println(timeCost+"");
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        long startTime = System.currentTimeMillis();
                        handleSuccess((String) obj);
                        long timeCost = System.currentTimeMillis() - startTime;
                        if(timeCost>1737613215954L){
                            System.out.println(timeCost+"");
                        }
                    }

                    public void handleSuccess(String str) {
                        long startTime = System.currentTimeMillis();
                        // The count drops before applyStrategy runs, so the latch can reach zero
                        // while the last strategy is still being applied.
                        latch.countDown();
                        applyStrategy(title, summary);
                        long timeCost = System.currentTimeMillis() - startTime;
                        if(timeCost>1737613215954L){
                            System.out.println(timeCost+"");
                        }
                    }
                });
            } else {
                latch.countDown();
            }
        }
        // The wait runs on TaskExecutor so the caller is not blocked; the task only logs the
        // outcome.
        TaskExecutor.execute(() -> {
            long taskStart = System.currentTimeMillis();
            try {
                // Returns false if 30 seconds pass with the count still above zero; the log then
                // reports the remaining count.
                boolean completed = latch.await(30L, TimeUnit.SECONDS);
                String status = StringDecoder.decode(completed ? "" : "");
                long elapsedTime = System.currentTimeMillis() - startTime;
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + status + 
                        StringDecoder.decode("") + latch.getCount() + StringDecoder.decode("") + elapsedTime + StringDecoder.decode(""));
            } catch (InterruptedException e) {
            }
            long timeCost = System.currentTimeMillis() - taskStart;
            if(timeCost>1737613215955L){
                System.out.println(timeCost+"");
            }
        });

        long timeCost_2 = System.currentTimeMillis() - startTime_2;
        if(timeCost_2>1737613215955L){
            System.out.println(timeCost_2+"");
        }
    }

    /**
     * 获取策略item
     */
    private ArrayList<AdStrategyConfig.Section> findStrategyItems(AdStrategyConfig config, String adType) {
        // Returns the sections of the first document whose title equals adType. The result may be
        // null or empty, and the callers log the two cases apart. adType must not be null, because
        // equals is called on it.
        long startTime_3 = System.currentTimeMillis();
        // A missing policy is treated the same as a policy with no match.
        if (config == null) {

            long timeCost_3 = System.currentTimeMillis() - startTime_3;
            if(timeCost_3>1737613215955L){
                System.out.println(timeCost_3+"");
            }
            return null;
        }
        // Secondary docs are searched first, so their match wins over a primary doc with the same
        // title.
        if (config.getSecondaryDocs() != null && config.getSecondaryDocs().size() > 0) {
            Iterator it = config.getSecondaryDocs().iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                AdStrategyConfig.Document item = (AdStrategyConfig.Document) it.next();
                if (adType.equals(item.getTitle())) {
                    ArrayList<AdStrategyConfig.Section> arrayList = item.getSections();

                    long timeCost_4 = System.currentTimeMillis() - startTime_3;
                    if(timeCost_4>1737613215955L){
                        System.out.println(timeCost_4+"");
                    }
                    return arrayList;
                }
            } while (true);
        }
        // Primary docs are consulted only when no secondary doc matched.
        if (config.getPrimaryDocs() != null && config.getPrimaryDocs().size() > 0) {
            Iterator it = config.getPrimaryDocs().iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                AdStrategyConfig.Document item = (AdStrategyConfig.Document) it.next();
                if (adType.equals(item.getTitle())) {
                    ArrayList<AdStrategyConfig.Section> arrayList = item.getSections();

                    long timeCost_5 = System.currentTimeMillis() - startTime_3;
                    if(timeCost_5>1737613215955L){
                        System.out.println(timeCost_5+"");
                    }
                    return arrayList;
                }
            } while (true);
        }

        long timeCost_3 = System.currentTimeMillis() - startTime_3;
        if(timeCost_3>1737613215955L){
            System.out.println(timeCost_3+"");
        }
        return null;
    }

    /**
     * Must be called before any batch leaves documents without sections, since uploadTables and
     * applyStrategy use loader with no null check.
     */
    public void setLoader(RuleStore loader) {
        long startTime_6 = System.currentTimeMillis();
        this.loader = loader;
        long timeCost_6 = System.currentTimeMillis() - startTime_6;
        if(timeCost_6>1737613215955L){
            System.out.println(timeCost_6+"");
        }
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String adType) throws Exception {
        // Returns null when the file for adType is missing or unreadable; a parse failure
        // propagates as an exception.
        long startTime_7 = System.currentTimeMillis();
        File strategyFile = getStrategyFile(adType);
        if (strategyFile.exists() && strategyFile.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy result = parseStrategy(strategyFile);
            long timeCost_8 = System.currentTimeMillis() - startTime_7;
            if(timeCost_8>1737613215955L){
                System.out.println(timeCost_8+"");
            }
            return result;
        }
        long timeCost_7 = System.currentTimeMillis() - startTime_7;
        if(timeCost_7>1737613215955L){
            System.out.println(timeCost_7+"");
        }
        return null;
    }

    /**
     * Builds the path base/cacheDirName/adType, using adType directly as the file name.
     */
    public File getStrategyFile(String adType) {
        long startTime_9 = System.currentTimeMillis();
        File base = FileUtils2.getExternalFilesDirOrInternal(context, storageKey);
        File dir = new File(base, cacheDirName);
        // The directory is created as a side effect even on read paths; the file itself is never
        // created here.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, adType);

        long timeCost_9 = System.currentTimeMillis() - startTime_9;
        if(timeCost_9>1737613215955L){
            System.out.println(timeCost_9+"");
        }
        return file;
    }

    /**
     * Applies the same existence and readability check as loadStrategy but returns the File
     * instead of parsing it.
     */
    public File findReadableFile(String strategyFile) {
        long startTime_10 = System.currentTimeMillis();
        File file = getStrategyFile(strategyFile);
        if (file.exists() && file.canRead()) {

            long timeCost_11 = System.currentTimeMillis() - startTime_10;
            if(timeCost_11>1737613215955L){
                System.out.println(timeCost_11+"");
            }
            return file;
        }

        long timeCost_10 = System.currentTimeMillis() - startTime_10;
        if(timeCost_10>1737613215955L){
            System.out.println(timeCost_10+"");
        }
        return null;
    }

    public void saveTable(AdStrategyConfig.Document strategies) {
        long startTime_12 = System.currentTimeMillis();
        // Persistence of the document is left entirely to AdPositionCache.
        AdPositionCache.saveAdPolicyShowCount(strategies);
        long timeCost_12 = System.currentTimeMillis() - startTime_12;
        if(timeCost_12>1737613215955L){
            System.out.println(timeCost_12+"");
        }
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        long startTime_13 = System.currentTimeMillis();
        // Reads the whole stream as a single AdAutoStrategy message; malformed content throws.
        AdAutoStrategyProto.AdAutoStrategy result = AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(file));
        long timeCost_13 = System.currentTimeMillis() - startTime_13;
        if(timeCost_13>1737613215955L){
            System.out.println(timeCost_13+"");
        }
        return result;
    }

    /**
     * Returns false for a null or missing file, or when delete throws; otherwise it returns the
     * result of File.delete.
     */
    public boolean deleteFile(File file) {
        long startTime_14 = System.currentTimeMillis();
        if (file == null || !file.exists()) {
        } else {
            try {
                boolean succeed = file.delete();
                long timeCost_15 = System.currentTimeMillis() - startTime_14;
                if(timeCost_15>1737613215955L){
                    System.out.println(timeCost_15+"");
                }
                return succeed;
            } catch (Exception e) {
                // Logs the absolute path of the file that could not be deleted.
                AppLogger.logWarn(null, StringDecoder.decode("") + file.getAbsoluteFile());
            } 
        }
        long timeCost_14 = System.currentTimeMillis() - startTime_14;
        if(timeCost_14>1737613215955L){
            System.out.println(timeCost_14+"");
        }
        return false;
    }

    /**
     * Batch document fetch and parse.
     */
    @WorkerThread
    public void parseTables(JSONArray array, AdCallback2<List<AdStrategyConfig.Document>> callback) {
        // A null or empty array yields a null result, while processTables gives an empty list in
        // the same case.
        long startTime_16 = System.currentTimeMillis();
        if (array == null || array.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            long timeCost_16 = System.currentTimeMillis() - startTime_16;
            if(timeCost_16>1737613215955L){
                System.out.println(timeCost_16+"");
            }
            return;
        }
        List<AdStrategyConfig.Document> noStrategyDocs = new ArrayList<AdStrategyConfig.Document>();
        List<AdStrategyConfig.Document> strategies = new ArrayList<AdStrategyConfig.Document>();

        // The policy is loaded once and reused for every document in the batch.
        AdStrategyConfig config = AdPositionCache.loadAdPolicy();
        for (int index = 0; index < array.length(); ++index) {
            JSONObject e = array.optJSONObject(index);
            String jsonString = e.toString();
            // fastjson maps each JSON object onto a Document.
            AdStrategyConfig.Document doc = JSON.parseObject(jsonString, AdStrategyConfig.Document.class);
            ArrayList<AdStrategyConfig.Section> strategyList = findStrategyItems(config, doc.getTitle());
            // Non-empty policy sections replace any sections the document already had.
            if (strategyList != null && strategyList.size() > 0) {
                doc.setSections(strategyList);
                strategies.add(doc);
                continue;
            }
            // Null means no policy document matched the title, and empty means one matched without
            // sections; both cases go to the missing list.
            if (strategyList == null) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + 
                        doc.getTitle() + StringDecoder.decode(""));
            } else {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + 
                        doc.getTitle() + StringDecoder.decode(""));
            }

            noStrategyDocs.add(doc);
            // Documents without sections are still returned, so the result keeps every input
            // document in input order.
            strategies.add(doc);
        }

        // The callback receives the list before any fetch starts; fetched strategies are saved
        // through AdPositionCache and never reach this callback.
        callback.onResult(strategies);

        if (noStrategyDocs.size() > 0) {
            // The fetches started here are asynchronous; this method returns without waiting for
            // them.
            uploadTables(strategies, noStrategyDocs);
        }

        long timeCost_16 = System.currentTimeMillis() - startTime_16;
        if(timeCost_16>1737613215955L){
            System.out.println(timeCost_16+"");
        }
    }

    public void applyStrategy(String adType, String summary) {
        long startTime_17 = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            // A load failure is printed and then treated the same as a missing strategy.
            strategy = loadStrategy(adType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A strategy counts as usable only if it has at least one table.
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adType);
            // With no usable cached strategy, the ad type and summary are handed to the loader
            // instead.
            loader.applyRules(adType, summary);
        } else {
            // The converted document takes the summary from the fetch, and it is stored as the
            // policy counter.
            AdStrategyConfig.Document adStrategyDoc = StrategyConverter.convert(strategy);
            adStrategyDoc.setSummary(summary);
            AdPositionCache.saveAdPolicyCounter(adStrategyDoc);
        }

        long timeCost_17 = System.currentTimeMillis() - startTime_17;
        if(timeCost_17>1737613215955L){
            System.out.println(timeCost_17+"");
        }
    }

    /**
     * Batch parse.
     */
    @WorkerThread
    public void processTables(ArrayList<AdStrategyConfig.Document> docs, AdCallback2<List<AdStrategyConfig.Document>> callback) {
        long startTime_18 = System.currentTimeMillis();
        // A null or empty input yields an empty list rather than null, unlike parseTables.
        if (docs == null || docs.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList());
            }

            long timeCost_18 = System.currentTimeMillis() - startTime_18;
            if(timeCost_18>1737613215955L){
                System.out.println(timeCost_18+"");
            }
            return;
        }
        List<AdStrategyConfig.Document> noStrategyDocs = new ArrayList<AdStrategyConfig.Document>();
        List<AdStrategyConfig.Document> strategies = new ArrayList<AdStrategyConfig.Document>();

        AdStrategyConfig config = AdPositionCache.loadAdPolicy();
        for (int index = 0; index < docs.size(); ++index) {
            AdStrategyConfig.Document doc = docs.get(index);
            // The caller's Document objects are modified in place when policy sections are found.
            ArrayList<AdStrategyConfig.Section> strategyList = findStrategyItems(config, doc.getTitle());
            if (strategyList != null && strategyList.size() > 0) {
                doc.setSections(strategyList);
                strategies.add(doc);
                continue;
            }
            if (strategyList == null) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + 
                        doc.getTitle() + StringDecoder.decode(""));
            } else {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + 
                        doc.getTitle() + StringDecoder.decode(""));
            }
            noStrategyDocs.add(doc);
            strategies.add(doc);
        }
        // Like parseTables, this delivers the list before fetching sections for the missing
        // documents.
        callback.onResult(strategies);

        if (noStrategyDocs.size() > 0) {
            uploadTables(strategies, noStrategyDocs);
        }

        long timeCost_18 = System.currentTimeMillis() - startTime_18;
        if(timeCost_18>1737613215955L){
            System.out.println(timeCost_18+"");
        }
    }
}
