/*
 * Gives typed access to the six views of a result dialog: two text buttons, a preview image and
 * three text fields. inflate creates the layout without attaching it, optionally adds it to a
 * parent, then calls bind. bind verifies every required view before building the binding and
 * throws with the missing view's resource name otherwise.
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

/** View binding of dialog_hair_change_detect_result.xml, in the form the Android build generates. */
public final class DialogHairChangeDetectResultBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvFaceShape;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  private DialogHairChangeDetectResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull TextView btnRetry, @NonNull ImageView ivPreview, @NonNull TextView tvFaceShape, @NonNull TextView tvRecommend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnRetry = btnRetry;
    this.ivPreview = ivPreview;
    this.tvFaceShape = tvFaceShape;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller then places getRoot into a dialog or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params match it; attaching is left to the check below so
    // the layout root is what gets bound.
    View root = inflater.inflate(R.layout.dialog_hair_change_detect_result, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; e.g. if tvFaceShape is absent, id still equals
    // R.id.tvFaceShape when control leaves the block.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvFaceShape;
      TextView tvFaceShape = rootView.findViewById(id);
      if (tvFaceShape == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when every lookup found its view, which is what lets all fields carry
      // non-null values.
      return new DialogHairChangeDetectResultBinding((LinearLayout) rootView, btnConfirm, btnRetry, ivPreview, tvFaceShape, tvRecommend, tvTitle);
    }
    // Runs only after a break; the resource name of the failed id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
