/*
 * Holds direct references to the views of one inflated layout so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind; a caller
 * with an existing root can call bind directly. bind looks up each child once, and getRoot returns
 * the same root it was given.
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
import androidx.viewpager2.widget.ViewPager2;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of activity_last_name_avatar_list. */
public final class ActivityLastNameAvatarListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView emptyView;

  /**
   * Stores the views exactly as bind found them; the fields are final, so the binding is tied to
   * one view tree for its lifetime.
   */
  private ActivityLastNameAvatarListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fragmentContainer, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.fragmentContainer = fragmentContainer;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to size the root against, so the root's layout
    // attributes from the XML are not turned into layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater build layout params that fit it, while false keeps the
    // root detached so this call returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so binding a view of another type throws
    // ClassCastException; each child is found by id within the root's subtree and handed to the
    // constructor as returned.
    return new ActivityLastNameAvatarListBinding((LinearLayout) rootView, rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.view_pager), rootView.findViewById(R.id.fragment_container), rootView.findViewById(R.id.empty_view));
  }
}
