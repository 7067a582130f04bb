/*
 * A text view that opens a fixed link when tapped. Its init block calls the overridden
 * setOnClickListener, which installs the link-opening handler in place of any listener passed to
 * it.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import unnamed.StringDecoder

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        // This passes through the override, so clicks open the link even if no listener is ever
        // set.
        setOnClickListener(null)
    }

    private fun openLink() {
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        context.startActivity(intent)
    }

    // Any listener passed in is ignored; clicks always open the link
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        super.setOnClickListener {
            openLink()
        }
    }
}
