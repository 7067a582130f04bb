/*
 * Wraps an already inflated image-to-video work item and keeps its cover, state icon, state text
 * and check box for the list adapter to set for each work. Only bind is offered, so the caller
 * inflates the layout itself; bind looks up each view once by id and casts the root to
 * FrameLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

/** View binding of item_mine_work_list_i2v (one image-to-video work). */
public final class ItemMineWorkListI2vBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ImageView checkBox;

  private ItemMineWorkListI2vBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView stateIcon, @NonNull TextView stateText, @NonNull ImageView checkBox) {
    this.rootView = rootView;
    this.cover = cover;
    this.stateIcon = stateIcon;
    this.stateText = stateText;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
    // The ids differ in style (iv_cover beside stateIcon), and each must match the layout exactly;
    // a root that is not a FrameLayout makes the cast throw.
    return new ItemMineWorkListI2vBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.iv_cover), rootView.findViewById(R.id.stateIcon),
        rootView.findViewById(R.id.stateText), rootView.findViewById(R.id.checkBox));
  }
}
