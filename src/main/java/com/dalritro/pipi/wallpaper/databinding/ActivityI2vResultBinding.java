/*
 * Inflates the image-to-video result layout and binds a back ImageView, a StyledPlayerView, the
 * shareMediaList RecyclerView, and share and save TextViews under a LinearLayout root. The fields
 * are filled straight from findViewById with no null check, so a missing ID yields a null field
 * instead of an exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of activity_i2v_result. */
public final class ActivityI2vResultBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Only located; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView shareMediaList;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final TextView saveBtn;

  private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn, @NonNull StyledPlayerView playerView, @NonNull RecyclerView shareMediaList, @NonNull TextView shareBtn, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.playerView = playerView;
    this.shareMediaList = shareMediaList;
    this.shareBtn = shareBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vResultBinding bind(@NonNull View rootView) {
    // The types come from the constructor signature, so a view of the wrong class under any of
    // these IDs, or a root that is not a LinearLayout, throws ClassCastException.
    return new ActivityI2vResultBinding((LinearLayout) rootView, rootView.findViewById(R.id.back_btn), rootView.findViewById(R.id.player_view), rootView.findViewById(R.id.share_media_list), rootView.findViewById(R.id.share_btn), rootView.findViewById(R.id.save_btn));
  }
}
