package com.brimelor.base.message

/** EventBus message: the image selection was closed. */
class CloseImgSelectMessage
