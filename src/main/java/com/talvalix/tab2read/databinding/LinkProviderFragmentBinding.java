/*
 * Binds the account-linking screen: three MaterialButtons (btnLinkEmail, btnLinkFacebook, btnSkip)
 * and a LoginButton, all under a LinearLayout root. inflate creates the tree and defers to bind.
 * bind looks up the four IDs in turn and builds the binding only when all exist; otherwise it
 * throws with the first missing ID's resource name.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

/**
 * View binding for <code>R.layout.link_provider_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class LinkProviderFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the rootView given to bind, after the LinearLayout cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnLinkEmail;

    @NonNull
    public final MaterialButton btnLinkFacebook;

    @NonNull
    public final MaterialButton btnSkip;

    @NonNull
    public final LoginButton facebookLoginButton;

    /**
     * Reachable only from bind, so each field is non-null once an instance exists.
     */
    private LinkProviderFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnLinkEmail, @NonNull MaterialButton btnLinkFacebook,
            @NonNull MaterialButton btnSkip, @NonNull LoginButton facebookLoginButton) {
        this.rootView = rootView;
        this.btnLinkEmail = btnLinkEmail;
        this.btnLinkFacebook = btnLinkFacebook;
        this.btnSkip = btnSkip;
        this.facebookLoginButton = facebookLoginButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkProviderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the inflater builds no layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkProviderFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind()
        // expects.
        View root = inflater.inflate(R.layout.link_provider_fragment, parent, false);
        // A null parent with attachToParent true throws NullPointerException here, after inflation
        // has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search rootView's descendants. A view with the right ID but another class, such as a
     * plain Button under facebook_login_button, fails with ClassCastException instead of giving a
     * null result.
     */
    @NonNull
    public static LinkProviderFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing view.
        missingId: {
            id = R.id.btn_link_email;
            MaterialButton btnLinkEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnLinkEmail == null) {
                break missingId;
            }

            id = R.id.btn_link_facebook;
            MaterialButton btnLinkFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnLinkFacebook == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            // Hidden in the layout; btn_link_facebook forwards its click to it.
            id = R.id.facebook_login_button;
            LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (facebookLoginButton == null) {
                break missingId;
            }

            // The four found views are passed in lookup order. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new LinkProviderFragmentBinding((LinearLayout) rootView, btnLinkEmail,
                    btnLinkFacebook, btnSkip, facebookLoginButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
