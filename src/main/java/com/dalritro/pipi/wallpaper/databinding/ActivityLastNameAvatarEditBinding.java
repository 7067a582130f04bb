/*
 * Inflates the last-name avatar edit layout and binds a back ImageView, a name TextView, a
 * LastNameAvatarView, an EditText and a save TextView under a LinearLayout root. bind hands each
 * findViewById result to the constructor unchecked, so an ID absent from the layout leaves that
 * field null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;

/** View binding of activity_last_name_avatar_edit. */
public final class ActivityLastNameAvatarEditBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LastNameAvatarView avatarView;

  /**
   * Only located; bind attaches no text watcher or input filter, so the EditText starts with
   * whatever the layout declares.
   */
  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView saveButton;

  private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView nameTextView, @NonNull LastNameAvatarView avatarView, @NonNull EditText nameEditText, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nameTextView = nameTextView;
    this.avatarView = avatarView;
    this.nameEditText = nameEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params; when attachToParent is true, the next line adds the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout, or a view whose class differs from its parameter, throws
    // ClassCastException here.
    return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.name_text_view), rootView.findViewById(R.id.avatar_view), rootView.findViewById(R.id.name_edit_text), rootView.findViewById(R.id.save_button));
  }
}
