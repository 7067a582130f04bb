package com.luck.picture.lib

import unnamed.RequestBuilder
import unnamed.RequestParam
import unnamed.StringDecoder

/** Attaches the request id to an outgoing request. */
class PassthroughDataBlock(private val reqId: String) : (RequestBuilder) -> Unit {

    override fun invoke(request: RequestBuilder) {
        request.addParam(RequestParam(RequestParam.create(StringDecoder.decode(""), reqId)))
    }
}
