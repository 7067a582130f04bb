package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/** View model of the dual-face detail page, which keeps no state of its own. */
class DualFaceDetailVM : ViewModel()
