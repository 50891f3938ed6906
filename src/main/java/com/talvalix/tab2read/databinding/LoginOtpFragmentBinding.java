/*
 * Inflates or wraps the login_otp_fragment layout and keeps its RelativeLayout root with six
 * required child views, including an OtpTextView and a CustomToolbar. The inflate overloads
 * inflate detached, optionally add the root to the parent, then call bind, which resolves each ID
 * in order and builds the instance through the private constructor. Any ID absent from the layout
 * ends bind with a NullPointerException carrying that ID's resource name, so no field of a built
 * instance is null.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

import in.aabhasjindal.otptextview.OtpTextView;

/**
 * View binding for <code>R.layout.login_otp_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class LoginOtpFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnResendOtp;

    @NonNull
    public final MaterialButton btnSubmitOtp;

    @NonNull
    public final OtpTextView otpView;

    @NonNull
    public final CustomToolbar toolbar;

    /**
     * A TextView here, unlike the EditText of the same field name in LoginFragmentBinding, so no
     * EditText API is exposed through it.
     */
    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvRefId;

    private LoginOtpFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnResendOtp, @NonNull MaterialButton btnSubmitOtp,
            @NonNull OtpTextView otpView, @NonNull CustomToolbar toolbar,
            @NonNull TextView tvPhoneNumber, @NonNull TextView tvRefId) {
        this.rootView = rootView;
        this.btnResendOtp = btnResendOtp;
        this.btnSubmitOtp = btnSubmitOtp;
        this.otpView = otpView;
        this.toolbar = toolbar;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvRefId = tvRefId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginOtpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching; the caller must add getRoot()
        // to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginOtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching happens below so that
        // bind receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.login_otp_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginOtpFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The block exits at the first null lookup; because id is assigned before each lookup, the
        // message after it names exactly the view that failed, e.g. a layout without tv_ref_id
        // passes the first five checks and reports tv_ref_id.
        missingId: {
            id = R.id.btn_resend_otp;
            MaterialButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
            if (btnResendOtp == null) {
                break missingId;
            }

            id = R.id.btn_submit_otp;
            MaterialButton btnSubmitOtp = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitOtp == null) {
                break missingId;
            }

            id = R.id.otp_view;
            OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
            if (otpView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_ref_id;
            TextView tvRefId = ViewBindings.findChildViewById(rootView, id);
            if (tvRefId == null) {
                break missingId;
            }

            // Casting to RelativeLayout assumes the layout's root element is one; another root
            // type throws ClassCastException even when all IDs resolve.
            return new LoginOtpFragmentBinding((RelativeLayout) rootView, btnResendOtp,
                    btnSubmitOtp, otpView, toolbar, tvPhoneNumber, tvRefId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
