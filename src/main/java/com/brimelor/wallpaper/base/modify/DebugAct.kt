/*
 * A debug screen that shows and changes the selected server and the device id, and shows one
 * status line. onCreate inflates the layout, initViews fills the widgets from AppConfig,
 * DeviceInformation and LocalFileStore, and bindClickListeners wires the buttons. Each save reads
 * the widgets as they are at that moment. The checked radio button becomes an index from 0 to 2
 * stored through MmkvStore2, and the edited id text is written through LocalFileStore.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R

import unnamed.AppConfig
import unnamed.LocalFileStore
import unnamed.MmkvStore2
import unnamed.StringDecoder

class DebugAct : Activity() {
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackClick()
        }
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener {
            onServerClick()
        }
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener {
            onDevicesIdClick()
        }
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            onSceneDebugClick()
        }
    }

    private fun initViews() {
        // Server indexes 0, 1 and 2 each map to their own label; any other index falls through to
        // the else branch.
        findViewById<TextView>(R.id.currentServer).text = when (AppConfig.getServerIndex()) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> ""
        }

        // This is the reverse of the mapping in saveServer, so an unknown index preselects rbText,
        // which saves as index 0.
        findViewById<RadioGroup>(R.id.rgServer).check(when (AppConfig.getServerIndex()) {
            0 -> R.id.rbText
            1 -> R.id.rbRelease
            2 -> R.id.rbPre
            else -> R.id.rbText
        })

        findViewById<EditText>(R.id.edtDevicesId).apply {
            setText(DeviceInformation.deviceId())
            // This puts the cursor after the last character, for example at position 16 for a
            // 16-character id; any exception from setSelection is caught and dropped.
            try {
                setSelection(text.toString().length)
            } catch (e: Exception) {
            }
        }

        // LocalFileStore.isReadyOrUnset() picks the inner label, which is then placed between a
        // prefix and a suffix below.
        val naturalState = StringDecoder.decode(
            if (LocalFileStore.isReadyOrUnset()) {
                ""
            } else {
                ""
            }
        )
        findViewById<TextView>(R.id.tvNaturalStatus).text =
            StringDecoder.decode("") + naturalState + StringDecoder.decode("")
    }

    private fun onBackClick() {
        finish()
    }

    private fun onDevicesIdClick() {
        saveDevicesId()
    }

    private fun onServerClick() {
        saveServer()
    }

    private fun onSceneDebugClick() {
        AppConfig.openUserCenter(this)
    }


    private fun saveDevicesId() {
        // The field text goes to writeFileContent unchanged, even when the field is empty.
        var content = findViewById<EditText>(R.id.edtDevicesId).text.toString()
        LocalFileStore.writeFileContent(content)
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    private fun saveServer() {
        var index = 0
        // If no button is checked (id -1) or the id is not listed, no branch matches and index
        // stays 0.
        when (findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId) {
            R.id.rbText -> index = 0
            R.id.rbRelease -> index = 1
            R.id.rbPre -> index = 2
        }
        MmkvStore2.putInt(StringDecoder.decode(""), index)
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        // initViews runs before bindClickListeners, so the widgets already hold their stored
        // values before any click can save them.
        initViews()
        bindClickListeners()
    }
}
