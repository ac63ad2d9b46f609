/*
 * Binds the gift exchange screen: a toolbar, a card for entering a gift code with its input field,
 * its TextInputLayout and an exchange button, and a second card that holds the instructions. The
 * inflate overloads build the view tree from the layout resource and pass it to bind, and bind can
 * also wrap a tree the caller already inflated. bind looks up the six children one at a time. It
 * throws a NullPointerException with the resource name of the first missing ID, so a returned
 * binding never has a null field.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityGiftExchangeBinding implements ViewBinding {
  /**
   * The ConstraintLayout root of the screen, returned by getRoot; the six public fields point at
   * views inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExchange;

  /**
   * Both cards are bound as plain CardView, so any card in the layout under this ID must be a
   * CardView or a subclass of it.
   */
  @NonNull
  public final CardView cardExchange;

  @NonNull
  public final CardView cardInstructions;

  /**
   * The edit field and its wrapping TextInputLayout are separate lookups; a layout that has the
   * wrapper but not the inner field still fails to bind.
   */
  @NonNull
  public final TextInputEditText etGiftCode;

  @NonNull
  public final TextInputLayout tilGiftCode;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityGiftExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnExchange, @NonNull CardView cardExchange,
      @NonNull CardView cardInstructions, @NonNull TextInputEditText etGiftCode,
      @NonNull TextInputLayout tilGiftCode, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.cardExchange = cardExchange;
    this.cardInstructions = cardInstructions;
    this.etGiftCode = etGiftCode;
    this.tilGiftCode = tilGiftCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no container, for example an activity that passes the
    // root to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is false so the returned view is the
    // layout root. If attachToParent is set, the root is added to the parent just below.
    View root = inflater.inflate(AppResources.layout.activity_gift_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftExchangeBinding bind(@NonNull View rootView) {
    // The ID being looked up; it survives the break so the error path knows which view is missing.
    int i;
    // Each failed check breaks out of this labelled block, skipping the constructor and landing on
    // the error path below it.
    noId: {
      i = AppResources.id.btnExchange;
      MaterialButton btnExchange = ViewBindings.findChildViewById(rootView, i);
      if (btnExchange == null) {
        break noId;
      }
      i = AppResources.id.cardExchange;
      CardView cardExchange = ViewBindings.findChildViewById(rootView, i);
      if (cardExchange == null) {
        break noId;
      }
      i = AppResources.id.cardInstructions;
      CardView cardInstructions = ViewBindings.findChildViewById(rootView, i);
      if (cardInstructions == null) {
        break noId;
      }
      i = AppResources.id.etGiftCode;
      TextInputEditText etGiftCode = ViewBindings.findChildViewById(rootView, i);
      if (etGiftCode == null) {
        break noId;
      }
      i = AppResources.id.tilGiftCode;
      TextInputLayout tilGiftCode = ViewBindings.findChildViewById(rootView, i);
      if (tilGiftCode == null) {
        break noId;
      }
      i = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
      if (toolbar == null) {
        break noId;
      }
      // Runs after every lookup has succeeded. It throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new ActivityGiftExchangeBinding((ConstraintLayout) rootView, btnExchange, cardExchange,
          cardInstructions, etGiftCode, tilGiftCode, toolbar);
    }
    // For example, a layout without the instructions card but with everything checked before it
    // fails with the resource name of cardInstructions.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
