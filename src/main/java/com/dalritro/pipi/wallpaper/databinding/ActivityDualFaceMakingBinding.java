/*
 * Inflates the dual-face making layout and binds its back TextView, thumbnail ImageView and
 * EstimatedTimeView by ID under a LinearLayout root. bind checks each view in turn and throws a
 * NullPointerException naming the first absent ID, so a binding it returns never lacks a view.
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
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.EstimatedTimeView;

/** View binding of activity_dual_face_making.xml, in the form the Android build generates. */
public final class ActivityDualFaceMakingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final EstimatedTimeView tvEstimatedTime;

  private ActivityDualFaceMakingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull ImageView ivThumb, @NonNull EstimatedTimeView tvEstimatedTime) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivThumb = ivThumb;
    this.tvEstimatedTime = tvEstimatedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the failing view. For
    // example, if ivThumb is absent, the message names R.id.ivThumb and tvEstimatedTime is never
    // searched.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvEstimatedTime;
      EstimatedTimeView tvEstimatedTime = rootView.findViewById(id);
      if (tvEstimatedTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ActivityDualFaceMakingBinding((LinearLayout) rootView, btnBack, ivThumb, tvEstimatedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the package:type/entry form of the ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
