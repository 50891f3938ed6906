/*
 * Binds the player settings bottom sheet layout. Under a LinearLayout root it finds three buttons
 * (btnClose, btnDark and btnLight), a nested LinearLayout and three SeekBars for font, speed and
 * volume. inflate builds the view detached, attaches it only when asked, and delegates to bind.
 * bind checks the seven views in a fixed order and throws at the first one missing, so a returned
 * binding always holds all of them.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

public final class PlayerSettingBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnDark;

  @NonNull
  public final MaterialButton btnLight;

  /**
   * A LinearLayout found by id below the root; it is a separate view from rootView, although both
   * have the same type.
   */
  @NonNull
  public final LinearLayout layoutPlayerFont;

  /**
   * Only the existence of the SeekBars is checked; bind sets no range, progress or listener on
   * them.
   */
  @NonNull
  public final SeekBar playerFont;

  @NonNull
  public final SeekBar playerSpeed;

  @NonNull
  public final SeekBar playerVolume;

  private PlayerSettingBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull MaterialButton btnDark,
      @NonNull MaterialButton btnLight, @NonNull LinearLayout layoutPlayerFont,
      @NonNull SeekBar playerFont, @NonNull SeekBar playerSpeed, @NonNull SeekBar playerVolume) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDark = btnDark;
    this.btnLight = btnLight;
    this.layoutPlayerFont = layoutPlayerFont;
    this.playerFont = playerFont;
    this.playerSpeed = playerSpeed;
    this.playerVolume = playerVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only shapes layout parameters; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.player_setting_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Field names and ids differ: btnClose is found by R.id.btn_close and the seek bars by
    // player_font, player_speed and player_volume, so renaming an id in the layout means changing
    // its lookup here.
    missingId: {
      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDark;
      MaterialButton btnDark = ViewBindings.findChildViewById(rootView, id);
      if (btnDark == null) {
        break missingId;
      }

      id = R.id.btnLight;
      MaterialButton btnLight = ViewBindings.findChildViewById(rootView, id);
      if (btnLight == null) {
        break missingId;
      }

      id = R.id.layout_player_font;
      LinearLayout layoutPlayerFont = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerFont == null) {
        break missingId;
      }

      id = R.id.player_font;
      SeekBar playerFont = ViewBindings.findChildViewById(rootView, id);
      if (playerFont == null) {
        break missingId;
      }

      id = R.id.player_speed;
      SeekBar playerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeed == null) {
        break missingId;
      }

      id = R.id.player_volume;
      SeekBar playerVolume = ViewBindings.findChildViewById(rootView, id);
      if (playerVolume == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout makes this
      // cast throw.
      return new PlayerSettingBottomSheetDialogBinding((LinearLayout) rootView, btnClose, btnDark,
          btnLight, layoutPlayerFont, playerFont, playerSpeed, playerVolume);
    }
    // id still holds the lookup that failed, so the message names that view, for example
    // player_speed when the speed bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
