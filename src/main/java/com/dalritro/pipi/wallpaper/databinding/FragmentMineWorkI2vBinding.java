/*
 * Holds the views of a list screen with a back image, a delete text, an empty-state view, a
 * RecyclerView and a refresh layout. The one inflate overload takes a parent and attach flag,
 * builds the tree detached and passes the root to bind, which looks up the five children by id.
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
import com.drake.brv.PageRefreshLayout;

/** View binding of fragment_mine_work_i2v (the image-to-video tab of my works). */
public final class FragmentMineWorkI2vBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deleteButton;

  /**
   * Typed as plain View, so whatever element the layout uses for emptyView can be bound without a
   * cast; only visibility and other View members are reachable through this field.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  private FragmentMineWorkI2vBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView deleteButton, @NonNull View emptyView, @NonNull RecyclerView recyclerView,
      @NonNull PageRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the inflater from attaching, so bind
    // receives the layout root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_mine_work_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineWorkI2vBinding bind(@NonNull View rootView) {
    // Ids here are camelCase, unlike the snake_case ids in some sibling layouts, and must match
    // the XML exactly; the root cast requires a LinearLayout.
    return new FragmentMineWorkI2vBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.backButton), rootView.findViewById(R.id.deleteButton),
        rootView.findViewById(R.id.emptyView), rootView.findViewById(R.id.recyclerView),
        rootView.findViewById(R.id.refreshLayout));
  }
}
