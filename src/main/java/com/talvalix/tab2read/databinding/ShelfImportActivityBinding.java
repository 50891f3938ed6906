/*
 * Inflates or wraps the shelf_import_activity layout and checks that its eight id'd views exist.
 * Both inflate overloads end in bind. bind looks up each view by id under the given root, stopping
 * at the first one that returns null and throwing a NullPointerException that names that resource.
 * When all are found, the private constructor stores them in public final fields. A binding is
 * never built with a missing view, so callers can use every field without null checks.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

/**
 * View binding for shelf_import_activity: the book link field, paste and download buttons, and the
 * progress row shown while downloading.
 */
public final class ShelfImportActivityBinding implements ViewBinding {
  /**
   * This is the same view that bind received, cast to LinearLayout, and getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelBook;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnDownloadBook;

  @NonNull
  public final EditText etBookUrl;

  @NonNull
  public final LinearLayout layoutPercentDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPasteUrl;

  @NonNull
  public final TextView tvPercent;

  private ShelfImportActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelBook, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnDownloadBook, @NonNull EditText etBookUrl,
      @NonNull LinearLayout layoutPercentDownload, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPasteUrl, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.btnCancelBook = btnCancelBook;
    this.btnClose = btnClose;
    this.btnDownloadBook = btnDownloadBook;
    this.etBookUrl = etBookUrl;
    this.layoutPercentDownload = layoutPercentDownload;
    this.progressBar = progressBar;
    this.tvPasteUrl = tvPasteUrl;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfImportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so whoever
    // adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfImportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shelf_import_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so the lookups see the same
    // subtree in both cases.
    return bind(root);
  }

  @NonNull
  public static ShelfImportActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.btnCancelBook;
      // findChildViewById searches only the root's descendants. The order of these lookups decides
      // which id is reported when several are absent.
      MaterialButton btnCancelBook = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelBook == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDownloadBook;
      MaterialButton btnDownloadBook = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadBook == null) {
        break missingId;
      }

      id = R.id.etBookUrl;
      EditText etBookUrl = ViewBindings.findChildViewById(rootView, id);
      if (etBookUrl == null) {
        break missingId;
      }

      id = R.id.layoutPercentDownload;
      LinearLayout layoutPercentDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutPercentDownload == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPasteUrl;
      TextView tvPasteUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteUrl == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // This line is reached only when all eight views were found. The cast throws
      // ClassCastException if the view handed to bind is not a LinearLayout.
      return new ShelfImportActivityBinding((LinearLayout) rootView, btnCancelBook, btnClose,
          btnDownloadBook, etBookUrl, layoutPercentDownload, progressBar, tvPasteUrl, tvPercent);
    }
    // getResourceName gives the full "package:type/entry" form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
