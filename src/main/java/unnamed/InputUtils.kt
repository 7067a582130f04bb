/*
 * Clears the text in place, keeping the same Editable; a null text is skipped.
 */
package unnamed

import android.widget.EditText

/** 输入框工具 */
object InputUtils {
    /** 清空输入框的文字 */
    fun clearText(editText: EditText) {
        editText.text?.clear()
    }
}
