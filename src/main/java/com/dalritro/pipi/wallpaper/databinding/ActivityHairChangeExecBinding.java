/*
 * Inflates the hair-change layout and binds thirty-six views by ID under a FrameLayout root,
 * covering buttons, panels, level indicators, the hair list and preview images. bind searches the
 * IDs one after another in the order the fields are declared. It breaks out on the first lookup
 * that returns null and throws a NullPointerException naming that ID; the binding is built only
 * when every lookup succeeds. Callers get it through inflate, or through bind on a view they
 * inflated themselves, and then read the public fields. The fields are final, so views swapped
 * into the tree later are not reflected.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of activity_hair_change_exec.xml, in the form the Android build generates. */
public final class ActivityHairChangeExecBinding implements ViewBinding {

  /**
   * This field is private; callers reach the root through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout editPanel;

  @NonNull
  public final FrameLayout firstOptionButton;

  @NonNull
  public final FrameLayout hairContainer;

  @NonNull
  public final RecyclerView hairList;

  @NonNull
  public final TextView idleTip;

  /**
   * Typed only as View, so whatever widget class carries this ID in the layout is accepted without
   * a cast failure.
   */
  @NonNull
  public final View level1Indicator;

  @NonNull
  public final View level2Indicator;

  @NonNull
  public final View level3Indicator;

  @NonNull
  public final ImageView levelBadge;

  @NonNull
  public final FrameLayout levelBorder;

  @NonNull
  public final LinearLayout levelCard;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView levelNote;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView listFooter;

  @NonNull
  public final TextView listHeader;

  @NonNull
  public final LinearLayout optionPanel;

  @NonNull
  public final TextView panelButton;

  @NonNull
  public final TextView panelC;

  @NonNull
  public final TextView panelD;

  @NonNull
  public final TextView panelE;

  @NonNull
  public final TextView panelF;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView resultImage;

  /**
   * Looked up by ID like the others. If the root itself carries this ID, findViewById returns the
   * root, and then this field and getRoot point to the same view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView sampleView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final FrameLayout secondOptionButton;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final FrameLayout thirdOptionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView tony1;

  @NonNull
  public final ImageView tony2;

  @NonNull
  public final ImageView tony3;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * has already passed its null check.
   */
  private ActivityHairChangeExecBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull TextView cancelButton, @NonNull LinearLayout editPanel, @NonNull FrameLayout firstOptionButton, @NonNull FrameLayout hairContainer, @NonNull RecyclerView hairList, @NonNull TextView idleTip, @NonNull View level1Indicator, @NonNull View level2Indicator, @NonNull View level3Indicator, @NonNull ImageView levelBadge, @NonNull FrameLayout levelBorder, @NonNull LinearLayout levelCard, @NonNull ImageView levelIcon, @NonNull TextView levelNote, @NonNull TextView levelText, @NonNull TextView listFooter, @NonNull TextView listHeader, @NonNull LinearLayout optionPanel, @NonNull TextView panelButton, @NonNull TextView panelC, @NonNull TextView panelD, @NonNull TextView panelE, @NonNull TextView panelF, @NonNull ImageView previewImage, @NonNull ImageView resultImage, @NonNull FrameLayout rootLayout, @NonNull TextView sampleView, @NonNull TextView saveButton, @NonNull FrameLayout secondOptionButton, @NonNull TextView startButton, @NonNull FrameLayout thirdOptionButton, @NonNull TextView titleText, @NonNull ImageView tony1, @NonNull ImageView tony2, @NonNull ImageView tony3) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.editPanel = editPanel;
    this.firstOptionButton = firstOptionButton;
    this.hairContainer = hairContainer;
    this.hairList = hairList;
    this.idleTip = idleTip;
    this.level1Indicator = level1Indicator;
    this.level2Indicator = level2Indicator;
    this.level3Indicator = level3Indicator;
    this.levelBadge = levelBadge;
    this.levelBorder = levelBorder;
    this.levelCard = levelCard;
    this.levelIcon = levelIcon;
    this.levelNote = levelNote;
    this.levelText = levelText;
    this.listFooter = listFooter;
    this.listHeader = listHeader;
    this.optionPanel = optionPanel;
    this.panelButton = panelButton;
    this.panelC = panelC;
    this.panelD = panelD;
    this.panelE = panelE;
    this.panelF = panelF;
    this.previewImage = previewImage;
    this.resultImage = resultImage;
    this.rootLayout = rootLayout;
    this.sampleView = sampleView;
    this.saveButton = saveButton;
    this.secondOptionButton = secondOptionButton;
    this.startButton = startButton;
    this.thirdOptionButton = thirdOptionButton;
    this.titleText = titleText;
    this.tony1 = tony1;
    this.tony2 = tony2;
    this.tony3 = tony3;
  }

  /**
   * Returns the root passed to bind, not the rootLayout child, unless the two are the same view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent; the
    // root's layout_ attributes go unused until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_hair_change_exec, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairChangeExecBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: each failed check breaks to the code after it, skipping the constructor
    // call.
    missingId: {
      id = R.id.backButton;
      // findViewById searches the root and all its descendants and returns the first match, so if
      // an ID appears twice, the view that comes first in the tree is bound.
      ImageView backButton = rootView.findViewById(id);
      // A view of the wrong class under this ID never reaches this check; the cast in the
      // assignment throws ClassCastException instead.
      if (backButton == null) {
        break missingId;
      }

      // Each later lookup repeats the same three steps: set id, search, and break on null.
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editPanel;
      LinearLayout editPanel = rootView.findViewById(id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.firstOptionButton;
      FrameLayout firstOptionButton = rootView.findViewById(id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = R.id.hairContainer;
      FrameLayout hairContainer = rootView.findViewById(id);
      if (hairContainer == null) {
        break missingId;
      }

      // The RecyclerView is only located here; bind sets no adapter or layout manager on it.
      id = R.id.hairList;
      RecyclerView hairList = rootView.findViewById(id);
      if (hairList == null) {
        break missingId;
      }

      id = R.id.idleTip;
      TextView idleTip = rootView.findViewById(id);
      if (idleTip == null) {
        break missingId;
      }

      // The indicators are searched in numeric order, so if level2Indicator and level3Indicator
      // are both absent, only level2Indicator is named.
      id = R.id.level1Indicator;
      View level1Indicator = rootView.findViewById(id);
      if (level1Indicator == null) {
        break missingId;
      }

      id = R.id.level2Indicator;
      View level2Indicator = rootView.findViewById(id);
      if (level2Indicator == null) {
        break missingId;
      }

      id = R.id.level3Indicator;
      View level3Indicator = rootView.findViewById(id);
      if (level3Indicator == null) {
        break missingId;
      }

      id = R.id.levelBadge;
      ImageView levelBadge = rootView.findViewById(id);
      if (levelBadge == null) {
        break missingId;
      }

      id = R.id.levelBorder;
      FrameLayout levelBorder = rootView.findViewById(id);
      if (levelBorder == null) {
        break missingId;
      }

      id = R.id.levelCard;
      LinearLayout levelCard = rootView.findViewById(id);
      if (levelCard == null) {
        break missingId;
      }

      id = R.id.levelIcon;
      ImageView levelIcon = rootView.findViewById(id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.levelNote;
      TextView levelNote = rootView.findViewById(id);
      if (levelNote == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = rootView.findViewById(id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.listFooter;
      TextView listFooter = rootView.findViewById(id);
      if (listFooter == null) {
        break missingId;
      }

      id = R.id.listHeader;
      TextView listHeader = rootView.findViewById(id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.optionPanel;
      LinearLayout optionPanel = rootView.findViewById(id);
      if (optionPanel == null) {
        break missingId;
      }

      // The panel lookups run in name order. If panelD is absent, panelButton and panelC have
      // already been found, and panelE is never searched.
      id = R.id.panelButton;
      TextView panelButton = rootView.findViewById(id);
      if (panelButton == null) {
        break missingId;
      }

      id = R.id.panelC;
      TextView panelC = rootView.findViewById(id);
      if (panelC == null) {
        break missingId;
      }

      id = R.id.panelD;
      TextView panelD = rootView.findViewById(id);
      if (panelD == null) {
        break missingId;
      }

      id = R.id.panelE;
      TextView panelE = rootView.findViewById(id);
      if (panelE == null) {
        break missingId;
      }

      id = R.id.panelF;
      TextView panelF = rootView.findViewById(id);
      if (panelF == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sampleView;
      TextView sampleView = rootView.findViewById(id);
      if (sampleView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.secondOptionButton;
      FrameLayout secondOptionButton = rootView.findViewById(id);
      if (secondOptionButton == null) {
        break missingId;
      }

      // A missing startButton stops the search here; thirdOptionButton, titleText and the tony
      // views are not looked up.
      id = R.id.startButton;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.thirdOptionButton;
      FrameLayout thirdOptionButton = rootView.findViewById(id);
      if (thirdOptionButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // tony1 to tony3 are the final checks, so a layout missing only tony3 still runs every
      // earlier lookup before failing.
      id = R.id.tony1;
      ImageView tony1 = rootView.findViewById(id);
      if (tony1 == null) {
        break missingId;
      }

      id = R.id.tony2;
      ImageView tony2 = rootView.findViewById(id);
      if (tony2 == null) {
        break missingId;
      }

      id = R.id.tony3;
      ImageView tony3 = rootView.findViewById(id);
      if (tony3 == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeed; the cast requires the inflated root to
      // be a FrameLayout, or it throws ClassCastException.
      return new ActivityHairChangeExecBinding((FrameLayout) rootView, backButton, cancelButton, editPanel, firstOptionButton, hairContainer, hairList, idleTip, level1Indicator, level2Indicator, level3Indicator, levelBadge, levelBorder, levelCard, levelIcon, levelNote, levelText, listFooter, listHeader, optionPanel, panelButton, panelC, panelD, panelE, panelF, previewImage, resultImage, rootLayout, sampleView, saveButton, secondOptionButton, startButton, thirdOptionButton, titleText, tony1, tony2, tony3);
    }
    // Resolves the numeric ID to its package:type/entry name. For example, a missing startButton
    // yields a name ending in id/startButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although no null was dereferenced; the message
    // carries the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
