/*
 * Caches the views of a dialog with two image slots, each made of a pick area, an image and a
 * remove button, plus confirm and start buttons. inflate creates the layout without attaching,
 * adds it to the parent only when asked, then calls bind, which looks up all eight views by id in
 * one step.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of dialog_i2v_img_select. */
public final class DialogI2vImgSelectBinding implements ViewBinding {

  /**
   * The root type must match the layout's outermost element, since bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final FrameLayout firstPickArea;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView firstRemoveButton;

  @NonNull
  public final FrameLayout secondPickArea;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView secondRemoveButton;

  @NonNull
  public final TextView startButton;

  private DialogI2vImgSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView confirmButton, @NonNull FrameLayout firstPickArea, @NonNull ImageView firstImage, @NonNull ImageView firstRemoveButton, @NonNull FrameLayout secondPickArea, @NonNull ImageView secondImage, @NonNull ImageView secondRemoveButton, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.firstPickArea = firstPickArea;
    this.firstImage = firstImage;
    this.firstRemoveButton = firstRemoveButton;
    this.secondPickArea = secondPickArea;
    this.secondImage = secondImage;
    this.secondRemoveButton = secondRemoveButton;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false yields layout params from the parent while returning the
    // layout root, not the parent, for bind.
    View root = inflater.inflate(R.layout.dialog_i2v_img_select, parent, false);
    // A true flag needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vImgSelectBinding bind(@NonNull View rootView) {
    // Each view is found by id within the root's subtree and passed to the constructor in the same
    // order as the fields; the root cast throws ClassCastException if the root is not a
    // LinearLayout.
    return new DialogI2vImgSelectBinding((LinearLayout) rootView, rootView.findViewById(R.id.confirm_button), rootView.findViewById(R.id.first_pick_area), rootView.findViewById(R.id.first_image), rootView.findViewById(R.id.first_remove_button), rootView.findViewById(R.id.second_pick_area), rootView.findViewById(R.id.second_image), rootView.findViewById(R.id.second_remove_button), rootView.findViewById(R.id.start_button));
  }
}
