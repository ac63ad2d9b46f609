/*
 * Binds the payment method row, a CardView with an icon and a name. inflate builds the view from
 * the layout resource and hands its root to bind. bind takes the root itself as cardPaymentMethod
 * and looks up the icon and the name by id. If either is missing, it throws with the resource name
 * of the first one absent.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardPaymentMethod;

  @NonNull
  public final ImageView ivPaymentIcon;

  @NonNull
  public final TextView tvPaymentName;

  /**
   * rootView and cardPaymentMethod receive the same object from bind, so getRoot() and
   * cardPaymentMethod refer to one view.
   */
  private ItemPaymentMethodBinding(@NonNull CardView rootView, @NonNull CardView cardPaymentMethod,
      @NonNull ImageView ivPaymentIcon, @NonNull TextView tvPaymentName) {
    this.rootView = rootView;
    this.cardPaymentMethod = cardPaymentMethod;
    this.ivPaymentIcon = ivPaymentIcon;
    this.tvPaymentName = tvPaymentName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    missingId: {
      // No lookup is done for this field; it is the root cast to CardView. A root of another type
      // fails with ClassCastException before either child is checked, and this step can never
      // reach the break.
      CardView cardPaymentMethod = (CardView) rootView;

      // The icon is checked before the name, so with both missing the message names ivPaymentIcon.
      id = AppResources.id.ivPaymentIcon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = AppResources.id.tvPaymentName;
      TextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      // Casting the root again gives the same view that is already held in cardPaymentMethod.
      return new ItemPaymentMethodBinding((CardView) rootView, cardPaymentMethod, ivPaymentIcon,
          tvPaymentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
