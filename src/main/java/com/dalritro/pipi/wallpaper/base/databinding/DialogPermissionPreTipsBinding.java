/*
 * Binds the dialog_permission_pre_tips layout to typed fields: a BLConstraintLayout root, one
 * BLTextView and two TextViews. The views are found through snake_case ids and stored under
 * camelCase field names. Both inflate overloads route through bind, which builds an instance only
 * when all three lookups succeed. Otherwise it throws a NullPointerException naming the missing
 * id.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

public final class DialogPermissionPreTipsBinding implements ViewBinding {

  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView tvBtnKnown;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DialogPermissionPreTipsBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView tvBtnKnown, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBtnKnown = tvBtnKnown;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached separately when attachToParent
    // is true, which therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_pre_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order: tv_btn_known, tv_description, tv_title. The first null exits
    // the block with id still set to that lookup, and later views are not searched. If
    // tv_btn_known exists but tv_description does not, the message names tv_description.
    missingId: {
      id = R.id.tv_btn_known;
      // The result is declared as BLTextView, so a view with this id of another class fails with
      // ClassCastException rather than being treated as missing.
      BLTextView tvBtnKnown = rootView.findViewById(id);
      if (tvBtnKnown == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a BLConstraintLayout, or this cast throws.
      return new DialogPermissionPreTipsBinding((BLConstraintLayout) rootView, tvBtnKnown,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
