package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the server's main-tab configuration. */
@Keep
class MainTab
