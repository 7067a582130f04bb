/*
 * Binds a one-image list item under a FrameLayout root; inflate builds it detached and optionally
 * attaches it, and bind requires the iv_cover view or throws with its resource name.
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

/** View binding of item_dialog_hair_change_manual_list_haircut.xml, in the form the Android build generates. */
public final class ItemDialogHairChangeManualListHaircutBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private ItemDialogHairChangeManualListHaircutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_hair_change_manual_list_haircut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogHairChangeManualListHaircutBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path knows which id failed.
    int id;
    // With a single required view this block has one exit on null; construction runs only if
    // iv_cover exists.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the item's outermost element is a
      // FrameLayout.
      return new ItemDialogHairChangeManualListHaircutBinding((FrameLayout) rootView, ivCover);
    }
    // Reached only on a missing iv_cover; its resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
