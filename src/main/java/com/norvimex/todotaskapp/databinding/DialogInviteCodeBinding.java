/*
 * Binds the dialog_invite_code layout to typed fields: two buttons, btnCopy and btnShare, and the
 * TextView tvInviteCode, all reached through one object rooted at a LinearLayout. inflate creates
 * the views and calls bind. bind resolves the three children in that order and either returns the
 * binding or throws a NullPointerException naming the first id it cannot find.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogInviteCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnCopy;

    @NonNull
    public final MaterialButton btnShare;

    /**
     * Only the view reference is held. The text it shows is whatever the layout or a caller sets,
     * since this class sets none.
     */
    @NonNull
    public final TextView tvInviteCode;

    private DialogInviteCodeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCopy,
            @NonNull MaterialButton btnShare, @NonNull TextView tvInviteCode) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnShare = btnShare;
        this.tvInviteCode = tvInviteCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created without a parent and
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.dialog_invite_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInviteCodeBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be named in the error.
        int id;
        // A found view moves on to the next lookup, and a missing one breaks out to the throw
        // after the block. With all three present, the method returns from inside the block and
        // never reaches the throw.
        missingId: {
            id = AppResources.id.btnCopy;
            MaterialButton btnCopy = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = AppResources.id.btnShare;
            MaterialButton btnShare = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = AppResources.id.tvInviteCode;
            TextView tvInviteCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInviteCode == null) {
                break missingId;
            }

            return new DialogInviteCodeBinding((LinearLayout) rootView, btnCopy, btnShare,
                    tvInviteCode);
        }
        // Example: with btnCopy present and btnShare absent, id holds AppResources.id.btnShare,
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
