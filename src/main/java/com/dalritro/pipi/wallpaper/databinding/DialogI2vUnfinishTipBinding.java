/*
 * Wraps a small tip layout whose only referenced child is one TextView, found by id in bind after
 * inflate creates and optionally attaches the root.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of dialog_i2v_unfinish_tip. */
public final class DialogI2vUnfinishTipBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView i2vUnfinishConfirmCb;

  private DialogI2vUnfinishTipBinding(@NonNull LinearLayout rootView, @NonNull TextView i2vUnfinishConfirmCb) {
    this.rootView = rootView;
    this.i2vUnfinishConfirmCb = i2vUnfinishConfirmCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout root is returned; it is added to the parent afterwards only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_i2v_unfinish_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vUnfinishTipBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, and the single child is found by id and passed to the
    // constructor as returned.
    return new DialogI2vUnfinishTipBinding((LinearLayout) rootView, rootView.findViewById(R.id.i2v_unfinish_confirm_cb));
  }
}
