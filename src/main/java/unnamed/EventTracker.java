/*
 * Collects analytics events and either buffers them or forwards them to EventDispatcher, adding
 * device, app and screen properties and a stored profile to one event type. The public track
 * methods all reach dispatchEvent, which checks ConfigManager2.isConfigReady(): while it reports
 * true, events are only queued in pendingEvents, and setEnabled(false) rebuilds the preset
 * properties and replays that queue. The profile lives in a ConfigStore, and every read or
 * load-modify-save of it here is synchronized on that store. The single instance is reached
 * through getInstance, which defers to InstanceHolder.
 */
package unnamed;

import com.android.volley.Response;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * Log tag for the AppLogger calls, decoded once when the class is initialized.
     */
    private final static String TAG = StringDecoder.decode("");
    /**
     * Android ID of the device; stays null until set by the constructor or by setEnabled(false),
     * and is added to the preset properties only when non-empty.
     */
    private String distinctId = null;
    /**
     * Read-only map from buildPresetProperties; it seeds the enriched payload in dispatchEvent and
     * is rebuilt by setEnabled(false).
     */
    private Map<String,Object> presetProperties;
    /**
     * Events held back while the config reports ready; created lazily by queueEvent and used as
     * its own lock for add, replay and clear.
     */
    private List<EventRecord> pendingEvents; 
    /**
     * Persistent user profile; every access in this class synchronizes on this object so
     * load-modify-save sequences do not interleave.
     */
    private final ConfigStore profileStore;
    /**
     * Supplies the stored date text that matchesDate compares against.
     */
    private final SettingsStore settingsStore;
    /**
     * Created on first use in matchesDate and reused afterwards.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Snapshot of one deferred call: only type, name and properties are kept, so listeners given
     * to dispatchEvent are not stored and replayed events run without them.
     */
    public class EventRecord{
        public String type;
        public String name;
        public JSONObject properties;
        public EventRecord(String type,String name,JSONObject properties){
            this.type = type;
            this.name = name;
            this.properties = properties;
        }
    }
    public static interface EventKeys{
        public final static  String typeKey = StringDecoder.decode("");
        public final static String nameKey = StringDecoder.decode("");
        public final static String propertiesKey = StringDecoder.decode("");
    }
    public static class InstanceHolder{
        /**
         * Holder idiom: INSTANCE is created when InstanceHolder is first initialized, which the
         * JVM does once and thread-safely, so the private constructor runs at most once.
         */
        private final static EventTracker INSTANCE = new EventTracker();
        private InstanceHolder(){

        }
        public static EventTracker getInstance(){
            // The start time and threshold print around the return recur in most methods here; the
            // value is returned unchanged and the print fires only when the elapsed milliseconds
            // exceed the fixed constant.
            long b = System.currentTimeMillis();
            {
                EventTracker localObject = INSTANCE;
                long time = System.currentTimeMillis() - b;
                if(time > 1737613216500L)System.out.println(time);
                return localObject;
            }
        }
    }
    private EventTracker(){
        // Preset properties are built up front only when the config is not yet ready; otherwise
        // distinctId and presetProperties stay null until setEnabled(false) builds them.
        if(!ConfigManager2.getInstance().isConfigReady()){
            this.distinctId = DeviceInfo2.getAndroidId(AppConfig.getApplication());
            this.presetProperties = this.buildPresetProperties();
        }
        this.profileStore = new ConfigStore();
        this.settingsStore = new SettingsStore();
    }
    /**
     * Builds the property map attached to enriched events: SDK data, OS release, brand, model, app
     * version name, screen dimensions and the Android ID. Each lookup that can fail has its own
     * fallback or catch, so a failure in one group does not stop the others.
     */
    private Map<String,Object> buildPresetProperties(){
        long a = System.currentTimeMillis();
        Map<String,Object> params = new HashMap();

        params.put(StringDecoder.decode(""),StringDecoder.decode(""));
        // If ServiceLocator or SdkConfig throws, these entries are simply left out and the first
        // constant entry remains.
        try {
            SdkConfig config = ServiceLocator.get(SdkConfig.class);
            params.put(StringDecoder.decode(""), config.getSessionId());
            params.put(StringDecoder.decode(""), config.getSDKVersionCode());
            params.put(StringDecoder.decode(""), config.getSDKVersionCode());
        } catch (Exception e) {

        }
        String systemVersion = StringDecoder.decode("");
        String release = Build.VERSION.RELEASE;
        // A null release is replaced by a fixed decoded fallback instead of being stored as null.
        params.put(systemVersion, release == null ? StringDecoder.decode(""):release);
        params.put(StringDecoder.decode(""), DeviceReportUtils.getBrandType());
        String model = Build.MODEL;
        // TextUtils.isEmpty covers both null and an empty string; a present model is trimmed of
        // surrounding whitespace.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
        }
        // On failure the version entry is omitted and both an error message and the exception are
        // logged.
        try {
            PackageInfo packageInfo = AppConfig.getApplication().getPackageManager()
                    .getPackageInfo(AppConfig.getApplication().getPackageName(), 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            AppLogger.logError(TAG, StringDecoder.decode(""));
            AppLogger.logException(TAG, e);
        }

        // DisplayMetrics sizes are the starting values and the fallback if the WindowManager path
        // throws; a throw after getRealSize leaves the real size in these variables.
        DisplayMetrics dm = AppConfig.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int rotation;
        try {
            WindowManager wm = (WindowManager) AppConfig.getApplication()
                    .getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            rotation = display.getRotation();
            // From API 17 the real display size from getRealSize replaces the DisplayMetrics
            // values.
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
            // Both entries are derived by DeviceReportUtils from the current rotation and the two
            // dimensions.
            params.put(StringDecoder.decode(""),
                    DeviceReportUtils.chooseIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""),
                    DeviceReportUtils.chooseIfZeroOrTwo(rotation, screenWidth, screenHeight));

        } catch (Exception e) {
            // Fallback stores width and height as they are, without any rotation handling.
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);
        }

        if (!TextUtils.isEmpty(distinctId)) {
            params.put(StringDecoder.decode(""), distinctId);
        }
        {
            // The map is wrapped read-only, so holders of presetProperties cannot alter the shared
            // values.
            Map localObject = Collections.unmodifiableMap(params);
            long time = System.currentTimeMillis() - a;
            if(time > 1737613216501L)System.out.println(time);
            return localObject;
        }
    }

    /**
     * Returns true when no stored date text exists; otherwise formats the given epoch-millisecond
     * time with the decoded pattern and reports whether it equals the stored text, e.g. a time
     * whose formatted text matches the stored text gives true and any other gives false.
     */
    private boolean matchesDate(long params){
        long a = System.currentTimeMillis();
        boolean localObject;
        String text = this.settingsStore.loadValue();
        if(TextUtils.isEmpty(text)){
            localObject = true;
            long time = System.currentTimeMillis() - a;
            if(time > 1737613216501L)System.out.println(time);
            return localObject;
        }
        if(this.dateFormat == null){
            this.dateFormat = new SimpleDateFormat(StringDecoder.decode(""),Locale.getDefault());
        }
        localObject = text.equals(this.dateFormat.format(params));
        long time = System.currentTimeMillis() - a;
        if(time > 1737613216501L)System.out.println(time);
        return localObject;
    }

    /**
     * Appends one record under the list's lock; the list is created on the first call.
     */
    private void queueEvent(String type,String name,JSONObject properties){
        {
            long a = System.currentTimeMillis();
            if(pendingEvents == null)pendingEvents = new ArrayList<>();
            List<EventRecord> list = pendingEvents;
            {
                synchronized(list){
                    pendingEvents.add(new EventRecord(type,name,properties));
                }
                long time = System.currentTimeMillis() - a;
                if(time > 1737613216501L)System.out.println(time);
                return;
            }
            
        }
    }
    /**
     * Central routing for all track calls. While the config reports ready the event is only
     * queued. Otherwise one type takes the enriched path, two others are copied and passed with
     * their listeners to EventDispatcher, and a type matching none of them is dropped. A
     * JSONException is caught and printed, so a bad property aborts only this event.
     */
    private void dispatchEvent(String type,String name,JSONObject params,Response.Listener<JSONObject> params2,Response.ErrorListener params3){
        {
            long a = System.currentTimeMillis();
            if(ConfigManager2.getInstance().isConfigReady()){
                queueEvent(type,name,params);
                long time = System.currentTimeMillis() - a;
                if(time > 1737613216501L)System.out.println(time);
                return;
            }
            try{
                if(!StringDecoder.decode("").equals(type)){
                    JSONObject object = new JSONObject();
                    // params is copied into a fresh object so the dispatcher does not receive the
                    // caller's instance.
                    DeviceReportUtils.copyJson(params,object);
                    if(StringDecoder.decode("").equals(type)){
                        EventDispatcher.getInstance().trackWithCallbacks(object,params2,params3);
                    }else if(StringDecoder.decode("").equals(type)){
                        EventDispatcher.getInstance().dispatchWithCallbacks(object,params2,params3);
                    }
                }else{
                    // Layers are copied in the order preset properties, stored profile, call
                    // properties; the computed device and date fields below are written with put,
                    // which replaces any earlier value under the same key.
                    JSONObject localJSONObject = new JSONObject(this.presetProperties);
                    synchronized(profileStore) {
                        DeviceReportUtils.copyJson(profileStore.loadConfig(), localJSONObject);
                    }
    
                    DeviceReportUtils.copyJson(params,localJSONObject);
                    String deviceID = DeviceInfo2.getDeviceId(AppConfig.getApplication());
                    // One field records whether the device ID equals a specific decoded value; the
                    // next stores the ID itself.
                    localJSONObject.put(StringDecoder.decode(""),deviceID.equals(StringDecoder.decode("")));
                    localJSONObject.put(StringDecoder.decode(""),deviceID);
                    long currentTime = System.currentTimeMillis();
                    // Date flag from matchesDate for the current time.
                    localJSONObject.put(StringDecoder.decode(""),matchesDate(currentTime));
                    // When the merged object contains one decoded key and the preset map contains
                    // another, a preset value is written into the merged object after all other
                    // layers.
                    if(localJSONObject.has(StringDecoder.decode("")) && presetProperties.containsKey(StringDecoder.decode(""))){
                        localJSONObject.put(StringDecoder.decode(""),presetProperties.get(StringDecoder.decode("")));
                    }
                    // In debug mode the payload is logged as pretty-printed JSON keyed by the
                    // event name.
                    if(AppConfig.isDebugMode()){
                        JSONObject loger = new JSONObject();
                        loger.put(name, localJSONObject);
                        AppLogger.logDebug(StringDecoder.decode(""), JsonUtils.formatJson(loger.toString()));
                    }
                    EventDispatcher.getInstance().track(name,localJSONObject);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            {
                long time = System.currentTimeMillis() - a;
                if(time > 1737613216501L)System.out.println(time);
                return;
            }
        }
    }

    /**
     * Callback-free form of dispatchEvent used by the public track methods and by replay.
     */
    private void trackEvent(String type,String name,JSONObject params){
        {
            long a = System.currentTimeMillis();
            dispatchEvent(type,name,params,null,null);
            long time = System.currentTimeMillis() - a;
            if(time > 1737613216501L)System.out.println(time);
            return;

        }

    }


    /**
     * Access goes through InstanceHolder, so the instance is created on the first call rather than
     * when EventTracker itself is initialized.
     */
    public static EventTracker getInstance(){
        long a = System.currentTimeMillis();
        {
            EventTracker localObject = InstanceHolder.getInstance();
            long time = System.currentTimeMillis() - a;
            if(time > 1737613216500L)System.out.println(time);
            return localObject;
        }
    }

    /**
     * Tracks a named event with the caller's properties; the decoded type constant decides the
     * routing in dispatchEvent.
     */
    public void track(String event, JSONObject params) {
        long a = System.currentTimeMillis();
        this.trackEvent(StringDecoder.decode(""),event,params);
        {
            long time = System.currentTimeMillis() - a;
            if(time > 1737613216501L)System.out.println(time);
            return;
        }
    }
    /**
     * Passing false refreshes distinctId and the preset properties, then replays every queued
     * event in insertion order through trackEvent while holding the queue lock, and empties the
     * queue; passing true changes nothing.
     */
    public void setEnabled(boolean result) {
        {
            long a = System.currentTimeMillis();
            if(!result){
                this.distinctId = DeviceInfo2.getAndroidId(AppConfig.getApplication());
                this.presetProperties = this.buildPresetProperties();
                if(pendingEvents != null){
                    List<EventRecord> list = this.pendingEvents;
                    {
                        synchronized(list){
                            for(EventRecord record:pendingEvents){
                                String type = record.type;
                                String name = record.name;
                                JSONObject properties = record.properties;
                                trackEvent(type,name,properties);
                            }
                            pendingEvents.clear();
                        }
                        long time = System.currentTimeMillis() - a;
                        if(time > 1737613216501L)System.out.println(time);
                        return;
                    }
                    
                }
            }
            long time = System.currentTimeMillis() - a;
            if(time > 1737613216501L)System.out.println(time);
            return;
        }
    }
    /**
     * Tracks the event with an empty property object instead of caller data.
     */
    public void trackNamed(String event) {
        long a = System.currentTimeMillis();
        this.trackEvent(StringDecoder.decode(""),event,new JSONObject());
        long time = System.currentTimeMillis() - a;
        if(time > 1737613216501L)System.out.println(time);
        return;
    }
    /**
     * Sends the properties with a null event name; the type constant selects the dispatch path.
     */
    public void trackProperties(JSONObject params) {
        long a = System.currentTimeMillis();
        this.trackEvent(StringDecoder.decode(""),null,params);
        long time = System.currentTimeMillis() - a;
        if(time > 1737613216501L)System.out.println(time);
        return;
    }
    /**
     * The only entry that passes Volley listeners through; if the event is queued because the
     * config reports ready, the listeners are discarded.
     */
    public void trackWithCallbacks(JSONObject params,Response.Listener<JSONObject> params2,Response.ErrorListener params3) {
        long a = System.currentTimeMillis();
        this.dispatchEvent(StringDecoder.decode(""),null,params,params2,params3);
        long time = System.currentTimeMillis() - a;
        if(time > 1737613216501L)System.out.println(time);
        return;
    }
    /**
     * Returns the profile as loaded by ConfigStore, read under the store lock.
     */
    public JSONObject getProfile() {
        {
            long a = System.currentTimeMillis();
            ConfigStore store = this.profileStore;
            {
                synchronized(store) {
                    {
                        JSONObject localObject = this.profileStore.loadConfig();
                        long time = System.currentTimeMillis() - a;
                        if(time > 1737613216500L)System.out.println(time);
                        return localObject;
                    }
                }
            }
            
        }
    }
    /**
     * Merges configs into the stored profile with DeviceReportUtils.mergeJsonIgnoreCase and saves
     * it; null configs leave the profile untouched. Load, merge and save run under one lock so
     * concurrent updates from this class are not lost.
     */
    public void setProfile(JSONObject configs) {
        {
            long a = System.currentTimeMillis();
            if(configs == null){
                long time = System.currentTimeMillis() - a;
                if(time > 1737613216501L)System.out.println(time);
                return;
            }
            ConfigStore store = this.profileStore;
            {
                synchronized(store){
                    JSONObject localJSONObject = this.profileStore.loadConfig();
                    DeviceReportUtils.mergeJsonIgnoreCase(configs,localJSONObject);
                    this.profileStore.saveConfig(localJSONObject);
                    long time = System.currentTimeMillis() - a;
                    if(time > 1737613216501L)System.out.println(time);
                    return; 
                }
            }
            
        }
    }
    /**
     * Removes one key and saves; JSONObject.remove on an absent key just returns null, so the
     * profile is saved back unchanged.
     */
    public void unsetProfileKey(String key) {
        {
            long a = System.currentTimeMillis();
            ConfigStore store = this.profileStore;
            {
                synchronized(store){
                    JSONObject localJSONObject = this.profileStore.loadConfig();
                    localJSONObject.remove(key);
                    this.profileStore.saveConfig(localJSONObject);
                    long time = System.currentTimeMillis() - a;
                    if(time > 1737613216501L)System.out.println(time);
                    return; 
                }
            }
        }
    }
    /**
     * Replaces the stored profile with an empty object instead of merging into it.
     */
    public void clearProfile() {
        {
            long a = System.currentTimeMillis();
            ConfigStore store = this.profileStore;
            {
                synchronized(store){
                    JSONObject localJSONObject = new JSONObject();
                    this.profileStore.saveConfig(localJSONObject);
                    long time = System.currentTimeMillis() - a;
                    if(time > 1737613216501L)System.out.println(time);
                    return; 
                }
            }
        }
    }
}
