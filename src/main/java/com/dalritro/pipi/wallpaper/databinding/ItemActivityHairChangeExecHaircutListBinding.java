/*
 * Binds one haircut list item: an image, a FrameLayout, and a selection mark stacked in a
 * FrameLayout root. inflate creates the item detached, optionally adds it to a parent, then calls
 * bind. bind insists on all three views and throws naming the first one it cannot find, so a
 * returned binding has every field set.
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

/** View binding of item_activity_hair_change_exec_haircut_list.xml, in the form the Android build generates. */
public final class ItemActivityHairChangeExecHaircutListBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView haircutImage;

  @NonNull
  public final FrameLayout ivHaircut;

  @NonNull
  public final ImageView selectedMark;

  private ItemActivityHairChangeExecHaircutListBinding(@NonNull FrameLayout rootView, @NonNull ImageView haircutImage, @NonNull FrameLayout ivHaircut, @NonNull ImageView selectedMark) {
    this.rootView = rootView;
    this.haircutImage = haircutImage;
    this.ivHaircut = ivHaircut;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_hair_change_exec_haircut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path can name the view that came back null.
    int id;
    // Each lookup breaks out on null, skipping construction; lookups stop at the first missing
    // view.
    missingId: {
      id = R.id.haircutImage;
      ImageView haircutImage = rootView.findViewById(id);
      if (haircutImage == null) {
        break missingId;
      }

      // This id is snake_case while the field is camelCase; the field name comes from converting
      // the id, so changing the id in the layout also renames the field.
      id = R.id.iv_haircut;
      FrameLayout ivHaircut = rootView.findViewById(id);
      if (ivHaircut == null) {
        break missingId;
      }

      id = R.id.selectedMark;
      ImageView selectedMark = rootView.findViewById(id);
      if (selectedMark == null) {
        break missingId;
      }

      // Only reached after all three views were found; the root cast throws ClassCastException for
      // a non-FrameLayout root.
      return new ItemActivityHairChangeExecHaircutListBinding((FrameLayout) rootView, haircutImage, ivHaircut, selectedMark);
    }
    // getResourceName converts the failed id to a readable name for the exception that follows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
