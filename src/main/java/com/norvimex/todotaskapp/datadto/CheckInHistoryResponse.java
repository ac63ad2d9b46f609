/*
 * Gson maps one page of check-in history into code, message and a PaginatedData whose results
 * reuse CheckInListItem, so history rows get the same status and label helpers as the day's list.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 历史打卡记录响应体（分页）
public class CheckInHistoryResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private PaginatedData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PaginatedData getData() {
        return data;
    }

    // 分页数据：next 为空时没有下一页
    public static class PaginatedData {
        /**
         * count is taken from the reply as sent and is never compared with the size of results.
         */
        @SerializedName("count")
        private int count;
        @SerializedName("next")
        private String next;
        @SerializedName("results")
        private List<CheckInListItem> results;

        public int getCount() {
            return count;
        }

        /**
         * next is kept as the raw string from the reply; nothing here follows or parses it.
         */
        public String getNext() {
            return next;
        }

        public List<CheckInListItem> getResults() {
            return results;
        }
    }
}
