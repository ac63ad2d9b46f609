/*
 * Paged spending history with three layers: code and message, a page with a next link and results,
 * and SpendRecord entries with a description, a timestamp and an int amount in beans. The code is
 * exposed only through isSuccess, which is true only for 200.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 消费历史响应体（分页）
public class SpendHistoryResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private SpendHistoryData data;

    public String getMessage() {
        return message;
    }

    public SpendHistoryData getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public static class SpendHistoryData {
        @SerializedName("next")
        private String next;
        @SerializedName("results")
        private List<SpendRecord> results;

        public String getNext() {
            return next;
        }

        public List<SpendRecord> getResults() {
            return results;
        }
    }

    // 消费记录
    public static class SpendRecord {
        @SerializedName("description")
        private String description;
        @SerializedName("created_at")
        private String createdAt;
        // 消费的豆数
        @SerializedName("amount")
        private int amount;

        public String getDescription() {
            return description;
        }

        /**
         * Raw timestamp string, left unparsed here.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        /**
         * The amount is an int count of beans, so unlike recharge records it has no fractional
         * part; a missing key reads as 0.
         */
        public int getAmount() {
            return amount;
        }
    }
}
