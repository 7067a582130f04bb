/*
 * Inflates the image-to-video making layout and binds fourteen views under a ConstraintLayout
 * root: sample images, a subscribe TextView, three Groups, the thumbnail, an ExoPlayer
 * StyledPlayerView, a Lottie animation, a description and a ProgressBar. bind passes every
 * findViewById result straight into the constructor without a null check, so an ID missing from
 * the layout leaves its field null rather than throwing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of activity_i2v_making. */
public final class ActivityI2vMakingBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iFinish;

  @NonNull
  public final TextView tvSampleTitle;

  @NonNull
  public final ImageView ivSampleStart;

  @NonNull
  public final View vSampleDivider;

  @NonNull
  public final ImageView ivSampleEnd;

  @NonNull
  public final TextView vipSubscribe;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so toggling
   * groupTop shows or hides that whole set together.
   */
  @NonNull
  public final Group groupTop;

  @NonNull
  public final Group groupFooter;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final ImageView ivThumb;

  /**
   * bind only locates the player view; no player is created or attached to it here.
   */
  @NonNull
  public final StyledPlayerView svResult;

  /**
   * Only located; bind sets no animation file or playback state on it.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only located; its progress, maximum and visibility are whatever the layout declares.
   */
  @NonNull
  public final ProgressBar pbMakingProgress;

  private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iFinish, @NonNull TextView tvSampleTitle, @NonNull ImageView ivSampleStart, @NonNull View vSampleDivider, @NonNull ImageView ivSampleEnd, @NonNull TextView vipSubscribe, @NonNull Group groupTop, @NonNull Group groupFooter, @NonNull Group groupProgress, @NonNull ImageView ivThumb, @NonNull StyledPlayerView svResult, @NonNull LottieAnimationView lottie, @NonNull TextView tvDesc, @NonNull ProgressBar pbMakingProgress) {
    this.rootView = rootView;
    this.iFinish = iFinish;
    this.tvSampleTitle = tvSampleTitle;
    this.ivSampleStart = ivSampleStart;
    this.vSampleDivider = vSampleDivider;
    this.ivSampleEnd = ivSampleEnd;
    this.vipSubscribe = vipSubscribe;
    this.groupTop = groupTop;
    this.groupFooter = groupFooter;
    this.groupProgress = groupProgress;
    this.ivThumb = ivThumb;
    this.svResult = svResult;
    this.lottie = lottie;
    this.tvDesc = tvDesc;
    this.pbMakingProgress = pbMakingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only provides layout params here; attaching is left to the next line,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
    // The constructor parameters fix each view's expected class, so a mismatch, such as a
    // non-Group view under group_footer, throws ClassCastException at this call; the root must be
    // a ConstraintLayout.
    return new ActivityI2vMakingBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.i_finish), rootView.findViewById(R.id.tv_sample_title), rootView.findViewById(R.id.iv_sample_start), rootView.findViewById(R.id.v_sample_divider), rootView.findViewById(R.id.iv_sample_end), rootView.findViewById(R.id.vip_subscribe), rootView.findViewById(R.id.group_top), rootView.findViewById(R.id.group_footer), rootView.findViewById(R.id.group_progress), rootView.findViewById(R.id.iv_thumb), rootView.findViewById(R.id.sv_result), rootView.findViewById(R.id.lottie), rootView.findViewById(R.id.tv_desc), rootView.findViewById(R.id.pb_making_progress));
  }
}
