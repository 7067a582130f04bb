/*
 * Builds a request info with one signed header and a small JSON body. It then expects
 * buildAuthorization to throw NoSuchAlgorithmException from the digest lookup rather than return a
 * header.
 */
package com.brimelor.base.tc

import java.security.NoSuchAlgorithmException
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The request signature (credential scope, signed headers, chained HMAC) hashes the canonical request with a
 * digest whose name is a hidden string: signing stops there (README, hidden strings).
 */
class TCSignHelperTest {
    @Test
    fun signingStopsAtTheHiddenDigestName() {
        val info = SignRequestInfo().apply {
            signedHeadersList.add("Host" to "face.example")
            requestBodyStr = """{"Image":"AAAA"}"""
        }
        assertThrows(NoSuchAlgorithmException::class.java) {
            TCSignHelper.buildAuthorization(1_700_000_000_000L, "sid", "skey", info, "iai")
        }
    }
}
