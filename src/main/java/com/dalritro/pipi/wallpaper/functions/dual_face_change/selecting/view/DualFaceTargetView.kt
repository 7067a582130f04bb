/*
 * Builds one selectable tile in code with five layers: an 88dp sample image at the top, a rounded
 * ring, a small user-image badge at the bottom end, an outlined overlay for the unselected look,
 * and a selection icon at the bottom centre. Children are added in that order, so later layers
 * draw above earlier ones: the overlay covers the sample image and the icon is on top.
 * setSelectedState and setUnselectedState switch the ring, icon and overlay together with
 * isSelected. The starting visibilities match the unselected state, so a new tile looks
 * unselected. setUserImg and clearUserImage show and hide the badge on their own, apart from the
 * selection state.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import kotlin.jvm.JvmOverloads
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.DensityUtils

//选图部分的添加view
class DualFaceTargetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0):ConstraintLayout(context,attrs,defStyleAttr) {

    private val sampleImage: ImageView
    private val userImage: ImageView
    private val unselectedOverlay: BLView
    private val selectedIcon: ImageView
    private val selectedRing: BLView

    init {
        sampleImage = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(DensityUtils.dp2px(88, context),DensityUtils.dp2px(88, context)).apply {
                setMargins(DensityUtils.dp2px(4, context),DensityUtils.dp2px(4, context),DensityUtils.dp2px(4, context),0)
                topToTop =LayoutParams.PARENT_ID
                startToStart=LayoutParams.PARENT_ID
                endToEnd=LayoutParams.PARENT_ID
            }
        }
        addView(sampleImage)

        selectedRing = BLView(context).apply {
            // Height 0 means match-constraint in ConstraintLayout, so the ring's height is worked
            // out from dimensionRatio and the full width instead of being fixed.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,0).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DensityUtils.dp2pxFloat(1.5f, context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DensityUtils.dp2pxFloat(20, context))
            }.build()
            // The ring starts hidden, which is the unselected look, and only setSelectedState
            // shows it.
            visibility = View.GONE
        }
        addView(selectedRing )

        userImage = BLImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(DensityUtils.dp2px(42, context),DensityUtils.dp2px(42, context)).apply {
                setMargins(0,0,0,DensityUtils.dp2px(14, context))
                bottomToBottom =LayoutParams.PARENT_ID
                endToEnd=LayoutParams.PARENT_ID
            }
            // The 2dp padding insets the user image from the edge of its stroked background, so
            // the outline shows around the picture.
            val padding = DensityUtils.dp2px(2, context)
            setPadding(padding, padding, padding, padding)
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DensityUtils.dp2pxFloat(1.5f, context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DensityUtils.dp2pxFloat(20, context))
            }.build()
            // The badge stays hidden until setUserImg loads an image into it.
            visibility = View.GONE

        }
        addView(userImage)

        unselectedOverlay = BLView(context).apply {
            // The overlay uses the same 88dp size, margins and constraints as sampleImage, so its
            // 2dp outline lines up with the sample image exactly.
            layoutParams = LayoutParams(DensityUtils.dp2px(88, context),DensityUtils.dp2px(88, context)).apply {
                setMargins(DensityUtils.dp2px(4, context),DensityUtils.dp2px(4, context),DensityUtils.dp2px(4, context),0)
                topToTop =LayoutParams.PARENT_ID
                startToStart=LayoutParams.PARENT_ID
                endToEnd=LayoutParams.PARENT_ID
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DensityUtils.dp2pxFloat(2f, context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DensityUtils.dp2pxFloat(16, context))
            }.build()
            // The overlay starts visible, the opposite of the ring and icon, so a new tile starts
            // in the unselected state.
            visibility = View.VISIBLE
        }
        addView(unselectedOverlay)
        selectedIcon  = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(DensityUtils.dp2px(16, context),DensityUtils.dp2px(10, context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart=LayoutParams.PARENT_ID
                endToEnd=LayoutParams.PARENT_ID
                setMargins(0,0,0,DensityUtils.dp2px(-1, context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            // The icon starts hidden and is shown only by setSelectedState.
            visibility = View.GONE
        }
        addView(selectedIcon)
    }


    fun setSampleImg(url:String){
        ImageLoader.load( sampleImage,url,DensityUtils.dp2px(16, context))
    }


    fun setUserImg(url:String){
        ImageLoader.load( userImage,url,DensityUtils.dp2px(20, context))
        // Showing the badge here means it appears as soon as a user image is set, whether or not
        // the tile is selected.
        userImage.visibility = View.VISIBLE
    }

    // 设置未选中状态
    fun setUnselectedState() {
        // Setting View.isSelected also passes the selected state on to the child views, in
        // addition to the visibility changes below.
        isSelected = false
        selectedIcon.visibility =View.GONE
        selectedRing.visibility =View.GONE
        unselectedOverlay.visibility =View.VISIBLE
    }

    // 设置选中状态
    fun setSelectedState() {
        isSelected = true
        selectedIcon.visibility =View.VISIBLE
        selectedRing.visibility =View.VISIBLE
        unselectedOverlay.visibility =View.GONE
    }

    fun clearUserImage(){
        // Resource 0 removes the current drawable, so a later setUserImg starts from an empty
        // badge.
        userImage.setImageResource(0)
        userImage.visibility = View.GONE
    }

}
