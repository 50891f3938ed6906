/*
 * Inflates or wraps the login_provider_fragment layout and keeps its LinearLayout root with five
 * required views: three Buttons, a LoginButton from the Facebook login library and a
 * CustomToolbar. Creation always runs inflate, then bind, then the private constructor; bind
 * resolves the IDs in a fixed order and throws a NullPointerException with the resource name of
 * the first missing one, so every field of a built instance is non-null.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for <code>R.layout.login_provider_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class LoginProviderFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnLoginEmail;

    /**
     * A plain Button held separately from facebookLoginButton, the library's LoginButton; both
     * must exist in the layout for bind to succeed.
     */
    @NonNull
    public final Button btnLoginFacebook;

    @NonNull
    public final LoginButton facebookLoginButton;

    @NonNull
    public final CustomToolbar toolbar;

    private LoginProviderFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
            @NonNull Button btnLoginEmail, @NonNull Button btnLoginFacebook,
            @NonNull LoginButton facebookLoginButton, @NonNull CustomToolbar toolbar) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnLoginEmail = btnLoginEmail;
        this.btnLoginFacebook = btnLoginFacebook;
        this.facebookLoginButton = facebookLoginButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginProviderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginProviderFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the root, which bind needs;
        // attaching is done explicitly below and throws if parent is null while attachToParent is
        // true.
        View root = inflater.inflate(R.layout.login_provider_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginProviderFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup writes id before searching, so after a break id still names the view that
        // was not found, for instance btn_login_email when btn_login exists but it does not.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_login_email;
            Button btnLoginEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginEmail == null) {
                break missingId;
            }

            id = R.id.btn_login_facebook;
            Button btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginFacebook == null) {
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

            // Requires the root element to be a LinearLayout; otherwise the cast throws after all
            // lookups have passed.
            return new LoginProviderFragmentBinding((LinearLayout) rootView, btnLogin, btnLoginEmail,
                    btnLoginFacebook, facebookLoginButton, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
