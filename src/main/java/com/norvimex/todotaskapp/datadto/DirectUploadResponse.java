/*
 * Gson maps the confirmation reply; there is no success helper, so callers compare getCode with
 * the expected code themselves. The nested MediaAttachment keeps only the id and file_url the
 * server assigned, and any other reply fields are ignored.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// OSS直传确认响应体（成功码为201）
public class DirectUploadResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private MediaAttachment data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MediaAttachment getData() {
        return data;
    }

    // 服务器登记的附件
    public static class MediaAttachment {
        @SerializedName("id")
        private int id;
        @SerializedName("file_url")
        private String fileUrl;

        public int getId() {
            return id;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
