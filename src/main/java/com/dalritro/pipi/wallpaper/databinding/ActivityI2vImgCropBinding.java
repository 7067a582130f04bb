/*
 * Inflates the image-to-video crop layout and binds a back ImageView, the canhub cropper library's
 * CropImageView and two TextViews under a LinearLayout root. bind makes no presence check: each
 * field receives what findViewById returns for its snake_case ID, which is null when that ID is
 * absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.canhub.cropper.CropImageView;
import com.dalritro.pipi.wallpaper.R;

/** View binding of activity_i2v_img_crop. */
public final class ActivityI2vImgCropBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView tvReselect;

  @NonNull
  public final TextView tvConfirm;

  private ActivityI2vImgCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull CropImageView cropImageView, @NonNull TextView tvReselect, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.cropImageView = cropImageView;
    this.tvReselect = tvReselect;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, happens on the next line
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_i2v_img_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vImgCropBinding bind(@NonNull View rootView) {
    // Each view's type is inferred from its constructor parameter, so a view of a different class
    // under one of these IDs throws ClassCastException; a root that is not a LinearLayout fails
    // the same way.
    return new ActivityI2vImgCropBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.crop_image_view), rootView.findViewById(R.id.tv_reselect), rootView.findViewById(R.id.tv_confirm));
  }
}
