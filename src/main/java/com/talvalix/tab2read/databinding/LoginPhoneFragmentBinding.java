/*
 * Inflates or wraps the login_phone_fragment layout and keeps its LinearLayout root together with
 * four required views: a MaterialButton, a LoginButton from the Facebook login library, a
 * CustomToolbar and an EditText. Both inflate overloads delegate to bind, which checks each ID in
 * sequence and constructs the binding only once all are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for <code>R.layout.login_phone_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class LoginPhoneFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnConfirmPhone;

    @NonNull
    public final LoginButton facebookLoginButton;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final EditText tvPhoneNumber;

    private LoginPhoneFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnConfirmPhone, @NonNull LoginButton facebookLoginButton,
            @NonNull CustomToolbar toolbar, @NonNull EditText tvPhoneNumber) {
        this.rootView = rootView;
        this.btnConfirmPhone = btnConfirmPhone;
        this.facebookLoginButton = facebookLoginButton;
        this.toolbar = toolbar;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent; the result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout root that bind expects;
        // a true attachToParent is honoured by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.login_phone_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginPhoneFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the lookup in progress and a break carries it to the error path, so for a
        // layout missing both toolbar and tv_phone_number the message names toolbar, the earlier
        // of the two.
        missingId: {
            id = R.id.btn_confirm_phone;
            MaterialButton btnConfirmPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmPhone == null) {
                break missingId;
            }

            id = R.id.facebook_login_button;
            LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (facebookLoginButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            EditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            // All four views were found; the LinearLayout cast is the one remaining assumption
            // about the layout's shape.
            return new LoginPhoneFragmentBinding((LinearLayout) rootView, btnConfirmPhone,
                    facebookLoginButton, toolbar, tvPhoneNumber);
        }
        // getResourceName gives the package:type/entry form of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
