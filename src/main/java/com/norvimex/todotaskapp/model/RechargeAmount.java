/*
 * Recharge choice pairing an int bean amount with a price string, plus recommended and selected
 * flags.
 */
package com.norvimex.todotaskapp.model;

/**
 * 充值金额选项：amount 为到账豆数（1元 = 100豆），price 为支付金额（元）
 */
public class RechargeAmount {
    private int amount;
    private String price;
    private boolean recommended;
    private boolean selected;

    public RechargeAmount(int amount, String price, boolean recommended) {
        this.amount = amount;
        this.price = price;
        this.recommended = recommended;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * 到账数量，如 "1000币"
     */
    public String getFormattedAmount() {
        // Appends the unit to the int, so 500 gives "500币".
        return amount + "币";
    }

    /**
     * 支付金额，如 "¥10"
     */
    public String getFormattedPrice() {
        // price is prepended as is, so "10.00" becomes "¥10.00"; no rounding or formatting is
        // applied.
        return "¥" + price;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
