/*
 * Caches the views of a paged list dialog: a close image, a confirm text, a RecyclerView and
 * previous and next page texts. inflate builds the layout detached, optionally attaches it, and
 * passes the root to bind. bind fails with a NullPointerException naming the first required view
 * it cannot find.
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

/** View binding of dialog_hair_change_manual.xml, in the form the Android build generates. */
public final class DialogHairChangeManualBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewNextPage;

  @NonNull
  public final TextView viewPrevPage;

  private DialogHairChangeManualBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnConfirm, @NonNull RecyclerView recyclerView, @NonNull TextView viewNextPage, @NonNull TextView viewPrevPage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.viewNextPage = viewNextPage;
    this.viewPrevPage = viewPrevPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because the inflater is told not to attach; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_hair_change_manual, parent, false);
    // Adding the root is skipped unless requested, and a true flag with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeManualBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path reports the exact view that came back null.
    int id;
    // Any null lookup exits this block early; construction below happens only if all five views
    // exist.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The RecyclerView is only located here; its adapter and layout manager are left for the
      // caller to set.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewNextPage;
      TextView viewNextPage = rootView.findViewById(id);
      if (viewNextPage == null) {
        break missingId;
      }

      id = R.id.viewPrevPage;
      TextView viewPrevPage = rootView.findViewById(id);
      if (viewPrevPage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogHairChangeManualBinding((LinearLayout) rootView, btnClose, btnConfirm, recyclerView, viewNextPage, viewPrevPage);
    }
    // getResourceName converts the stored id into a readable name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
