/*
 * Gives typed access to the views of the profile_fragment layout, whose root must be a
 * LinearLayout. Both inflate overloads build the view tree and hand it to bind. bind finds each
 * required child by id and builds the instance through the private constructor, or throws if any
 * child is absent. An instance holds only the final references set once at construction, all taken
 * from the single tree given to bind.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.talvalix.tab2read.R;

/**
 * Every field is set once in the private constructor, so instances come only from inflate or bind,
 * and both end in bind's checks.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot; each public field below
   * was found by searching under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnContactLibrary;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final LinearLayout btnLinkEmail;

  @NonNull
  public final LinearLayout btnLinkFacebook;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final LinearLayout btnNotification;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSetting;

  /**
   * Typed as the Facebook SDK LoginButton, so the layout must declare that widget class at this id
   * or the assignment in bind fails at runtime.
   */
  @NonNull
  public final LoginButton facebookLoginButton;

  @NonNull
  public final TextView facebookName;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvLinkEmail;

  @NonNull
  public final TextView tvLinkFacebook;

  @NonNull
  public final TextView tvNumberBookInShelf;

  @NonNull
  public final TextView tvNumberBookRead;

  @NonNull
  public final TextView tvNumberNotification;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileWork;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTimeRead;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so an instance exists only after bind has found every view. Parameters follow the
   * field order, and bind passes them in that same order.
   */
  private ProfileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContactLibrary, @NonNull LinearLayout btnInfo,
      @NonNull LinearLayout btnLinkEmail, @NonNull LinearLayout btnLinkFacebook,
      @NonNull LinearLayout btnLogout, @NonNull LinearLayout btnNotification,
      @NonNull LinearLayout btnReport, @NonNull LinearLayout btnSetting,
      @NonNull LoginButton facebookLoginButton, @NonNull TextView facebookName,
      @NonNull View line, @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvDetail,
      @NonNull TextView tvEditProfile, @NonNull TextView tvLinkEmail,
      @NonNull TextView tvLinkFacebook, @NonNull TextView tvNumberBookInShelf,
      @NonNull TextView tvNumberBookRead, @NonNull TextView tvNumberNotification,
      @NonNull TextView tvProfileName, @NonNull TextView tvProfileWork, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalTimeRead, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnContactLibrary = btnContactLibrary;
    this.btnInfo = btnInfo;
    this.btnLinkEmail = btnLinkEmail;
    this.btnLinkFacebook = btnLinkFacebook;
    this.btnLogout = btnLogout;
    this.btnNotification = btnNotification;
    this.btnReport = btnReport;
    this.btnSetting = btnSetting;
    this.facebookLoginButton = facebookLoginButton;
    this.facebookName = facebookName;
    this.line = line;
    this.swipeLayout = swipeLayout;
    this.tvDetail = tvDetail;
    this.tvEditProfile = tvEditProfile;
    this.tvLinkEmail = tvLinkEmail;
    this.tvLinkFacebook = tvLinkFacebook;
    this.tvNumberBookInShelf = tvNumberBookInShelf;
    this.tvNumberBookRead = tvNumberBookRead;
    this.tvNumberNotification = tvNumberNotification;
    this.tvProfileName = tvProfileName;
    this.tvProfileWork = tvProfileWork;
    this.tvTitle = tvTitle;
    this.tvTotalTimeRead = tvTotalTimeRead;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to LinearLayout at construction.
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root gets layout
    // parameters generated by that parent; attachment, if requested, is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but when attachToParent is true a null parent throws
      // NullPointerException here, so attachment needs a real parent.
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, possibly after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block with id still holding the
    // failed id, skipping the constructor and falling through to the throw. Lookups run in field
    // order, so only the first missing view is reported: if btn_info and tv_version are both
    // absent, only btn_info is named.
    missingId: {
      id = R.id.btn_contact_library;
      // Yields null when nothing under rootView has this id. The view's type is inferred from the
      // local variable, so a view of another class at this id throws ClassCastException here
      // instead of taking the break.
      LinearLayout btnContactLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnContactLibrary == null) {
        break missingId;
      }

      id = R.id.btn_info;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_link_email;
      LinearLayout btnLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkEmail == null) {
        break missingId;
      }

      id = R.id.btn_link_facebook;
      LinearLayout btnLinkFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkFacebook == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      LinearLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_report;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.facebook_login_button;
      LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.facebookName;
      TextView facebookName = ViewBindings.findChildViewById(rootView, id);
      if (facebookName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      TextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tv_link_email;
      TextView tvLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkEmail == null) {
        break missingId;
      }

      id = R.id.tv_link_facebook;
      TextView tvLinkFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkFacebook == null) {
        break missingId;
      }

      id = R.id.tvNumberBookInShelf;
      TextView tvNumberBookInShelf = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBookInShelf == null) {
        break missingId;
      }

      id = R.id.tvNumberBookRead;
      TextView tvNumberBookRead = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBookRead == null) {
        break missingId;
      }

      id = R.id.tvNumberNotification;
      TextView tvNumberNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberNotification == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfileWork;
      TextView tvProfileWork = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileWork == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTimeRead;
      TextView tvTotalTimeRead = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimeRead == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root throws
      // ClassCastException even when every child was found.
      return new ProfileFragmentBinding((LinearLayout) rootView, btnContactLibrary, btnInfo,
          btnLinkEmail, btnLinkFacebook, btnLogout, btnNotification, btnReport, btnSetting,
          facebookLoginButton, facebookName, line, swipeLayout, tvDetail, tvEditProfile, tvLinkEmail,
          tvLinkFacebook, tvNumberBookInShelf, tvNumberBookRead, tvNumberNotification, tvProfileName,
          tvProfileWork, tvTitle, tvTotalTimeRead, tvVersion);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException although nothing was dereferenced, so callers
    // catching by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
