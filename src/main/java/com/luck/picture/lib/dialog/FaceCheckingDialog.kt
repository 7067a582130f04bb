/*
 * Centered popup showing the dialog_face_checking layout, with no behaviour of its own beyond the
 * base popup.
 */
package com.luck.picture.lib.dialog

import android.app.Activity
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

class FaceCheckingDialog(mContext: Activity) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_checking
    }
}
