/*
 * JSON and view helpers built on a single lazily created Gson, plus GsonUtils for JSONObject
 * fields, a group-wide click setter and a pixel dimension lookup.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder

inline fun <reified T> String.parseJson(): T {
    // An anonymous TypeToken keeps T's full generic type, so a T such as List<Foo> still yields
    // Foo elements.
    return gson.fromJson(this, object : TypeToken<T>() {}.type)
}

val gson: Gson by lazy { Gson() }

fun Any.toJson2(): String {
    return gson.toJson(this)
}

inline fun <reified T> JSONObject.optList(): ArrayList<T> {
    // Reads the field whose key is returned by StringDecoder.decode. The payload is a nested JSON
    // string, not a child object.
    val typeValue = optString(StringDecoder.decode(""))
    // Only T's erased class is used, so T should be a plain element class.
    return GsonUtils.fromJson(typeValue, GsonUtils.getListType(T::class.java))
}

inline fun <reified T> JSONObject.optObject(): T {
    val typeValue = optString(StringDecoder.decode(""))
    return GsonUtils.fromJson(typeValue, T::class.java)
}

fun Group.setGroupOnClickListener(listener: View.OnClickListener) {
    for (id in referencedIds) {
        // Lookup starts from rootView, so referenced views anywhere in the hierarchy get the same
        // listener.
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * Returns the dimension rounded to whole pixels.
 */
fun Context.getPixelDimen(resId: Int) = resources.getDimensionPixelSize(resId)
