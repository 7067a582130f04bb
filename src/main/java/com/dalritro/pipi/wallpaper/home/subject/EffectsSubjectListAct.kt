/*
 * Opens a screen that hosts a home item list fragment set to the subject-list scene for one
 * subject id, with an optional banner image above it. The static start method packs the id and an
 * optional banner URL into intent extras. initViews then reads them back, installs the fragment
 * into the container, makes the back view finish the screen, and shows or hides the banner.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * 特效专题列表页壳
 */
class EffectsSubjectListAct : BaseActivity() {
    companion object {
        private val extraSubjectId = StringDecoder.decode("")
        private val extraBannerUrl = StringDecoder.decode("")

        /**
         * A null bannerUrl adds no extra, so initViews later reads it as empty and hides the
         * banner.
         */
        fun start(context: Context, subjectId: String, bannerUrl: String?) {
            val intent = Intent(context, EffectsSubjectListAct::class.java)
            intent.putExtra(StringDecoder.decode(""), subjectId)
            bannerUrl?.let { intent.putExtra(StringDecoder.decode(""), it) }
            context.startActivity(intent)
        }
    }

    override fun initViews() {
        super.initViews()
        // A missing extra becomes an empty id rather than null, so the fragment always receives a
        // string.
        val subjectId = intent.getStringExtra(extraSubjectId).orEmpty()
        val fragment = HomeItemFragment()
        fragment.withScene(FunctionScene.SUBJECT_LIST)
        fragment.withSubjectId(subjectId)
        // replace swaps out any fragment already held by flContainer instead of stacking another
        // on top.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()

        val bannerUrl = intent.getStringExtra(extraBannerUrl).orEmpty()
        findViewById<View>(com.dayday.show.R.id.imgBack).setOnClickListener { finish() }
        val banner = findViewById<ImageView>(com.dayday.show.R.id.ivBanner)
        // Whitespace-only URLs count as blank too, so they take the GONE branch and leave no empty
        // banner space.
        if (bannerUrl.isNotBlank()) {
            ImageLoader.load(banner, bannerUrl)
            banner.visibility = View.VISIBLE
        } else {
            banner.visibility = View.GONE
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_effects_subject_list
}
