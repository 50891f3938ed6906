/*
 * Collects the root LinearLayout of contact_library_fragment, six LinearLayout rows and the
 * toolbar into one object. Inflation without a parent goes through the three-argument inflate,
 * which inflates detached, attaches to the parent only when asked and then calls bind. bind looks
 * the seven children up by id in the order the fields are declared and constructs the binding only
 * after all of them are found. A missing one ends the search and throws NullPointerException
 * naming its resource. Callers reach the views through the public final fields and the root
 * through getRoot.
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

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for <code>R.layout.contact_library_fragment</code> resource.
 * Each button is a clickable row holding its label.
 */
@SuppressWarnings("unused")
public final class ContactLibraryFragmentBinding implements ViewBinding {
    /**
     * Reachable through getRoot; bind casts its argument to LinearLayout, so a root of a different
     * type throws ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * All six btn fields are typed LinearLayout, not Button; findChildViewById returns whatever
     * view has the id, so if one of these ids sits on another view type, the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout btnDelete;

    @NonNull
    public final LinearLayout btnHowToRegister;

    @NonNull
    public final LinearLayout btnMapContact;

    @NonNull
    public final LinearLayout btnPhoneContactRegister;

    @NonNull
    public final LinearLayout btnPhoneContactSupport;

    @NonNull
    public final LinearLayout btnReport;

    @NonNull
    public final CustomToolbar toolbar;

    /**
     * Takes the rows in declaration order; since six parameters share a type, reordering arguments
     * here compiles but swaps which row each field holds.
     */
    private ContactLibraryFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnHowToRegister,
            @NonNull LinearLayout btnMapContact, @NonNull LinearLayout btnPhoneContactRegister,
            @NonNull LinearLayout btnPhoneContactSupport, @NonNull LinearLayout btnReport,
            @NonNull CustomToolbar toolbar) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnHowToRegister = btnHowToRegister;
        this.btnMapContact = btnMapContact;
        this.btnPhoneContactRegister = btnPhoneContactRegister;
        this.btnPhoneContactSupport = btnPhoneContactSupport;
        this.btnReport = btnReport;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind()
        // expects.
        View root = inflater.inflate(R.layout.contact_library_fragment, parent, false);
        if (attachToParent) {
            // Runs after inflation, so a true attachToParent with a null parent throws
            // NullPointerException here rather than inside the inflater.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactLibraryFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing view.
        missingId: {
            id = R.id.btn_delete;
            LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_how_to_register;
            LinearLayout btnHowToRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnHowToRegister == null) {
                break missingId;
            }

            id = R.id.btn_map_contact;
            LinearLayout btnMapContact = ViewBindings.findChildViewById(rootView, id);
            if (btnMapContact == null) {
                break missingId;
            }

            id = R.id.btn_phone_contact_register;
            LinearLayout btnPhoneContactRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnPhoneContactRegister == null) {
                break missingId;
            }

            id = R.id.btn_phone_contact_support;
            LinearLayout btnPhoneContactSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnPhoneContactSupport == null) {
                break missingId;
            }

            id = R.id.btn_report;
            LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; for example, a layout missing both
            // btn_map_contact and btn_report breaks at the third lookup, so only btn_map_contact
            // is reported.
            return new ContactLibraryFragmentBinding((LinearLayout) rootView, btnDelete,
                    btnHowToRegister, btnMapContact, btnPhoneContactRegister,
                    btnPhoneContactSupport, btnReport, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
