/*
 * Holds direct references to the views of one avatar list item, so an adapter can fill them
 * without looking them up again. Either inflate overload builds the item layout and hands it to
 * bind, or bind wraps a root that already exists. bind casts that root to FrameLayout and looks up
 * the frame, the thumbnail and the tag by id once, at construction.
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

/** View binding of item_fragment_last_name_avatar_list. */
public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cslItem;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView vipTag;

  private ItemFragmentLastNameAvatarListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cslItem, @NonNull ImageView ivThumb, @NonNull TextView vipTag) {
    this.rootView = rootView;
    this.cslItem = cslItem;
    this.ivThumb = ivThumb;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so that the parent's layout params still apply but the
    // view is not added yet; it is added below only when asked.
    View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException; each id is looked up
    // once, here.
    return new ItemFragmentLastNameAvatarListBinding((FrameLayout) rootView, rootView.findViewById(R.id.csl_item), rootView.findViewById(R.id.iv_thumb), rootView.findViewById(R.id.vip_tag));
  }
}
