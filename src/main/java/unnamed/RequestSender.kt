/*
 * Turns each public call into one JSON request: the method picks a decoded path field, turns it
 * into the value passed to RequestBuilder.withSessionId, attaches a JSON body and the caller's
 * JsonCallback, and hands the builder to the inherited execute. Most methods derive that value
 * with resolvePath, while a subset uses joinPath with a separately decoded first argument plus the
 * field. Every path field is a property initialised once per instance, so the only state the
 * methods share is this fixed table, and pathField16 is the one declared var. Each call creates
 * its own builder and returns Unit, so calls do not depend on one another's order, and the
 * callback is the only handle a caller passes in for the outcome.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject
import unnamed.JsonRequestLoader.JsonCallback
import unnamed.JsonRequestLoader.RequestBuilder

/**
 * 请求发送器 - 处理网络请求发送
 */
class RequestSender : unnamed.BaseSender() {

    /**
     * Uses an expression body, so StringDecoder.decode runs again on every call, unlike the path
     * properties below, which are decoded once when the instance is built. The value overrides the
     * module name that BaseSender asks for, and nothing else in this class reads it.
     */
    override fun moduleName(): String = StringDecoder.decode("")

    // <editor-fold desc="Path constants - 网络请求路径常量">
    private val pathField01 = StringDecoder.decode("")
    /**
     * Kotlin runs these initialisers in declaration order while the constructor runs, so every
     * path is decoded before any request method can be called. Each field keeps the same value for
     * the life of the instance, except pathField16, which is declared var.
     */
    private val pathField02 = StringDecoder.decode("")
    private val pathField03 = StringDecoder.decode("")
    private val pathField04 = StringDecoder.decode("")
    private val pathField05 = StringDecoder.decode("")
    private val pathField06 = StringDecoder.decode("")
    private val pathField07 = StringDecoder.decode("")
    private val pathField08 = StringDecoder.decode("")
    private val pathField09 = StringDecoder.decode("")
    private val pathField10 = StringDecoder.decode("")
    private val pathField11 = StringDecoder.decode("")
    private val pathField12 = StringDecoder.decode("")
    private val pathField13 = StringDecoder.decode("")
    private val pathField14 = StringDecoder.decode("")
    private val pathField15 = StringDecoder.decode("")
    /**
     * Declared var, unlike its neighbours, so request50 reads whatever this holds at the moment it
     * is called; no code in this class assigns it after initialisation.
     */
    private var pathField16 = StringDecoder.decode("")
    private val pathField17 = StringDecoder.decode("")
    private val pathField18 = StringDecoder.decode("")
    private val pathField19 = StringDecoder.decode("")
    private val pathField20 = StringDecoder.decode("")
    private val pathField21 = StringDecoder.decode("")
    private val pathField22 = StringDecoder.decode("")
    private val pathField23 = StringDecoder.decode("")
    private val pathField24 = StringDecoder.decode("")
    private val pathField25 = StringDecoder.decode("")
    private val pathField26 = StringDecoder.decode("")
    private val pathField27 = StringDecoder.decode("")
    private val pathField28 = StringDecoder.decode("")
    private val pathField29 = StringDecoder.decode("")
    private val pathField30 = StringDecoder.decode("")
    private val pathField31 = StringDecoder.decode("")
    private val pathField32 = StringDecoder.decode("")
    private val pathField33 = StringDecoder.decode("")
    private val pathField34 = StringDecoder.decode("")
    private val pathField35 = StringDecoder.decode("")
    private val pathField36 = StringDecoder.decode("")
    private val pathField37 = StringDecoder.decode("")
    private val pathField38 = StringDecoder.decode("")
    private val pathField39 = StringDecoder.decode("")
    private val pathField40 = StringDecoder.decode("")
    private val pathField41 = StringDecoder.decode("")
    private val pathField42 = StringDecoder.decode("")
    private val pathField43 = StringDecoder.decode("")
    private val pathField44 = StringDecoder.decode("")
    private val pathField45 = StringDecoder.decode("")
    private val pathField46 = StringDecoder.decode("")
    private val pathField47 = StringDecoder.decode("")
    private val pathField48 = StringDecoder.decode("")
    private val pathField49 = StringDecoder.decode("")
    private val pathField50 = StringDecoder.decode("")
    private val pathField51 = StringDecoder.decode("")
    private val pathField52 = StringDecoder.decode("")
    private val pathField53 = StringDecoder.decode("")
    private val pathField54 = StringDecoder.decode("")
    private val pathField55 = StringDecoder.decode("")
    private val pathField56 = StringDecoder.decode("")
    private val pathField57 = StringDecoder.decode("")
    private val pathField58 = StringDecoder.decode("")
    private val pathField59 = StringDecoder.decode("")
    private val pathField60 = StringDecoder.decode("")
    private val pathField61 = StringDecoder.decode("")
    private val pathField62 = StringDecoder.decode("")
    private val pathField63 = StringDecoder.decode("")
    private val pathField64 = StringDecoder.decode("")
    private val pathField65 = StringDecoder.decode("")
    private val pathField66 = StringDecoder.decode("")
    private val pathField67 = StringDecoder.decode("")
    private val pathField68 = StringDecoder.decode("")
    private val pathField69 = StringDecoder.decode("")
    private val pathField70 = StringDecoder.decode("")
    private val pathField71 = StringDecoder.decode("")
    private val pathField72 = StringDecoder.decode("")
    private val pathField73 = StringDecoder.decode("")
    private val pathField74 = StringDecoder.decode("")
    private val pathField75 = StringDecoder.decode("")
    private val pathField76 = StringDecoder.decode("")
    private val pathField77 = StringDecoder.decode("")
    private val pathField78 = StringDecoder.decode("")
    private val pathField79 = StringDecoder.decode("")
    private val pathField80 = StringDecoder.decode("")
    private val pathField81 = StringDecoder.decode("")
    private val pathField82 = StringDecoder.decode("")
    private val pathField83 = StringDecoder.decode("")
    private val pathField84 = StringDecoder.decode("")
    private val pathField85 = StringDecoder.decode("")
    private val pathField86 = StringDecoder.decode("")
    private val pathField87 = StringDecoder.decode("")
    private val pathField88 = StringDecoder.decode("")
    private val pathField89 = StringDecoder.decode("")
    private val pathField90 = StringDecoder.decode("")
    private val pathField91 = StringDecoder.decode("")
    private val pathField92 = StringDecoder.decode("")
    private val pathField93 = StringDecoder.decode("")
    private val pathField94 = StringDecoder.decode("")
    private val pathField95 = StringDecoder.decode("")
    private val pathField96 = StringDecoder.decode("")
    private val pathField97 = StringDecoder.decode("")
    private val pathField98 = StringDecoder.decode("")
    /**
     * Not every numbered field is referenced by a request method, and several are referenced by
     * more than one (pathField11, pathField17 and pathField33), so editing one field can change
     * two public requests at once.
     */
    private val pathField99 = StringDecoder.decode("")
    // </editor-fold>

    private fun send(path: String, data: JSONObject? = null, callback: JsonCallback, encoded: Boolean = true) {
        // Shared helper behind the one-line request methods, and it does exactly what the longer
        // inline methods do. It creates a fresh builder, passes the path through resolvePath into
        // withSessionId, sets the body and the callback, and then calls execute with the encoded
        // flag. No caller in this class passes encoded, so every request sent through here uses
        // true.
        val builder = RequestBuilder()
        // A null body becomes a new empty JSONObject, so the builder always gets an object. For
        // example, request32(cb) sends an empty object to pathField72, just as the inline methods
        // do when they build JSONObject() themselves. A non-null body is handed over as the same
        // object the caller passed.
        builder.withSessionId(resolvePath(path)).setData(data ?: JSONObject())
        builder.setCallback(callback)
        // Runs last, so the builder already holds the path, the body and the callback when execute
        // receives it.
        execute(builder, encoded)
    }

    // <editor-fold desc="Public request methods - 公开的网络请求方法">
    fun request01(data: JSONObject, callback: JsonCallback) {
        // Inline form of send(pathField66, data, callback). The caller's JSONObject goes straight
        // to setData with no null fallback, which Kotlin enforces through the non-null parameter
        // type.
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField66)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Takes no body from the caller and always sends an empty JSONObject to pathField22.
     */
    fun request02(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField22)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Delegates to send, which fills in the default encoded = true, so the request is the same as
     * the inline pattern used elsewhere.
     */
    fun request03(data: JSONObject, callback: JsonCallback,) = send(pathField42, data, callback)

    fun request04(data: JSONObject, callback: JsonCallback,) = send(pathField71, data, callback)

    fun request05(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField15)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request06(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField39)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * One-line delegation to send for pathField48; the caller's data goes through unchanged.
     */
    fun request07(data: JSONObject, callback: JsonCallback) = send(pathField48, data, callback)

    fun request08(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField61)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request09(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField56)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    @Throws(JSONException::class)
    fun request10(value: Int = 0, callback: JsonCallback) {
        val data = JSONObject()
        // The body holds a single entry: a key decoded here on each call, mapped to value. For
        // example, request10(callback = cb) sends that key with 0, and request10(5, cb) sends it
        // with 5. Because value comes before callback and has a default, Kotlin callers who skip
        // value must name the callback argument.
        data.put(StringDecoder.decode(""), value)
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField02)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request11(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField19)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request12(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        // Builds the value with joinPath from a separately decoded first argument and pathField87
        // rather than with resolvePath. This is the second way of forming a path in this class,
        // and request13, 19, 25, 38, 39, 43, 49, 51, 53, 54, 62, 78, 85, 94 and request98 use it
        // too.
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField87)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request13(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField90)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request14(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField57)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request15(data: JSONObject, callback: JsonCallback) = send(pathField85, data, callback)

    fun request16(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField40)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request17(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField58)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Sends an empty body to pathField33. request44 builds exactly the same request, so the two
     * names are interchangeable, and changing pathField33 affects both.
     */
    fun request18(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField33)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request19(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField74)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request20(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField30)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request21(callback: JsonCallback) {
        // A local empty object that gives the same result as the inline JSONObject() used by the
        // other no-data methods.
        val data = JSONObject()
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField01)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Uses pathField11, the same path as request80, which also forwards the caller's data
     * unchanged. The two methods send identical requests for the same input.
     */
    fun request22(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField11)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request23(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField23)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request24(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField12)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request25(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField28)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request26(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField35)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Delegates to send for pathField68 with the default encoded flag.
     */
    fun request27(data: JSONObject, callback: JsonCallback) = send(pathField68, data, callback)

    fun request28(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField63)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request29(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField64)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request30(data: JSONObject, callback: JsonCallback) = send(pathField69, data, callback)

    fun request31(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField81)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Passes null as the body, and send replaces it with an empty JSONObject before the request is
     * built.
     */
    fun request32(callback: JsonCallback) = send(pathField72, null, callback)

    fun request33(data: JSONObject, callback: JsonCallback) = send(pathField49, data, callback)

    fun request34(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField20)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request35(data: JSONObject, callback: JsonCallback) = send(pathField47, data, callback)

    fun request36(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField29)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request37(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField38)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request38(data: JSONObject, callback: JsonCallback) {
        // The target is chosen at call time: when UserManager.isIaa() returns true the request
        // goes to pathField75, otherwise to pathField27. Either way it is built with joinPath, so
        // a change in that flag between two calls sends the same data to different paths.
        val path = if (unnamed.UserManager.isIaa()) pathField75 else pathField27
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), path)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request39(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField93)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request40(data: JSONObject, callback: JsonCallback) = send(pathField84, data, callback)

    fun request41(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField21)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request42(data: JSONObject, callback: JsonCallback) = send(pathField43, data, callback)

    fun request43(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField78)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Named out of numeric sequence but built like request43: joinPath with pathField76 and the
     * caller's data, encoded true.
     */
    fun request98(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField76)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Duplicate of request18, with the same path (pathField33), an empty body and encoded true.
     */
    fun request44(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField33)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Sends an empty body to pathField59 through resolvePath.
     */
    fun request99(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField59)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * No-data request through send, so pathField73 receives an empty JSONObject.
     */
    fun request45(callback: JsonCallback) = send(pathField73, null, callback)

    fun request46(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField31)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request47(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField18)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request48(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField05)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request49(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField79)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request50(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        // Reads pathField16, the only var path field, when the call runs rather than a value fixed
        // for the instance.
        builder.withSessionId(resolvePath(pathField16)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request51(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField97)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * The only method that takes its path from the caller rather than from a field. The string
     * still goes through resolvePath, so callers pass the same raw form that the fields hold, not
     * an already resolved value.
     */
    fun requestToPath(data: JSONObject, path: String, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(path)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request53(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField92)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request54(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField91)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    @Throws(JSONException::class)
    fun request55(value: Int = 0, callback: JsonCallback) {
        val data = JSONObject()
        data.put(StringDecoder.decode(""), value)
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField03)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request56(data: JSONObject, callback: JsonCallback) = send(pathField70, data, callback)

    fun request57(callback: JsonCallback) = send(pathField53, null, callback)

    /**
     * Uses pathField17, the same as request71, with an empty body and encoded true, so the two
     * produce identical requests.
     */
    fun request58(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField17)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request59(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField10)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Delegates to send for pathField99.
     */
    fun request60(data: JSONObject, callback: JsonCallback) = send(pathField99, data, callback)

    fun request62(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField77)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request63(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField96)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request64(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField51)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * No-data request through send for pathField45; null becomes an empty JSONObject.
     */
    fun request65(callback: JsonCallback) = send(pathField45, null, callback)

    fun request66(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField65)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request67(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField46)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request68(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField07)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request69(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField14)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request70(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField60)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Same path, body and flag as request58.
     */
    fun request71(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField17)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request72(data: JSONObject, callback: JsonCallback) = send(pathField83, data, callback)

    fun request73(data: JSONObject, callback: JsonCallback) = send(pathField94, data, callback)

    fun request74(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField13)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Named out of numeric sequence but an ordinary send delegation to pathField52.
     */
    fun request100(data: JSONObject, callback: JsonCallback) = send(pathField52, data, callback)

    fun request75(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField67)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request76(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField37)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request77(data: JSONObject, callback: JsonCallback) = send(pathField95, data, callback)

    fun request78(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField41)).setData(JSONObject())
        builder.setCallback(callback)
        // The only request in this class that calls execute with false; every other path,
        // including all send calls, passes true. It also uses joinPath with pathField41 and an
        // empty body, so routing it through send would change the flag to true.
        execute(builder, false)
    }

    /**
     * Sends an empty body to pathField06 through send.
     */
    fun request79(callback: JsonCallback) = send(pathField06, null, callback)

    fun request80(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        // Same request as request22 (pathField11 with the caller's data).
        builder.withSessionId(resolvePath(pathField11)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request81(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField36)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Named out of numeric sequence; sends an empty body to pathField82.
     */
    fun request101(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField82)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Delegates to send for pathField44.
     */
    fun request82(data: JSONObject, callback: JsonCallback) = send(pathField44, data, callback)

    fun request83(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField80)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request84(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField32)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request85(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField89)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request86(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField08)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request87(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField34)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Delegates to send for pathField88's neighbour pathField54 with the caller's data.
     */
    fun request88(data: JSONObject, callback: JsonCallback) = send(pathField54, data, callback)

    fun request89(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField55)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request90(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField09)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Delegates to send for pathField86.
     */
    fun request91(data: JSONObject, callback: JsonCallback) = send(pathField86, data, callback)

    fun request92(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField62)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request93(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField24)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Built with joinPath and pathField88 instead of resolvePath.
     */
    fun request94(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(joinPath(StringDecoder.decode(""), pathField88)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request95(callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField50)).setData(JSONObject())
        builder.setCallback(callback)
        execute(builder, true)
    }

    fun request96(data: JSONObject, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.withSessionId(resolvePath(pathField04)).setData(data)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /**
     * Last numbered request, a send delegation to pathField98.
     */
    fun request97(data: JSONObject, callback: JsonCallback) = send(pathField98, data, callback)
    // </editor-fold>

    // <editor-fold desc="Requests under the names their callers use">
    // Which of the paths above each one means can't be told from the code (README); each keeps its own.
    private val sendStartPath = StringDecoder.decode("")
    /**
     * These named paths are separate properties from the numbered ones, decoded once per instance
     * in the same way, and each is read by exactly one method below.
     */
    private val sendRequestPath = StringDecoder.decode("")
    private val sendDeletePath = StringDecoder.decode("")
    private val sendExitPath = StringDecoder.decode("")
    private val sendLogoutPath = StringDecoder.decode("")
    private val fetchAdConfigPath = StringDecoder.decode("")
    private val fetchMainTabPath = StringDecoder.decode("")
    private val fetchAppConfigPath = StringDecoder.decode("")
    private val requestTagsPath = StringDecoder.decode("")
    private val sendClickPath = StringDecoder.decode("")
    private val sendRatingPath = StringDecoder.decode("")
    private val sendSearchPath = StringDecoder.decode("")
    private val sendUpdatePath = StringDecoder.decode("")
    private val sendResumePath = StringDecoder.decode("")
    private val sendRefreshPath = StringDecoder.decode("")
    private val sendInstallPath = StringDecoder.decode("")
    private val postUserInfoPath = StringDecoder.decode("")

    /**
     * Every named method delegates to send with the default encoded = true. The no-data ones pass
     * null, which send turns into an empty JSONObject.
     */
    fun sendStart(callback: JsonCallback) = send(sendStartPath, null, callback)

    fun sendRequest(callback: JsonCallback) = send(sendRequestPath, null, callback)

    fun sendDelete(callback: JsonCallback) = send(sendDeletePath, null, callback)

    /**
     * Sends an empty body to sendExitPath; sendLogout below follows the same pattern with its own
     * path.
     */
    fun sendExit(callback: JsonCallback) = send(sendExitPath, null, callback)

    fun sendLogout(callback: JsonCallback) = send(sendLogoutPath, null, callback)

    /**
     * Like the other no-argument named methods, this sends an empty JSONObject body, and only the
     * path differs.
     */
    fun fetchAdConfig(callback: JsonCallback) = send(fetchAdConfigPath, null, callback)

    fun fetchMainTab(callback: JsonCallback) = send(fetchMainTabPath, null, callback)

    fun fetchAppConfig(callback: JsonCallback) = send(fetchAppConfigPath, null, callback)

    fun requestTags(callback: JsonCallback) = send(requestTagsPath, null, callback)

    /**
     * Named methods that take data forward the caller's JSONObject to send unchanged; no fields
     * are added here.
     */
    fun sendClick(data: JSONObject, callback: JsonCallback) = send(sendClickPath, data, callback)

    fun sendRating(data: JSONObject, callback: JsonCallback) = send(sendRatingPath, data, callback)

    fun sendSearch(data: JSONObject, callback: JsonCallback) = send(sendSearchPath, data, callback)

    fun sendUpdate(data: JSONObject, callback: JsonCallback) = send(sendUpdatePath, data, callback)

    /**
     * Same shape as sendUpdate, with its own path property.
     */
    fun sendResume(data: JSONObject, callback: JsonCallback) = send(sendResumePath, data, callback)

    fun sendRefresh(data: JSONObject, callback: JsonCallback) = send(sendRefreshPath, data, callback)

    fun sendInstall(data: JSONObject, callback: JsonCallback) = send(sendInstallPath, data, callback)

    /**
     * Last named request: forwards the caller's data to postUserInfoPath through send with encoded
     * true.
     */
    fun postUserInfo(data: JSONObject, callback: JsonCallback) = send(postUserInfoPath, data, callback)
    // </editor-fold>
}
