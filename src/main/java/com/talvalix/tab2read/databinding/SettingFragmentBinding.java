/*
 * Holds typed references to the views of the setting_fragment layout: four clickable LinearLayout
 * rows, the toolbar and three TextViews under a LinearLayout root. inflate inflates the layout and
 * hands the result to bind. bind looks up each child by id in a fixed order and builds the
 * instance only if all eight are found. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

public final class SettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChangeTheme;

  @NonNull
  public final LinearLayout btnDeleteBook;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnServer;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TextView tvChangeTheme;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLibraryName;

  /**
   * Private, so instances only come from bind, which has already checked every view.
   */
  private SettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChangeTheme, @NonNull LinearLayout btnDeleteBook,
      @NonNull LinearLayout btnLanguage, @NonNull LinearLayout btnServer,
      @NonNull CustomToolbar toolbar, @NonNull TextView tvChangeTheme,
      @NonNull TextView tvLanguage, @NonNull TextView tvLibraryName) {
    this.rootView = rootView;
    this.btnChangeTheme = btnChangeTheme;
    this.btnDeleteBook = btnDeleteBook;
    this.btnLanguage = btnLanguage;
    this.btnServer = btnServer;
    this.toolbar = toolbar;
    this.tvChangeTheme = tvChangeTheme;
    this.tvLanguage = tvLanguage;
    this.tvLibraryName = tvLibraryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so bind receives the layout root; passing the
    // parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.setting_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the exception
    // below.
    missingId: {
      id = R.id.btn_change_theme;
      LinearLayout btnChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeTheme == null) {
        break missingId;
      }

      id = R.id.btn_delete_book;
      LinearLayout btnDeleteBook = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBook == null) {
        break missingId;
      }

      id = R.id.btn_language;
      LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_server;
      LinearLayout btnServer = ViewBindings.findChildViewById(rootView, id);
      if (btnServer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_change_theme;
      TextView tvChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTheme == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_library_name;
      TextView tvLibraryName = ViewBindings.findChildViewById(rootView, id);
      if (tvLibraryName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SettingFragmentBinding((LinearLayout) rootView, btnChangeTheme, btnDeleteBook,
          btnLanguage, btnServer, toolbar, tvChangeTheme, tvLanguage, tvLibraryName);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.talvalix.tab2read:id/tv_language when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
