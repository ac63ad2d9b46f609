/*
 * Binds the item_join_request layout, whose root is a CardView, to two MaterialButtons, a circular
 * avatar image, a LinearLayout and three TextViews. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds each child by ID in a fixed order, builds the binding only
 * when all are present, and otherwise throws, naming the first missing ID. The binding attaches no
 * listeners and sets no content, so callers wire the buttons and fill the text and avatar through
 * the public fields.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemJoinRequestBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Bound as MaterialButton from Material Components. bind's cast requires the layout to declare
     * that class or a subclass under this ID.
     */
    @NonNull
    public final MaterialButton btnApprove;

    @NonNull
    public final MaterialButton btnReject;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final LinearLayout layoutActions;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvUsername;

    /**
     * Only bind calls this, once all seven lookups have produced non-null views.
     */
    private ItemJoinRequestBinding(@NonNull CardView rootView, @NonNull MaterialButton btnApprove,
            @NonNull MaterialButton btnReject, @NonNull CircleImageView ivAvatar,
            @NonNull LinearLayout layoutActions, @NonNull TextView tvCreateTime,
            @NonNull TextView tvPhone, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.btnApprove = btnApprove;
        this.btnReject = btnReject;
        this.ivAvatar = ivAvatar;
        this.layoutActions = layoutActions;
        this.tvCreateTime = tvCreateTime;
        this.tvPhone = tvPhone;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemJoinRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the card is inflated detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJoinRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card rather than the parent. A given parent
        // only contributes layout parameters.
        View root = inflater.inflate(AppResources.layout.item_join_request, parent, false);
        // A true flag with a null parent fails in addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemJoinRequestBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Any null lookup breaks out of this block with id still set to that lookup's ID. For
        // example, if both buttons are found but ivAvatar is not, id equals
        // AppResources.id.ivAvatar at the throw.
        missingId: {
            id = AppResources.id.btnApprove;
            // The cast throws ClassCastException if the view found under this ID is not a
            // MaterialButton.
            MaterialButton btnApprove = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnApprove == null) {
                break missingId;
            }

            id = AppResources.id.btnReject;
            MaterialButton btnReject = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            id = AppResources.id.ivAvatar;
            CircleImageView ivAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = AppResources.id.layoutActions;
            LinearLayout layoutActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = AppResources.id.tvCreateTime;
            TextView tvCreateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = AppResources.id.tvPhone;
            TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = AppResources.id.tvUsername;
            TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The root is cast to CardView here.
            return new ItemJoinRequestBinding((CardView) rootView, btnApprove, btnReject, ivAvatar,
                    layoutActions, tvCreateTime, tvPhone, tvUsername);
        }
        // Resolves the failing ID into its package:type/entry name so the message shows which view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
