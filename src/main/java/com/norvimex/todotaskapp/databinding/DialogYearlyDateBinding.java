/*
 * Binds the dialog_yearly_date layout, which holds two spinners named spinnerMonth and spinnerDay,
 * a radio group with two radio buttons, and two TextViews named btnAdd and btnCancel, all under a
 * LinearLayout root. inflate builds the views and passes the root to bind. bind resolves the seven
 * children one by one in field order. It either returns a binding holding all of them or throws
 * for the first one missing.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogYearlyDateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnAdd and btnCancel are bound as TextView, not Button. A Button in the layout would still
     * pass the cast in bind, since android.widget.Button extends TextView.
     */
    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final TextView btnCancel;

    /**
     * Each radio button has its own field besides rgCalendarType. Callers can check either button
     * directly or ask the group which id is checked.
     */
    @NonNull
    public final RadioButton rbGregorian;

    @NonNull
    public final RadioButton rbLunar;

    @NonNull
    public final RadioGroup rgCalendarType;

    /**
     * The spinners are bound as views only. Their entries come from the layout or from adapters
     * that callers set, since this class sets none.
     */
    @NonNull
    public final Spinner spinnerDay;

    @NonNull
    public final Spinner spinnerMonth;

    private DialogYearlyDateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
            @NonNull TextView btnCancel, @NonNull RadioButton rbGregorian, @NonNull RadioButton rbLunar,
            @NonNull RadioGroup rgCalendarType, @NonNull Spinner spinnerDay, @NonNull Spinner spinnerMonth) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnCancel = btnCancel;
        this.rbGregorian = rbGregorian;
        this.rbLunar = rbLunar;
        this.rgCalendarType = rgCalendarType;
        this.spinnerDay = spinnerDay;
        this.spinnerMonth = spinnerMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogYearlyDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogYearlyDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. A true attachToParent adds the root through
        // parent.addView, so parent must then be non-null.
        View root = inflater.inflate(AppResources.layout.dialog_yearly_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogYearlyDateBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be named in the error.
        int id;
        missingId: {
            id = AppResources.id.btnAdd;
            TextView btnAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = AppResources.id.btnCancel;
            TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = AppResources.id.rbGregorian;
            RadioButton rbGregorian = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbGregorian == null) {
                break missingId;
            }

            id = AppResources.id.rbLunar;
            RadioButton rbLunar = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbLunar == null) {
                break missingId;
            }

            // rgCalendarType is looked up after both radio buttons. The order only decides which
            // id the error names when several are missing: with rbLunar and rgCalendarType both
            // absent, rbLunar is reported.
            id = AppResources.id.rgCalendarType;
            RadioGroup rgCalendarType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgCalendarType == null) {
                break missingId;
            }

            id = AppResources.id.spinnerDay;
            Spinner spinnerDay = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinnerDay == null) {
                break missingId;
            }

            id = AppResources.id.spinnerMonth;
            Spinner spinnerMonth = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinnerMonth == null) {
                break missingId;
            }

            // Reached only when all seven children were found. The LinearLayout cast of rootView
            // is the last check and fails with a ClassCastException rather than the missing-view
            // error.
            return new DialogYearlyDateBinding((LinearLayout) rootView, btnAdd, btnCancel,
                    rbGregorian, rbLunar, rgCalendarType, spinnerDay, spinnerMonth);
        }
        // Reached only through a break, with id holding the first resource whose lookup returned
        // null. getResourceName turns that id into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
