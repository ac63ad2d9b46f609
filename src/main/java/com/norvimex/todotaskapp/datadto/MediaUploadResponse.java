/*
 * Upload reply holding code, message and a MediaData with the stored file's URL. There is no
 * isSuccess helper, so callers compare code themselves, and data is null when the reply has no
 * data object.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 打卡附件上传响应体（成功码为201）
public class MediaUploadResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private MediaData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MediaData getData() {
        return data;
    }

    public static class MediaData {
        @SerializedName("file_url")
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
