/*
 * Gson fills one check-in with its remark and attachment list. Each Attachment turns its raw
 * fields into display values: a photo or video label, a size scaled to B, KB, MB or GB, and
 * absolute file and thumbnail URLs built by joining a caller-supplied base to relative paths.
 * Absent fields keep Java defaults, so attachments is null when the reply omits it.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

// 打卡详情响应体
public class CheckInDetailResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CheckInDetail data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public CheckInDetail getData() {
        return data;
    }

    // 打卡详情
    public static class CheckInDetail {
        @SerializedName("id")
        private int id;
        @SerializedName("task_id")
        private int taskId;
        // 打卡日期 yyyy-MM-dd
        @SerializedName("date_start")
        private String dateStart;
        @SerializedName("remark")
        private String remark;
        @SerializedName("attachments")
        private List<Attachment> attachments;

        public int getId() {
            return id;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getRemark() {
            return remark;
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }
    }

    // 已上传的附件
    public static class Attachment {
        @SerializedName("id")
        private int id;
        @SerializedName("is_photo")
        private boolean isPhoto;
        @SerializedName("file_url")
        private String fileUrl;
        @SerializedName("thumbnail_url")
        private String thumbnailUrl;
        // 文件大小（字节）
        @SerializedName("file_size")
        private long fileSize;
        @SerializedName("loader_username")
        private String loaderUsername;

        public int getId() {
            return id;
        }

        public boolean isPhoto() {
            return isPhoto;
        }

        public String getLoaderUsername() {
            return loaderUsername;
        }

        /**
         * Any attachment that is not a photo gets the video label; no other kind is distinguished.
         */
        public String getFileTypeText() {
            return isPhoto ? "照片" : "视频";
        }

        /**
         * 文件大小的可读形式，如 512 B、1.5 KB、2.0 MB
         */
        public String getFormattedFileSize() {
            // Below 1024 the byte count prints as a whole number, e.g. 512 gives 512 B; the larger
            // branches print one decimal in the default locale, so some locales show a comma
            // instead of a point.
            if (fileSize < 1024) {
                return fileSize + " B";
            }
            if (fileSize < 1024 * 1024) {
                return String.format(Locale.getDefault(), "%.1f KB", fileSize / 1024.0);
            }
            // The bound is computed in long through 1024L; 1572864 bytes lies below it and prints
            // 1.5 MB.
            if (fileSize < 1024L * 1024 * 1024) {
                return String.format(Locale.getDefault(), "%.1f MB", fileSize / (1024.0 * 1024));
            }
            // Everything from 1073741824 bytes upward is shown in GB, e.g. 3221225472 bytes prints
            // 3.0 GB.
            return String.format(Locale.getDefault(), "%.1f GB", fileSize / (1024.0 * 1024 * 1024));
        }

        /**
         * 文件的完整URL：绝对地址原样返回，相对路径拼在baseUrl后
         */
        public String getFullFileUrl(String baseUrl) {
            return toFullUrl(baseUrl, fileUrl);
        }

        /**
         * 缩略图的完整URL，没有缩略图时为null
         */
        public String getFullThumbnailUrl(String baseUrl) {
            return toFullUrl(baseUrl, thumbnailUrl);
        }

        private static String toFullUrl(String baseUrl, String path) {
            // A null or empty path gives null, which is how a missing thumbnail or file URL
            // reaches callers.
            if (path == null || path.isEmpty()) {
                return null;
            }
            // A path that already has an http or https scheme is returned as it is and baseUrl is
            // not read at all.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            }
            // One trailing slash is dropped from baseUrl and a leading slash is ensured on path,
            // so base x/ with a.jpg and base x with /a.jpg both give x/a.jpg; baseUrl must be
            // non-null on this path.
            String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            return base + (path.startsWith("/") ? path : "/" + path);
        }
    }
}
