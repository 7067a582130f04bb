/*
 * Caches the five views of a dialog layout, two of them custom view types, behind final fields.
 * inflate creates the tree detached and adds it to the parent only on request, then delegates to
 * bind. bind checks every view in a fixed order and fails fast with the resource name of the first
 * one absent, so a returned binding always has all fields set.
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
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;

/** View binding of dialog_dual_face_selecting.xml, in the form the Android build generates. */
public final class DialogDualFaceSelectingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final DualFaceUserImgLibView libraryView;

  @NonNull
  public final ImageView manageButton;

  @NonNull
  public final DualFaceTargetBundleView targetBundleView;

  private DialogDualFaceSelectingBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull TextView confirmButton, @NonNull DualFaceUserImgLibView libraryView, @NonNull ImageView manageButton, @NonNull DualFaceTargetBundleView targetBundleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.libraryView = libraryView;
    this.manageButton = manageButton;
    this.targetBundleView = targetBundleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching, so it returns the dialog root rather than the
    // parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // The first lookup that returns null breaks out of this block and skips the constructor, so a
    // binding with a missing view is never created.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.libraryView;
      // findViewById's result is cast to DualFaceUserImgLibView on assignment, so a layout element
      // of another class fails here with ClassCastException rather than returning null.
      DualFaceUserImgLibView libraryView = rootView.findViewById(id);
      if (libraryView == null) {
        break missingId;
      }

      id = R.id.manageButton;
      ImageView manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.targetBundleView;
      DualFaceTargetBundleView targetBundleView = rootView.findViewById(id);
      if (targetBundleView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogDualFaceSelectingBinding((LinearLayout) rootView, closeButton, confirmButton, libraryView, manageButton, targetBundleView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
