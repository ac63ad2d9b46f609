/*
 * Binds the dialog_custom_amount layout's views to typed fields: an ImageView named btnCancel, a
 * confirm button, an EditText for the amount and an info TextView. inflate builds the tree and
 * passes its root to bind. bind looks up the four required children in order and builds the
 * binding only if all are present; otherwise it throws, naming the first id it could not find.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogCustomAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ImageView, so bind casts the view with this id to ImageView. The same
     * AppResources.id.btnCancel is a MaterialButton in DialogCreateGroupBinding, so the expected
     * type depends on which layout is bound.
     */
    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final EditText etCustomAmount;

    @NonNull
    public final TextView tvExchangeInfo;

    private DialogCustomAmountBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
            @NonNull MaterialButton btnConfirm, @NonNull EditText etCustomAmount,
            @NonNull TextView tvExchangeInfo) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etCustomAmount = etCustomAmount;
        this.tvExchangeInfo = tvExchangeInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomAmountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is always false. When attachToParent is true, the
        // root is added to parent here instead, which needs parent to be non-null.
        View root = inflater.inflate(AppResources.layout.dialog_custom_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomAmountBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be named in the error.
        int id;
        missingId: {
            id = AppResources.id.btnCancel;
            ImageView btnCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = AppResources.id.btnConfirm;
            MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = AppResources.id.etCustomAmount;
            EditText etCustomAmount = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etCustomAmount == null) {
                break missingId;
            }

            id = AppResources.id.tvExchangeInfo;
            TextView tvExchangeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeInfo == null) {
                break missingId;
            }

            // Casts rootView to LinearLayout only after all four children were found. A wrong root
            // type therefore surfaces as a ClassCastException, not as the missing-view error.
            return new DialogCustomAmountBinding((LinearLayout) rootView, btnCancel, btnConfirm,
                    etCustomAmount, tvExchangeInfo);
        }
        // getResourceName turns the numeric id into a package:type/name string for the message. It
        // runs only on the missing-view path, after a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
