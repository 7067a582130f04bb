/*
 * Binds a list item with an image, a title and a tag image under a FrameLayout root; inflate
 * creates and optionally attaches the item, and bind looks up the three views by id in one step.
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

/** View binding of item_activity_i2v_list. */
public final class ItemActivityI2vListBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivTag;

  private ItemActivityI2vListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg, @NonNull TextView tvTitle, @NonNull ImageView ivTag) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvTitle = tvTitle;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the item root is returned; when attachToParent is true the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
    // Each child is found by id within the item's subtree and passed to the constructor as
    // returned; the root cast requires a FrameLayout.
    return new ItemActivityI2vListBinding((FrameLayout) rootView, rootView.findViewById(R.id.iv_img), rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.iv_tag));
  }
}
