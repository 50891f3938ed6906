/*
 * Inflates or wraps the login_fragment layout and holds its LinearLayout root plus six required
 * child views in final fields. Both inflate overloads end in bind, which looks each view up by ID
 * in a fixed order and hands them to the private constructor, so a built instance never holds a
 * null view. A missing ID makes bind throw a NullPointerException naming that resource.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

/**
 * View binding for <code>R.layout.login_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class LoginFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView, not a Button, so only TextView methods are available here.
     */
    @NonNull
    public final TextView btnContact;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final Button btnLoginProvider;

    @NonNull
    public final TextView btnPolicy;

    @NonNull
    public final MaterialButton btnSetting;

    @NonNull
    public final EditText tvPhoneNumber;

    private LoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContact,
            @NonNull MaterialButton btnLogin, @NonNull Button btnLoginProvider,
            @NonNull TextView btnPolicy, @NonNull MaterialButton btnSetting,
            @NonNull EditText tvPhoneNumber) {
        this.rootView = rootView;
        this.btnContact = btnContact;
        this.btnLogin = btnLogin;
        this.btnLoginProvider = btnLoginProvider;
        this.btnPolicy = btnPolicy;
        this.btnSetting = btnSetting;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's XML layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with false and attaches separately, so the inflated root is returned
        // rather than the parent; parent is passed only to supply layout params.
        View root = inflater.inflate(R.layout.login_fragment, parent, false);
        // A true flag with a null parent fails here in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id first, so a break leaves id holding the ID that was not found; if
        // several are missing, only the first in this order is reported.
        missingId: {
            id = R.id.btn_contact;
            TextView btnContact = ViewBindings.findChildViewById(rootView, id);
            if (btnContact == null) {
                break missingId;
            }

            id = R.id.btn_login;
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_login_provider;
            Button btnLoginProvider = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginProvider == null) {
                break missingId;
            }

            id = R.id.btn_policy;
            TextView btnPolicy = ViewBindings.findChildViewById(rootView, id);
            if (btnPolicy == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            MaterialButton btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            EditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            // Reached only if all six lookups succeeded; the cast throws ClassCastException if the
            // layout root is not a LinearLayout.
            return new LoginFragmentBinding((LinearLayout) rootView, btnContact, btnLogin,
                    btnLoginProvider, btnPolicy, btnSetting, tvPhoneNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
