/*
 * Inflates the image-to-video list layout and binds its back ImageView, the BRV library's
 * PageRefreshLayout and the RecyclerView under a LinearLayout root. Each field takes the direct
 * result of findViewById for its ID with no null check, so an absent ID leaves that field null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.drake.brv.PageRefreshLayout;

/** View binding of activity_i2v_list. */
public final class ActivityI2vListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private ActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vListBinding bind(@NonNull View rootView) {
    // The root cast and each inferred view type are checked at runtime; a view of a mismatched
    // class under iv_back, refresh_layout or rv_list throws ClassCastException.
    return new ActivityI2vListBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.rv_list));
  }
}
