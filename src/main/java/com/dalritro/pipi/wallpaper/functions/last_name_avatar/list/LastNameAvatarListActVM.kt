/*
 * Fetches a list of category tabs over the network and exposes it as read-only LiveData;
 * fetchTabList runs the request in a network scope tied to this ViewModel and publishes the
 * resulting list.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.RequestParam
import unnamed.ResponseConverter
import unnamed.StringDecoder

class LastNameAvatarListActVM : ViewModel() {

    private val mutableTabList =MutableLiveData<List<CategoryBean>>()
    /**
     * Returns the private mutable holder typed as LiveData, so observers can read values but
     * cannot post them.
     */
    val tabList: LiveData<List<CategoryBean>>
        get() = mutableTabList

    fun fetchTabList() {
        scopeNetLife {
            // await suspends until ResponseConverter has turned the response into a
            // List<CategoryBean>.
            val result = Post<List<CategoryBean>>(StringDecoder.decode("")) {
                converter = ResponseConverter()
                body = RequestParam(StringDecoder.decode("") to StringDecoder.decode(""))
            }.await()
            // postValue may be called off the main thread; observers receive the value on the main
            // thread.
            mutableTabList.postValue(result)
        }.catch {
            // On any request or conversion failure, publish an empty tab list
            mutableTabList.postValue(emptyList())
        }
    }

    companion object{
        private val preferenceKey = StringDecoder.decode("")
    }
}
