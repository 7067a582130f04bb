/*
 * Finds the permission guide dialog's four text views in an inflated root and exposes them as
 * final fields along with the root layout. inflate creates the layout and passes it to bind, which
 * looks up each view by id in a fixed order. bind then either builds the binding or throws with
 * the name of the first id it could not find.
 */
package com.quaronia.nature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.nature.R;

import unnamed.StringDecoder;

public final class NatureDialogPermissionGuideBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView huaweiTip;

  @NonNull
  public final TextView openSettingsButton;

  private NatureDialogPermissionGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView descriptionText,
      @NonNull TextView huaweiTip, @NonNull TextView openSettingsButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionText = descriptionText;
    this.huaweiTip = huaweiTip;
    this.openSettingsButton = openSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater gives the root no layout params from a parent, so whoever adds
    // the view later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params, and attaching is always done
    // by hand below; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.nature_dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.huaweiTip;
      TextView huaweiTip = rootView.findViewById(id);
      if (huaweiTip == null) {
        break missingId;
      }

      id = R.id.openSettingsButton;
      TextView openSettingsButton = rootView.findViewById(id);
      if (openSettingsButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and any other view type makes this cast throw
      // ClassCastException.
      return new NatureDialogPermissionGuideBinding((LinearLayout) rootView, cancelButton,
          descriptionText, huaweiTip, openSettingsButton);
    }
    // getResourceName gives the full package:type/entry name of the missing id, and the exception
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
