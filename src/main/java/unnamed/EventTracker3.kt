/*
 * Every builder and sender funnels its named arguments into props, which writes each non-null one
 * into a fresh JSONObject under the parameter's own name, in parameter order. The builders only
 * return that object. The senders pass it to send, which names the event and hands it to the
 * Sensors Analytics singleton. When a builder's result is passed to a sender as properties, props
 * flattens its keys into the sent properties instead of nesting them, and nothing is cached
 * between calls.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The app's analytics façade: builds an event's properties and sends the event to Sensors Analytics.
 * The builders take the properties a screen passes by name (and its leading values by position) and put
 * each one that is set under its name; a JSONObject value adds all its properties.
 */
object EventTracker3 {

    /** The properties of [pairs] whose value is set; a JSONObject value is merged in. */
    private fun props(vararg pairs: Pair<String, Any?>): JSONObject {
        // Starts empty on every call, so no property leaks from one event into the next; with no
        // non-null pairs the result is an empty object.
        val json = JSONObject()
        // Pairs are applied in argument order, and put replaces an existing key, so a later pair
        // wins. For example, buildEvent(page = "home", extra1 = a JSONObject holding "page" ->
        // "list") ends with page = "list", because extra1 comes after page and its keys are merged
        // in.
        for ((key, value) in pairs) {
            // A JSONObject value is flattened one level: its keys go in at the top and the pair's
            // own key is dropped. So onEvent("save", properties = build(module = "home")) sends
            // {"module": "home"}, not {"properties": {...}}, and a JSONObject nested inside it
            // stays nested. An Enum is written as its name(), which ignores any toString override.
            // Any other value, such as a String or a number, goes under the pair's key with its
            // type kept.
            when (value) {
                // Unset arguments default to null and are skipped, so the key is absent rather
                // than sent as null. A NaN or infinite Double makes JSONObject.put throw
                // JSONException, and nothing here catches it, so it reaches the caller and no
                // event is sent.
                null -> {}
                is JSONObject -> value.keys().forEach { json.put(it, value.opt(it)) }
                is Enum<*> -> json.put(key, value.name)
                else -> json.put(key, value)
            }
        }
        // The object is new on every call and owned by the caller, who may add keys before passing
        // it on.
        return json
    }

    /**
     * The single exit to Sensors Analytics. Every sender builds its properties first and then
     * calls this on the caller's own thread.
     */
    private fun send(event: Any?, properties: JSONObject) {
        // The event name is the argument's toString, so an enum or a number works, and a null name
        // becomes the empty string. Unlike props, an Enum here goes through toString, which can
        // differ from name() when overridden.
        SensorsDataAPI.sharedInstance().track(event?.toString() ?: "", properties)
    }

    /** Tracks the page view of [page] under its class name. */
    fun attach(page: Any) = send(page.javaClass.simpleName, JSONObject())

    /**
     * Only builds and never sends. eventCode is just a property here, not the event name, so a
     * sender needs the event name passed separately.
     */
    fun build(
        module: Any? = null,
        eventCode: Any? = null,
        pageType: Any? = null,
        action: Any? = null,
        exampleId: Any? = null,
        customId: Any? = null,
        userType: Any? = null,
        market: Any? = null,
        sex: Any? = null,
        faceShape: Any? = null
    ): JSONObject = props("module" to module, "eventCode" to eventCode, "pageType" to pageType, "action" to action, "exampleId" to exampleId, "customId" to customId, "userType" to userType, "market" to market, "sex" to sex, "faceShape" to faceShape)

    /**
     * The widest set of keys. Keys are the parameter names verbatim, including the two non-ASCII
     * ones and snake_case ones such as from_subtype, so renaming a parameter changes the sent key
     * and breaks named call sites. execId and executeId, and gender and genderType, are distinct
     * keys that can both be set.
     */
    fun buildEvent(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        content: Any? = null,
        type: Any? = null,
        status: Any? = null,
        value: Any? = null,
        eventModel: Any? = null,
        position: Any? = null,
        category: Any? = null,
        label: Any? = null,
        user: Any? = null,
        enterPath: Any? = null,
        scene: Any? = null,
        pageFlag: Any? = null,
        materialId: Any? = null,
        funRegion2: Any? = null,
        extra1: Any? = null,
        extra2: Any? = null,
        unlock: Any? = null,
        gender: Any? = null,
        materialName: Any? = null,
        clickName: Any? = null,
        eventValue: Any? = null,
        buyUserId: Any? = null,
        eventTag: Any? = null,
        extId: Any? = null,
        functionCode: Any? = null,
        executeId: Any? = null,
        purchaseChannel: Any? = null,
        memberDuration: Any? = null,
        sourcePage: Any? = null,
        btnName: Any? = null,
        pageName: Any? = null,
        elementName: Any? = null,
        mId: Any? = null,
        actionType: Any? = null,
        material: Any? = null,
        userState: Any? = null,
        item: Any? = null,
        from_subtype: Any? = null,
        element_type_cn: Any? = null,
        element_cn: Any? = null,
        element_status: Any? = null,
        trigger_action: Any? = null,
        name: Any? = null,
        spend_stagger: Any? = null,
        是否渠道号: Any? = null,
        历史旧渠道号: Any? = null,
        duration: Any? = null,
        extraInfo: Any? = null,
        eventStage: Any? = null,
        eventPage: Any? = null,
        eventModule: Any? = null,
        eventTarget: Any? = null,
        eventType: Any? = null,
        genderType: Any? = null,
        aiHairGenderType: Any? = null,
        aiHairType: Any? = null,
        currentPage: Any? = null,
        buttonName: Any? = null,
        vipType: Any? = null,
        extName: Any? = null,
        execId: Any? = null,
        payStatus: Any? = null,
        payType: Any? = null,
        goodsName: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "content" to content, "type" to type, "status" to status, "value" to value, "eventModel" to eventModel, "position" to position, "category" to category, "label" to label, "user" to user, "enterPath" to enterPath, "scene" to scene, "pageFlag" to pageFlag, "materialId" to materialId, "funRegion2" to funRegion2, "extra1" to extra1, "extra2" to extra2, "unlock" to unlock, "gender" to gender, "materialName" to materialName, "clickName" to clickName, "eventValue" to eventValue, "buyUserId" to buyUserId, "eventTag" to eventTag, "extId" to extId, "functionCode" to functionCode, "executeId" to executeId, "purchaseChannel" to purchaseChannel, "memberDuration" to memberDuration, "sourcePage" to sourcePage, "btnName" to btnName, "pageName" to pageName, "elementName" to elementName, "mId" to mId, "actionType" to actionType, "material" to material, "userState" to userState, "item" to item, "from_subtype" to from_subtype, "element_type_cn" to element_type_cn, "element_cn" to element_cn, "element_status" to element_status, "trigger_action" to trigger_action, "name" to name, "spend_stagger" to spend_stagger, "是否渠道号" to 是否渠道号, "历史旧渠道号" to 历史旧渠道号, "duration" to duration, "extraInfo" to extraInfo, "eventStage" to eventStage, "eventPage" to eventPage, "eventModule" to eventModule, "eventTarget" to eventTarget, "eventType" to eventType, "genderType" to genderType, "aiHairGenderType" to aiHairGenderType, "aiHairType" to aiHairType, "currentPage" to currentPage, "buttonName" to buttonName, "vipType" to vipType, "extName" to extName, "execId" to execId, "payStatus" to payStatus, "payType" to payType, "goodsName" to goodsName)

    /**
     * eventName here is only a property, distinct from the event name that the senders take, so
     * setting it names no event.
     */
    fun buildEventParams(
        event: Any? = null,
        page: Any? = null,
        eventName: Any? = null,
        pageSource: Any? = null,
        targetPageSource: Any? = null,
        elementType: Any? = null,
        navContentType: Any? = null,
        substitutionType: Any? = null,
        extraTag: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "eventName" to eventName, "pageSource" to pageSource, "targetPageSource" to targetPageSource, "elementType" to elementType, "navContentType" to navContentType, "substitutionType" to substitutionType, "extraTag" to extraTag)

    /**
     * Keys keep their exact case, so PageID, ModuleName and FunctionID differ from pageName or
     * functionPage, and fun_ is sent as "fun_" with its underscore. Values keep their types:
     * buildParams(userIsVip = true, duration = 12) gives {"userIsVip": true, "duration": 12}.
     */
    fun buildParams(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        content: Any? = null,
        type: Any? = null,
        status: Any? = null,
        value: Any? = null,
        videoNo: Any? = null,
        sceneCode: Any? = null,
        itemName: Any? = null,
        outputType: Any? = null,
        watchCostTime: Any? = null,
        materialName: Any? = null,
        activityGroup: Any? = null,
        activityPage: Any? = null,
        activityPosition: Any? = null,
        categoryName: Any? = null,
        gender: Any? = null,
        materialId: Any? = null,
        functionScene: Any? = null,
        faceType: Any? = null,
        exposureControlString: Any? = null,
        execId: Any? = null,
        payChannel: Any? = null,
        extName: Any? = null,
        wallpaperName: Any? = null,
        payStatus: Any? = null,
        position: Any? = null,
        payType: Any? = null,
        elementName: Any? = null,
        scene: Any? = null,
        actionType: Any? = null,
        PageID: Any? = null,
        ModuleName: Any? = null,
        eventPoint: Any? = null,
        customParam: Any? = null,
        userIsVip: Any? = null,
        FunctionID: Any? = null,
        sex: Any? = null,
        name: Any? = null,
        path: Any? = null,
        metric: Any? = null,
        id: Any? = null,
        targetId: Any? = null,
        targetPath: Any? = null,
        targetParentId: Any? = null,
        currentTitle: Any? = null,
        preTitle: Any? = null,
        fromModule: Any? = null,
        faceShape: Any? = null,
        templateId: Any? = null,
        extNameStr: Any? = null,
        userId: Any? = null,
        fromFunc: Any? = null,
        setWallpaper: Any? = null,
        funId: Any? = null,
        styleName: Any? = null,
        clickAttr: Any? = null,
        spm: Any? = null,
        svn: Any? = null,
        fun_: Any? = null,
        eventParam: Any? = null,
        functionPage: Any? = null,
        function: Any? = null,
        userBlock: Any? = null,
        option: Any? = null,
        functionBlock: Any? = null,
        eventName: Any? = null,
        functionType: Any? = null,
        funcSource: Any? = null,
        funcAction: Any? = null,
        materialWay: Any? = null,
        userType: Any? = null,
        remark: Any? = null,
        objectId: Any? = null,
        objectName: Any? = null,
        categoryLabel: Any? = null,
        sceneValue: Any? = null,
        pageName: Any? = null,
        modelLabel: Any? = null,
        memberStatus: Any? = null,
        fromPage: Any? = null,
        fromAction: Any? = null,
        actionState: Any? = null,
        deviceGender: Any? = null,
        deviceShape: Any? = null,
        new_tone: Any? = null,
        userState: Any? = null,
        sourcePage: Any? = null,
        action_type: Any? = null,
        duration: Any? = null,
        source: Any? = null,
        userCode: Any? = null,
        refTag: Any? = null,
        hairId: Any? = null,
        hairName: Any? = null,
        unLockTony: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "content" to content, "type" to type, "status" to status, "value" to value, "videoNo" to videoNo, "sceneCode" to sceneCode, "itemName" to itemName, "outputType" to outputType, "watchCostTime" to watchCostTime, "materialName" to materialName, "activityGroup" to activityGroup, "activityPage" to activityPage, "activityPosition" to activityPosition, "categoryName" to categoryName, "gender" to gender, "materialId" to materialId, "functionScene" to functionScene, "faceType" to faceType, "exposureControlString" to exposureControlString, "execId" to execId, "payChannel" to payChannel, "extName" to extName, "wallpaperName" to wallpaperName, "payStatus" to payStatus, "position" to position, "payType" to payType, "elementName" to elementName, "scene" to scene, "actionType" to actionType, "PageID" to PageID, "ModuleName" to ModuleName, "eventPoint" to eventPoint, "customParam" to customParam, "userIsVip" to userIsVip, "FunctionID" to FunctionID, "sex" to sex, "name" to name, "path" to path, "metric" to metric, "id" to id, "targetId" to targetId, "targetPath" to targetPath, "targetParentId" to targetParentId, "currentTitle" to currentTitle, "preTitle" to preTitle, "fromModule" to fromModule, "faceShape" to faceShape, "templateId" to templateId, "extNameStr" to extNameStr, "userId" to userId, "fromFunc" to fromFunc, "setWallpaper" to setWallpaper, "funId" to funId, "styleName" to styleName, "clickAttr" to clickAttr, "spm" to spm, "svn" to svn, "fun_" to fun_, "eventParam" to eventParam, "functionPage" to functionPage, "function" to function, "userBlock" to userBlock, "option" to option, "functionBlock" to functionBlock, "eventName" to eventName, "functionType" to functionType, "funcSource" to funcSource, "funcAction" to funcAction, "materialWay" to materialWay, "userType" to userType, "remark" to remark, "objectId" to objectId, "objectName" to objectName, "categoryLabel" to categoryLabel, "sceneValue" to sceneValue, "pageName" to pageName, "modelLabel" to modelLabel, "memberStatus" to memberStatus, "fromPage" to fromPage, "fromAction" to fromAction, "actionState" to actionState, "deviceGender" to deviceGender, "deviceShape" to deviceShape, "new_tone" to new_tone, "userState" to userState, "sourcePage" to sourcePage, "action_type" to action_type, "duration" to duration, "source" to source, "userCode" to userCode, "refTag" to refTag, "hairId" to hairId, "hairName" to hairName, "unLockTony" to unLockTony)

    /**
     * extra is written like any other value, so a JSONObject passed as extra is flattened into the
     * result rather than nested.
     */
    fun buildProps(
        pageId: Any? = null,
        info: Any? = null,
        action: Any? = null,
        extra: Any? = null
    ): JSONObject = props("pageId" to pageId, "info" to info, "action" to action, "extra" to extra)

    /**
     * Copies nothing from an existing object; like the other builders it makes a new JSONObject
     * from its arguments alone.
     */
    fun copy(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        detail: Any? = null,
        olId: Any? = null,
        source: Any? = null,
        scene: Any? = null,
        extra: Any? = null,
        text: Any? = null,
        userType: Any? = null,
        presetIndex: Any? = null,
        loadMs: Any? = null,
        effectType: Any? = null,
        fromObjectId: Any? = null,
        shouldFinishMs: Any? = null,
        objectId: Any? = null,
        eventPage: Any? = null,
        eventSource: Any? = null,
        eventModule: Any? = null,
        eventValue: Any? = null,
        eventSubValue2: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "detail" to detail, "olId" to olId, "source" to source, "scene" to scene, "extra" to extra, "text" to text, "userType" to userType, "presetIndex" to presetIndex, "loadMs" to loadMs, "effectType" to effectType, "fromObjectId" to fromObjectId, "shouldFinishMs" to shouldFinishMs, "objectId" to objectId, "eventPage" to eventPage, "eventSource" to eventSource, "eventModule" to eventModule, "eventValue" to eventValue, "eventSubValue2" to eventSubValue2)

    /**
     * Five keys, none for event or page. To send them, pass the result to a sender as properties,
     * or as a JSONObject argument of another builder, where it is flattened in.
     */
    fun createBaseData(
        module: Any? = null,
        modelName: Any? = null,
        functionName: Any? = null,
        creationTime: Any? = null,
        style: Any? = null
    ): JSONObject = props("module" to module, "modelName" to modelName, "functionName" to functionName, "creationTime" to creationTime, "style" to style)

    /**
     * sceneName and scene_name, and sceneCode and scene_id, are separate keys; setting one never
     * fills the other.
     */
    fun createEvent(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        pageInfo: Any? = null,
        unlockScene: Any? = null,
        channelTagId: Any? = null,
        ageId: Any? = null,
        sceneName: Any? = null,
        sceneCode: Any? = null,
        scene_id: Any? = null,
        scene_name: Any? = null,
        source: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "pageInfo" to pageInfo, "unlockScene" to unlockScene, "channelTagId" to channelTagId, "ageId" to ageId, "sceneName" to sceneName, "sceneCode" to sceneCode, "scene_id" to scene_id, "scene_name" to scene_name, "source" to source)

    /**
     * description and materialName go in exactly as given, with no trimming or length limit
     * applied here.
     */
    fun createEventInfo(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        materialId: Any? = null,
        sceneName: Any? = null,
        description: Any? = null,
        materialName: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "materialId" to materialId, "sceneName" to sceneName, "description" to description, "materialName" to materialName)

    /**
     * The numbered extras are independent keys. Other numbers have no parameter, so they can only
     * arrive through a merged JSONObject argument or a later put on the result.
     */
    fun createEventParams(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        content: Any? = null,
        eyeLink: Any? = null,
        eventExtra1: Any? = null,
        eventExtra2: Any? = null,
        eventExtra10: Any? = null,
        eventExtra18: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "content" to content, "eyeLink" to eyeLink, "eventExtra1" to eventExtra1, "eventExtra2" to eventExtra2, "eventExtra10" to eventExtra10, "eventExtra18" to eventExtra18)

    /**
     * The first nine positions match those of buildEvent and buildParams, so positional calls fill
     * the same keys across these builders.
     */
    fun createParams(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        content: Any? = null,
        type: Any? = null,
        status: Any? = null,
        value: Any? = null,
        scene: Any? = null,
        actionName: Any? = null,
        categoryName: Any? = null,
        unlockType: Any? = null,
        memberType: Any? = null,
        materialId: Any? = null,
        materialName: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "content" to content, "type" to type, "status" to status, "value" to value, "scene" to scene, "actionName" to actionName, "categoryName" to categoryName, "unlockType" to unlockType, "memberType" to memberType, "materialId" to materialId, "materialName" to materialName)

    /**
     * Only builds; nothing is tracked until the result reaches a send-based function. Its first
     * eight positions match createParams.
     */
    fun event(
        event: Any? = null,
        page: Any? = null,
        module: Any? = null,
        action: Any? = null,
        element: Any? = null,
        content: Any? = null,
        type: Any? = null,
        status: Any? = null,
        wall_for: Any? = null,
        position: Any? = null
    ): JSONObject = props("event" to event, "page" to page, "module" to module, "action" to action, "element" to element, "content" to content, "type" to type, "status" to status, "wall_for" to wall_for, "position" to position)

    /**
     * Sends eventName with properties. A JSONObject is flattened, anything else is sent under the
     * key "properties", and a null properties sends an empty object.
     */
    fun onEvent(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * Same as onEvent plus value3. value3 is applied last, so if it is a JSONObject its keys
     * override equal ones from properties; otherwise it lands under "value3".
     */
    fun onItemClick(
        eventName: Any? = null,
        properties: Any? = null,
        value3: Any? = null
    ) = send(eventName, props("properties" to properties, "value3" to value3))

    /**
     * Behaves exactly like onEvent; only the function name sets the call sites apart.
     */
    fun onItemShow(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * Same effect as onEvent and onItemShow. Nothing marks the event as a page view unless the
     * caller puts that in properties.
     */
    fun onPageShow(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * Tracks eventName with an empty property object, since props receives no pairs.
     */
    fun onScrollIdle(
        eventName: Any? = null
    ) = send(eventName, props())

    /**
     * Nothing is posted to a handler or queue here; it calls send directly, like every other
     * sender.
     */
    fun post(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * The event name is eventName, or eventType when eventName is null, and eventType itself is
     * never added to the properties, while event is. For example, report(eventType = "pay", value3
     * = 5) tracks "pay" with {"value3": 5}; with both names null the name is the empty string.
     */
    fun report(
        eventName: Any? = null,
        properties: Any? = null,
        value3: Any? = null,
        value4: Any? = null,
        value5: Any? = null,
        timeFlag: Any? = null,
        eventType: Any? = null,
        event: Any? = null,
        modelId: Any? = null,
        scene: Any? = null,
        from: Any? = null
    ) = send(eventName ?: eventType, props("properties" to properties, "value3" to value3, "value4" to value4, "value5" to value5, "timeFlag" to timeFlag, "event" to event, "modelId" to modelId, "scene" to scene, "from" to from))

    /**
     * pathEvent takes priority over eventName as the event name, and neither is put in the
     * properties. params is merged if it is a JSONObject and sent under "params" otherwise.
     */
    fun reportEvent(
        pathEvent: Any? = null,
        params: Any? = null,
        eventName: Any? = null
    ) = send(pathEvent ?: eventName, props("params" to params))

    /**
     * Same flow as onEvent: eventName names the event and properties is merged or stored under
     * "properties".
     */
    fun reportPage(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * eventCode is the event name. The event argument is only a property, merged if it is a
     * JSONObject and put under "event" otherwise.
     */
    fun reportW(
        eventCode: Any? = null,
        event: Any? = null
    ) = send(eventCode, props("event" to event))

    /**
     * The name falls back from eventName to groupName, and groupName itself is not sent.
     * properties, value3 to value6, eventData and event follow in that order, so a later
     * JSONObject argument overrides equal keys of an earlier one.
     */
    fun track(
        eventName: Any? = null,
        properties: Any? = null,
        value3: Any? = null,
        value4: Any? = null,
        value5: Any? = null,
        value6: Any? = null,
        eventData: Any? = null,
        groupName: Any? = null,
        event: Any? = null
    ) = send(eventName ?: groupName, props("properties" to properties, "value3" to value3, "value4" to value4, "value5" to value5, "value6" to value6, "eventData" to eventData, "event" to event))

    /**
     * Same as onItemClick: properties first, value3 applied last.
     */
    fun trackClick(
        eventName: Any? = null,
        properties: Any? = null,
        value3: Any? = null
    ) = send(eventName, props("properties" to properties, "value3" to value3))

    /**
     * Equivalent to onEvent; which of these aliases is called changes nothing in what is sent.
     */
    fun trackEvent(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * Same as trackEvent and onItemShow.
     */
    fun trackShow(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))

    /**
     * Same flow again: eventName is the name, and properties is merged or kept under "properties".
     */
    fun trackView(
        eventName: Any? = null,
        properties: Any? = null
    ) = send(eventName, props("properties" to properties))
}
