/*
 * Paged recharge history with three layers: an envelope with code and message, a page holding a
 * next link and this page's records, and RechargeRecord entries. Each entry carries an id, the
 * display text for the method, an amount in yuan, a timestamp and a description. isSuccess and
 * getCode expose the same code in two ways.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 充值历史响应体（分页）
public class RechargeHistoryResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private RechargeHistoryData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RechargeHistoryData getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public static class RechargeHistoryData {
        /**
         * next is kept as the raw string; it is null when the key is absent or sent as null.
         */
        @SerializedName("next")
        private String next;
        @SerializedName("results")
        private List<RechargeRecord> results;

        public String getNext() {
            return next;
        }

        public List<RechargeRecord> getResults() {
            return results;
        }
    }

    // 充值记录
    public static class RechargeRecord {
        @SerializedName("id")
        private int id;
        // 充值方式显示文本
        @SerializedName("type_display")
        private String typeDisplay;
        // 金额（元）
        @SerializedName("amount")
        private double amount;
        // ISO时间，带微秒和时区，如 2024-01-01T10:00:00.123456+08:00
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public String getTypeDisplay() {
            return typeDisplay;
        }

        /**
         * The amount is a double in yuan, unlike SpendRecord, whose amount is an int.
         */
        public double getAmount() {
            return amount;
        }

        /**
         * Returns the raw ISO string; parsing the microseconds and offset is left to the caller.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public String getDescription() {
            return description;
        }
    }
}
