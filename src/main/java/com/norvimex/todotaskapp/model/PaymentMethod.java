/*
 * One selectable payment option with a label, an icon resource id and an enabled flag fixed at
 * construction; only the selected flag changes afterwards.
 */
package com.norvimex.todotaskapp.model;

/**
 * 支付方式
 */
public class PaymentMethod {
    private String displayName;
    private int iconResId;
    private boolean enabled;
    /**
     * selected starts false and has no getter in this class.
     */
    private boolean selected;

    public PaymentMethod(String displayName, int iconResId, boolean enabled) {
        this.displayName = displayName;
        this.iconResId = iconResId;
        this.enabled = enabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
