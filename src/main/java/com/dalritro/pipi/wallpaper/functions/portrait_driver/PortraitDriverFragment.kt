/*
 * Hosts a single HomeItemFragment in flList for the PORTRAIT_DRIVER scene, given a CategoryBean
 * that carries only a model code.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.StringDecoder

/**
 * The portrait-driver page: the portrait-driver materials as one home list (scene PORTRAIT_DRIVER); a tap opens
 * the material's detail, where the user makes one with a photo.
 */
class PortraitDriverFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_portrait_driver

    override fun initView() {
        // After recreation the fragment manager restores the child fragment. The list is therefore
        // added only while flList holds none, which keeps the restored list and its state.
        if (childFragmentManager.findFragmentById(R.id.flList) != null) return
        // the portrait-driver model's code is hidden, like the other models' codes (ModelCateSwitchMessage)
        val category = CategoryBean().apply { modelCode = StringDecoder.decode("") }
        childFragmentManager.beginTransaction()
            .replace(R.id.flList, HomeItemFragment().withScene(FunctionScene.PORTRAIT_DRIVER).withCategory(category))
            .commit()
    }
}
