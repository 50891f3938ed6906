/*
 * Gives typed access to the twenty child views of the setting_search_sheet_dialog layout under a
 * ScrollView root. These are the apply, default and close controls, four RadioButtons inside a
 * RadioGroup, three format CheckBoxes, six language CheckBoxes, a divider View and a title.
 * inflate creates the layout and passes it to bind. bind looks up every child by id in a fixed
 * order and returns a binding only when all are present. The first missing id ends the lookups and
 * is reported in a NullPointerException, so later views are not checked.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

public final class SettingSearchSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final RadioButton btnAscend;

  /**
   * An ImageView rather than a MaterialButton, so only View-level click handling applies to it.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnDefault;

  @NonNull
  public final RadioButton btnDescend;

  /**
   * The three format CheckBoxes are independent toggles, so any mix of them can be checked at
   * once.
   */
  @NonNull
  public final CheckBox btnFormatAudio;

  @NonNull
  public final CheckBox btnFormatBraille;

  @NonNull
  public final CheckBox btnFormatFulltext;

  /**
   * Six separate language CheckBoxes, one field each, looked up one by one in bind.
   */
  @NonNull
  public final CheckBox btnLanguageDe;

  @NonNull
  public final CheckBox btnLanguageEn;

  @NonNull
  public final CheckBox btnLanguageEs;

  @NonNull
  public final CheckBox btnLanguageFr;

  @NonNull
  public final CheckBox btnLanguageIt;

  @NonNull
  public final CheckBox btnLanguageNl;

  /**
   * btnNewest, btnOldest, btnAscend and btnDescend are RadioButtons; btnSorting is the RadioGroup
   * field, held separately from the buttons.
   */
  @NonNull
  public final RadioButton btnNewest;

  @NonNull
  public final RadioButton btnOldest;

  @NonNull
  public final RadioGroup btnSorting;

  /**
   * Typed as plain View, so it offers no widget-specific methods.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitleSheet;

  /**
   * Private, with one parameter per view in the same order bind finds them; adding a view means
   * changing this signature and the call in bind together.
   */
  private SettingSearchSheetDialogBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnApply, @NonNull RadioButton btnAscend,
      @NonNull ImageView btnClose, @NonNull MaterialButton btnDefault,
      @NonNull RadioButton btnDescend, @NonNull CheckBox btnFormatAudio,
      @NonNull CheckBox btnFormatBraille, @NonNull CheckBox btnFormatFulltext,
      @NonNull CheckBox btnLanguageDe, @NonNull CheckBox btnLanguageEn,
      @NonNull CheckBox btnLanguageEs, @NonNull CheckBox btnLanguageFr,
      @NonNull CheckBox btnLanguageIt, @NonNull CheckBox btnLanguageNl,
      @NonNull RadioButton btnNewest, @NonNull RadioButton btnOldest,
      @NonNull RadioGroup btnSorting, @NonNull View line, @NonNull TextView tvTitleSheet) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnAscend = btnAscend;
    this.btnClose = btnClose;
    this.btnDefault = btnDefault;
    this.btnDescend = btnDescend;
    this.btnFormatAudio = btnFormatAudio;
    this.btnFormatBraille = btnFormatBraille;
    this.btnFormatFulltext = btnFormatFulltext;
    this.btnLanguageDe = btnLanguageDe;
    this.btnLanguageEn = btnLanguageEn;
    this.btnLanguageEs = btnLanguageEs;
    this.btnLanguageFr = btnLanguageFr;
    this.btnLanguageIt = btnLanguageIt;
    this.btnLanguageNl = btnLanguageNl;
    this.btnNewest = btnNewest;
    this.btnOldest = btnOldest;
    this.btnSorting = btnSorting;
    this.line = line;
    this.tvTitleSheet = tvTitleSheet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSearchSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSearchSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the ScrollView root itself, then attaches by
    // hand only if asked.
    View root = inflater.inflate(R.layout.setting_search_sheet_dialog, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSearchSheetDialogBinding bind(@NonNull View rootView) {
    // Records the id under lookup, so the exception below can name whichever of the twenty views
    // was missing.
    int id;
    // Each failed lookup breaks out here; for example, if btn_format_braille is absent, the
    // remaining lookups from btn_format_fulltext onward are skipped.
    missingId: {
      id = R.id.btn_apply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_ascend;
      RadioButton btnAscend = ViewBindings.findChildViewById(rootView, id);
      if (btnAscend == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_default;
      MaterialButton btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.btn_descend;
      RadioButton btnDescend = ViewBindings.findChildViewById(rootView, id);
      if (btnDescend == null) {
        break missingId;
      }

      id = R.id.btn_format_audio;
      CheckBox btnFormatAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnFormatAudio == null) {
        break missingId;
      }

      id = R.id.btn_format_braille;
      CheckBox btnFormatBraille = ViewBindings.findChildViewById(rootView, id);
      if (btnFormatBraille == null) {
        break missingId;
      }

      id = R.id.btn_format_fulltext;
      CheckBox btnFormatFulltext = ViewBindings.findChildViewById(rootView, id);
      if (btnFormatFulltext == null) {
        break missingId;
      }

      id = R.id.btn_language_de;
      CheckBox btnLanguageDe = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageDe == null) {
        break missingId;
      }

      id = R.id.btn_language_en;
      CheckBox btnLanguageEn = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageEn == null) {
        break missingId;
      }

      id = R.id.btn_language_es;
      CheckBox btnLanguageEs = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageEs == null) {
        break missingId;
      }

      id = R.id.btn_language_fr;
      CheckBox btnLanguageFr = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageFr == null) {
        break missingId;
      }

      id = R.id.btn_language_it;
      CheckBox btnLanguageIt = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageIt == null) {
        break missingId;
      }

      id = R.id.btn_language_nl;
      CheckBox btnLanguageNl = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageNl == null) {
        break missingId;
      }

      id = R.id.btn_newest;
      RadioButton btnNewest = ViewBindings.findChildViewById(rootView, id);
      if (btnNewest == null) {
        break missingId;
      }

      id = R.id.btn_oldest;
      RadioButton btnOldest = ViewBindings.findChildViewById(rootView, id);
      if (btnOldest == null) {
        break missingId;
      }

      // The RadioGroup is looked up by its own id, after the buttons it contains.
      id = R.id.btn_sorting;
      RadioGroup btnSorting = ViewBindings.findChildViewById(rootView, id);
      if (btnSorting == null) {
        break missingId;
      }

      // Even the plain divider view is required; a layout without it fails here.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_title_sheet;
      TextView tvTitleSheet = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSheet == null) {
        break missingId;
      }

      // The cast to ScrollView fails with ClassCastException if the layout root has another type.
      return new SettingSearchSheetDialogBinding((ScrollView) rootView, btnApply, btnAscend,
          btnClose, btnDefault, btnDescend, btnFormatAudio, btnFormatBraille, btnFormatFulltext,
          btnLanguageDe, btnLanguageEn, btnLanguageEs, btnLanguageFr, btnLanguageIt, btnLanguageNl,
          btnNewest, btnOldest, btnSorting, line, tvTitleSheet);
    }
    // Converts the saved id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
