/*
 * Confirmation body sent after a file has been uploaded straight to storage, built once through
 * the constructor. userId and fileSize are boxed, so either may be null, and under Gson's default
 * null handling a null one is left out of the JSON; isPhoto and mediaQuality are primitives and
 * are always sent.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// OSS直传完成后的确认请求体
public class DirectUploadRequest {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("file_size")
    private Long fileSize;
    @SerializedName("is_photo")
    private boolean isPhoto;
    @SerializedName("media_quality")
    private int mediaQuality;
    @SerializedName("original_filename")
    private String originalFilename;

    public DirectUploadRequest(Integer userId, String fileUrl, Long fileSize, boolean isPhoto,
                               int mediaQuality, String originalFilename) {
        this.userId = userId;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.isPhoto = isPhoto;
        this.mediaQuality = mediaQuality;
        this.originalFilename = originalFilename;
    }
}
