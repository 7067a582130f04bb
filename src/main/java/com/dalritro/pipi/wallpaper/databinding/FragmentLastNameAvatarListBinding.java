/*
 * Binds a refresh layout and its RecyclerView for a list screen. inflate creates the tree
 * detached, optionally attaches it, and bind casts the root to PageRefreshLayout and looks up the
 * two named children.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.drake.brv.PageRefreshLayout;

/** View binding of fragment_last_name_avatar_list. */
public final class FragmentLastNameAvatarListBinding implements ViewBinding {

  @NonNull
  private final PageRefreshLayout rootView;

  /**
   * Held apart from rootView even though both have the same type; when the root itself carries
   * page_refresh_layout, findViewById returns the root, so both fields point to one object.
   */
  @NonNull
  public final PageRefreshLayout pageRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLastNameAvatarListBinding(@NonNull PageRefreshLayout rootView, @NonNull PageRefreshLayout pageRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageRefreshLayout = pageRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public PageRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the inflater from attaching, so the returned view is the layout root; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    // Casting to PageRefreshLayout throws ClassCastException if the layout root is of another
    // type.
    return new FragmentLastNameAvatarListBinding((PageRefreshLayout) rootView, rootView.findViewById(R.id.page_refresh_layout), rootView.findViewById(R.id.recycler_view));
  }
}
