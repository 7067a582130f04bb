/*
 * Builds a signed authorization string for a request using chained HMAC-SHA256 keys.
 * buildAuthorization stores the request info in the shared requestInfo field, then builds the
 * credential scope and the signed-header list, and computes the signature. Computing the signature
 * derives a key from the secret, date and service, builds a canonical request from requestInfo,
 * hashes it into a string to sign, and applies HMAC to that string with the derived key. Every
 * call shares the one requestInfo field.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.StringDecoder

object TCSignHelper {

    private val nullPlaceholder: String? = null
    @JvmField
    val emptyPayload: String = StringDecoder.decode("")
    @JvmField
    val emptyHeaders: String = StringDecoder.decode("")
    @JvmField
    val emptyQuery: String = StringDecoder.decode("")
    @JvmField
    val emptyTag: String = StringDecoder.decode("")
    @JvmField
    val credentialDateScope: String = StringDecoder.decode("")
    private val httpMethod: String = StringDecoder.decode("")
    private val dateFormatPattern: String = StringDecoder.decode("")
    private val algorithm: String = StringDecoder.decode("")
    private val canonicalUri: String = StringDecoder.decode("")
    private val requestTerminator: String = StringDecoder.decode("")
    private val emptyDefault: String = StringDecoder.decode("")
    private val utcZone = TimeZone.getTimeZone(StringDecoder.decode(""))
    /**
     * Replaced on each buildAuthorization call and read by buildCanonicalRequest; until then it
     * holds a default SignRequestInfo.
     */
    private var requestInfo: SignRequestInfo = SignRequestInfo()

    // Orders header pairs by their name
    private val headerComparator = Comparator<Pair<String, Any?>?> { v1, v2 ->
        val first1 = v1?.first
        val first2 = v2?.first
        // Names are compared as given, before any lowercasing, so the order is case-sensitive; a
        // null pair sorts ahead of a non-null one.
        if (first1 == null) {
            if (first2 == null) 0 else -1
        } else if (first2 != null) first1.compareTo(first2) else -1
    }

    private fun buildCredentialScope(dateStr: String, service: String): String =
        "${formatDate(dateStr)}/$service${StringDecoder.decode("")}"

    private fun buildCanonicalRequest(): String {
        // The lines are the method, the URI, an empty line, the canonical headers and then a blank
        // line, the signed header names, and the body digest. The blank line appears because the
        // canonical headers end in their own newline.
        return "$httpMethod\n$canonicalUri\n\n${buildCanonicalHeaders(requestInfo.signedHeadersList)}\n" +
                "${buildSignedHeaders(requestInfo.signedHeadersList)}\n${sha256Digest(requestInfo.requestBodyStr)}"
    }

    /**
     * Both name and value are lowercased and trimmed; an empty list still yields a single newline
     * from the postfix.
     */
    private fun buildCanonicalHeaders(headers: List<Pair<String, String>>): String =
        headers.sortedWith(headerComparator).joinToString("\n", postfix = "\n") { data ->
                "${data.first.lowercase().trim()}:${data.second.lowercase().trim()}"
            }

    /**
     * dateStr plus a decoded suffix must parse as a Long of epoch milliseconds, or toLong throws
     * NumberFormatException; the date is then rendered in utcZone.
     */
    private fun formatDate(dateStr: String): String =
        SimpleDateFormat(dateFormatPattern).let {
            it.timeZone = utcZone
            it.format(Date((dateStr + StringDecoder.decode("")).toLong()))
        }

    private fun buildStringToSign(dateStr: String, service: String): String {
        return "${algorithm}\n${dateStr}\n${buildCredentialScope(dateStr, service)}\n${sha256Hex(buildCanonicalRequest())}"
    }

    private fun sha256Hex(payload: String): String =
        Hex.encodeHex(MessageDigest.getInstance(StringDecoder.decode("")).digest(payload.toByteArray(Charsets.UTF_8)))
            .let { hex -> String(hex).lowercase() }

    // Chained HMAC over the formatted date, the service and the request terminator
    private fun deriveSigningKey(dateStr: String, secretKey: String, service: String): ByteArray {
        // The secret, with a decoded prefix, keys the first step, and each output keys the next,
        // so the final key depends on the secret, the date and the service.
        val dateKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, StringDecoder.decode("") + secretKey).hmac(formatDate(dateStr))
        val serviceKey = HmacUtils(HmacAlgorithms.HMAC_SHA_256, dateKey).hmac(service)
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, serviceKey).hmac(requestTerminator)
    }

    private fun computeSignature(dateStr: String, secretKey: String, service: String): String {
        val tcSigning = deriveSigningKey(dateStr, secretKey, service)
        val hmacSignature = HmacUtils(HmacAlgorithms.HMAC_SHA_256, tcSigning)
            .hmac(buildStringToSign(dateStr, service))
        return String(Hex.encodeHex(hmacSignature))
    }

    private fun buildSignedHeaders(headers: List<Pair<String, String>>): String =
            headers.sortedWith(headerComparator).joinToString(StringDecoder.decode("")) { data ->
                data.first.lowercase()
            }

    private fun sha256Digest(payload: String): String =
            Hex.encodeHex(MessageDigest.getInstance(StringDecoder.decode("")).digest(payload.toByteArray(Charsets.UTF_8)))
                .let { hex -> String(hex).lowercase() }

    fun buildAuthorization(isoTime: Long, sid: String, skey: String, info: SignRequestInfo, credentialService: String): String {
        // Whole seconds since the epoch: an isoTime of 1700000000123 gives dateStr "1700000000".
        val dateStr = (isoTime / 1000).toString()
        // Must come before the calls below, which read requestInfo for the signed headers and the
        // canonical request.
        requestInfo = info
        // sid appears only in the credential part; skey only derives the signing key and never
        // appears in the result.
        val signature = "${algorithm} ${StringDecoder.decode("")}$sid/${buildCredentialScope(dateStr, credentialService)},".run {
            "$this${StringDecoder.decode("")}${buildSignedHeaders(requestInfo.signedHeadersList)}," +
                    "${StringDecoder.decode("")}${computeSignature(dateStr, skey, credentialService)}"
        }
        return signature
    }
}
