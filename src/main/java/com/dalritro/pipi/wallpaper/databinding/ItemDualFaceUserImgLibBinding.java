/*
 * Binds one entry of a user image list: a FrameLayout container, the image, a plain View marking
 * selection and a delete image, all under a FrameLayout root. inflate builds the item detached,
 * optionally attaches it, then delegates to bind. bind checks the four views in order and throws
 * with the name of the first one missing, so every field of a returned binding is set.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of item_dual_face_user_img_lib.xml, in the form the Android build generates. */
public final class ItemDualFaceUserImgLibBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cslUserImg;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final View viewSelected;

  @NonNull
  public final ImageView ivBtnDelete;

  private ItemDualFaceUserImgLibBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cslUserImg, @NonNull ImageView ivUserImg, @NonNull View viewSelected, @NonNull ImageView ivBtnDelete) {
    this.rootView = rootView;
    this.cslUserImg = cslUserImg;
    this.ivUserImg = ivUserImg;
    this.viewSelected = viewSelected;
    this.ivBtnDelete = ivBtnDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so the item root itself is returned; the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the error message can name the view that was not found.
    int id;
    // Lookups run in field order and break at the first null, skipping construction.
    missingId: {
      id = R.id.csl_user_img;
      FrameLayout cslUserImg = rootView.findViewById(id);
      if (cslUserImg == null) {
        break missingId;
      }

      id = R.id.ivUserImg;
      ImageView ivUserImg = rootView.findViewById(id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      // Typed as View, so the layout may use any view class for the selection marker without a
      // cast failing here.
      View viewSelected = rootView.findViewById(id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = rootView.findViewById(id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a FrameLayout root.
      return new ItemDualFaceUserImgLibBinding((FrameLayout) rootView, cslUserImg, ivUserImg, viewSelected, ivBtnDelete);
    }
    // Runs only after a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
