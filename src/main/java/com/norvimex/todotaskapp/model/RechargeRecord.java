/*
 * Mutable holder for one row of recharge history, filled through setters, that keeps a parsed Date
 * instead of the raw timestamp string.
 */
package com.norvimex.todotaskapp.model;

import java.util.Date;

/**
 * 充值记录（充值历史页面显示用）
 */
public class RechargeRecord {
    /**
     * The id is a String here, while the history reply's nested RechargeRecord has an int id, so
     * it must be converted when copying.
     */
    private String id;
    // 充值方式显示文本
    private String method;
    // 金额（元）
    private double amount;
    /**
     * A Date object, so the reply's ISO string has to be parsed before setRechargeTime is called.
     */
    private Date rechargeTime;
    private String status;
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Date getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
