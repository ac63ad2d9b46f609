/*
 * Binds the views of the dialog_create_group layout to typed fields, so callers reach two buttons,
 * two text fields and the two layouts that wrap those fields without looking anything up by id.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds each
 * required child, casts it, and passes all six with the root to the private constructor. A binding
 * exists only once every listed view was found, so none of its fields can hold null.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogCreateGroupBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout whose top
     * view is another class fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnCreate;

    @NonNull
    public final TextInputEditText etGroupDescription;

    @NonNull
    public final TextInputEditText etGroupName;

    @NonNull
    public final TextInputLayout tilGroupDescription;

    @NonNull
    public final TextInputLayout tilGroupName;

    private DialogCreateGroupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnCreate, @NonNull TextInputEditText etGroupDescription,
            @NonNull TextInputEditText etGroupName, @NonNull TextInputLayout tilGroupDescription,
            @NonNull TextInputLayout tilGroupName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCreate = btnCreate;
        this.etGroupDescription = etGroupDescription;
        this.etGroupName = etGroupName;
        this.tilGroupDescription = tilGroupDescription;
        this.tilGroupName = tilGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false). With no parent the inflater cannot build layout
        // params for the root, so the root's layout_* attributes from the XML are not applied
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build the root's layout params, and the attach
        // flag here is always false. Attaching happens below instead, so a true attachToParent
        // needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(AppResources.layout.dialog_create_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateGroupBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be named in the error.
        int id;
        // Each successful lookup falls through to the return inside this block. A break skips that
        // return and lands on the throw, so the code after the block runs only when a view is
        // missing.
        missingId: {
            id = AppResources.id.btnCancel;
            MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = AppResources.id.btnCreate;
            MaterialButton btnCreate = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = AppResources.id.etGroupDescription;
            TextInputEditText etGroupDescription = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etGroupDescription == null) {
                break missingId;
            }

            id = AppResources.id.etGroupName;
            TextInputEditText etGroupName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etGroupName == null) {
                break missingId;
            }

            id = AppResources.id.tilGroupDescription;
            TextInputLayout tilGroupDescription = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilGroupDescription == null) {
                break missingId;
            }

            id = AppResources.id.tilGroupName;
            TextInputLayout tilGroupName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilGroupName == null) {
                break missingId;
            }

            // Reached only after all six lookups succeeded. The root cast still requires the
            // layout's top view to be a LinearLayout.
            return new DialogCreateGroupBinding((LinearLayout) rootView, btnCancel, btnCreate,
                    etGroupDescription, etGroupName, tilGroupDescription, tilGroupName);
        }
        // Example: if btnCancel is found but btnCreate is not, id still holds
        // AppResources.id.btnCreate, so that name goes into the message. Lookups stop at the first
        // missing view, so later missing views are not reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
