/*
 * Binds the email registration screen: a register button, the custom toolbar and the three
 * EditTexts tv_email, tv_pass and tv_confirm_pass, all under a LinearLayout root. inflate builds
 * the tree unattached and passes it to bind, which resolves the five IDs in a fixed order. Only
 * when every one is found does the private constructor run; otherwise a NullPointerException names
 * the first missing ID.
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
 * View binding for <code>R.layout.link_register_email_fragment</code> resource.
 * tv_email, tv_pass and tv_confirm_pass are input fields despite their names.
 */
@SuppressWarnings("unused")
public final class LinkRegisterEmailFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to LinearLayout to fill this field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnRegister;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final EditText tvConfirmPass;

    @NonNull
    public final EditText tvEmail;

    @NonNull
    public final EditText tvPass;

    /**
     * Called only from bind after all five lookups succeed, so no parameter is null here.
     */
    private LinkRegisterEmailFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnRegister, @NonNull CustomToolbar toolbar,
            @NonNull EditText tvConfirmPass, @NonNull EditText tvEmail, @NonNull EditText tvPass) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.toolbar = toolbar;
        this.tvConfirmPass = tvConfirmPass;
        this.tvEmail = tvEmail;
        this.tvPass = tvPass;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkRegisterEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is inflated without layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkRegisterEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind()
        // expects.
        View root = inflater.inflate(R.layout.link_register_email_fragment, parent, false);
        // parent must be non-null when attachToParent is true; addView appends the root as its
        // last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * toolbar is looked up second. With both btn_register and toolbar missing, only btn_register's
     * name appears in the message.
     */
    @NonNull
    public static LinkRegisterEmailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing view.
        missingId: {
            id = R.id.btn_register;
            MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Typed EditText: a view with this ID that is not an EditText fails with
            // ClassCastException instead of leaving the block.
            id = R.id.tv_confirm_pass;
            EditText tvConfirmPass = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPass == null) {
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

            return new LinkRegisterEmailFragmentBinding((LinearLayout) rootView, btnRegister,
                    toolbar, tvConfirmPass, tvEmail, tvPass);
        }
        // getResourceName gives the package:type/name form. For example, a missing tv_confirm_pass
        // yields a name ending in id/tv_confirm_pass.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
