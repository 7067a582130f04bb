package com.luck.picture.lib

import com.drake.net.request.BodyRequest
import unnamed.RequestParam
import unnamed.StringDecoder

/** Attaches the request id to an outgoing request. */
class PassthroughDataBlock(private val reqId: String) : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {
        request.body = (RequestParam(RequestParam.create(StringDecoder.decode(""), reqId)))
    }
}
