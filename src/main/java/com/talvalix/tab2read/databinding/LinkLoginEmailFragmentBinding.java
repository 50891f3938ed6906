/*
 * Binds the email login screen's two buttons, custom toolbar and two input fields under a
 * LinearLayout root. The inflate overloads create the tree without attaching it, optionally add it
 * to a parent, and pass it to bind. bind locates the five views in order and either builds the
 * binding through the private constructor or throws, naming the first missing ID.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for <code>R.layout.link_login_email_fragment</code> resource.
 * tv_email and tv_pass are input fields despite their names.
 */
@SuppressWarnings("unused")
public final class LinkLoginEmailFragmentBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to LinearLayout; getRoot hands it back.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final MaterialButton btnNewRegister;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final EditText tvEmail;

    @NonNull
    public final EditText tvPass;

    private LinkLoginEmailFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnNewRegister,
            @NonNull CustomToolbar toolbar, @NonNull EditText tvEmail, @NonNull EditText tvPass) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnNewRegister = btnNewRegister;
        this.toolbar = toolbar;
        this.tvEmail = tvEmail;
        this.tvPass = tvPass;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkLoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so inflation creates no layout params for the root and nothing is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkLoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind()
        // expects.
        View root = inflater.inflate(R.layout.link_login_email_fragment, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; the root becomes parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides which ID is reported when several are missing. With both btn_login and
     * tv_pass absent, the message names btn_login.
     */
    @NonNull
    public static LinkLoginEmailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing view.
        missingId: {
            id = R.id.btn_login;
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_new_register;
            MaterialButton btnNewRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnNewRegister == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar lookup is typed CustomToolbar, so a view with this ID of another class
            // fails with ClassCastException rather than returning null.
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_email;
            EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_pass;
            EditText tvPass = ViewBindings.findChildViewById(rootView, id);
            if (tvPass == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; the cast throws otherwise, even after all
            // five lookups have succeeded.
            return new LinkLoginEmailFragmentBinding((LinearLayout) rootView, btnLogin,
                    btnNewRegister, toolbar, tvEmail, tvPass);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
