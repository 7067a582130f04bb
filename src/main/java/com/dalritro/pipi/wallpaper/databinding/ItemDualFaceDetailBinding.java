/*
 * Binds a detail item holding an image and a text button under a FrameLayout root. inflate creates
 * the item detached, adds it to a parent only when asked, and passes it to bind. bind requires
 * both views and throws naming the first missing one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of item_dual_face_detail.xml, in the form the Android build generates. */
public final class ItemDualFaceDetailBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvBtnSet;

  private ItemDualFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvBtnSet) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvBtnSet = tvBtnSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dual_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceDetailBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so a break leaves the failing id in place.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // Looked up only after ivImage was found; if both are absent, only ivImage is reported.
      id = R.id.tv_btn_set;
      TextView tvBtnSet = rootView.findViewById(id);
      if (tvBtnSet == null) {
        break missingId;
      }

      // All required views exist at this point; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new ItemDualFaceDetailBinding((FrameLayout) rootView, ivImage, tvBtnSet);
    }
    // Converts the failed id into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
