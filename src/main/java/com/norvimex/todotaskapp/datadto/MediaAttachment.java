/*
 * One check-in attachment, reduced to a video flag and a thumbnail URL; an absent is_video reads
 * as false.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 打卡项中的附件（历史记录列表只显示缩略图）
public class MediaAttachment {
    @SerializedName("is_video")
    private boolean isVideo;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public boolean isVideo() {
        return isVideo;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
