/*
 * Holds a parsed reply with a user's attachment statistics: an integer status code, a message, and
 * a nested record of photo and video counts with a total file size. Each field is tied to its
 * snake_case JSON key through @SerializedName, so Gson can fill the outer object and the nested
 * data object through their no-argument constructors. Callers check isSuccess before reading
 * getData, because data may be null. The nested class adds four sums that are recomputed on each
 * call from the stored counts, and none of them reads totalAttachments.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 用户附件统计信息响应
 */
public class UserAttachmentStatsResponse {
    
    // 业务成功码
    public static final int SUCCESS = 20000;
    /**
     * isSuccess compares this against SUCCESS. A reply without a code key leaves it at 0, which
     * counts as failure.
     */
    @SerializedName("code")
    private int code;
    
    /**
     * Stays null if the JSON has no data key. toString then prints data=null.
     */
    @SerializedName("data")
    private UserAttachmentStatsData data;
    
    @SerializedName("message")
    private String message;
    
    public UserAttachmentStatsResponse() {
    }
    
    public UserAttachmentStatsResponse(int code, String message, UserAttachmentStatsData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
    
    // Getter and Setter methods
    public int getCode() {
        return code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public UserAttachmentStatsData getData() {
        return data;
    }
    
    public void setData(UserAttachmentStatsData data) {
        this.data = data;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * 检查响应是否成功
     */
    public boolean isSuccess() {
        // Only the exact value 20000 counts as success, so any other code, including 200, returns
        // false.
        return code == SUCCESS;
    }
    
    @Override
    public String toString() {
        // Embeds the nested object's own toString, so one call prints the whole reply.
        return "UserAttachmentStatsResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
    
    /**
     * 附件统计数据内部类
     */
    public static class UserAttachmentStatsData {
        /**
         * The four per-kind counts are stored as sent and feed the convenience sums below. None of
         * them is checked against totalAttachments.
         */
        @SerializedName("hd_photos")
        private int hdPhotos;
        
        @SerializedName("normal_photos")
        private int normalPhotos;
        
        @SerializedName("hd_videos")
        private int hdVideos;
        
        @SerializedName("normal_videos")
        private int normalVideos;
        
        /**
         * The total is stored as sent and is not recomputed from the four per-kind counts, so
         * nothing here makes it equal their sum.
         */
        @SerializedName("total_attachments")
        private int totalAttachments;
        
        /**
         * Held as a long. The readable string below is a separate field and is not derived from
         * this value here.
         */
        @SerializedName("total_file_size")
        private long totalFileSize;
        
        @SerializedName("total_file_size_readable")
        private String totalFileSizeReadable;
        
        public UserAttachmentStatsData() {
        }
        
        public UserAttachmentStatsData(int hdPhotos, int normalPhotos, int hdVideos, int normalVideos, 
                                     int totalAttachments, long totalFileSize, String totalFileSizeReadable) {
            this.hdPhotos = hdPhotos;
            this.normalPhotos = normalPhotos;
            this.hdVideos = hdVideos;
            this.normalVideos = normalVideos;
            this.totalAttachments = totalAttachments;
            this.totalFileSize = totalFileSize;
            this.totalFileSizeReadable = totalFileSizeReadable;
        }
        
        // Getter and Setter methods
        public int getHdPhotos() {
            return hdPhotos;
        }
        
        public void setHdPhotos(int hdPhotos) {
            this.hdPhotos = hdPhotos;
        }
        
        public int getNormalPhotos() {
            return normalPhotos;
        }
        
        public void setNormalPhotos(int normalPhotos) {
            this.normalPhotos = normalPhotos;
        }
        
        public int getHdVideos() {
            return hdVideos;
        }
        
        public void setHdVideos(int hdVideos) {
            this.hdVideos = hdVideos;
        }
        
        public int getNormalVideos() {
            return normalVideos;
        }
        
        public void setNormalVideos(int normalVideos) {
            this.normalVideos = normalVideos;
        }
        
        public int getTotalAttachments() {
            return totalAttachments;
        }
        
        public void setTotalAttachments(int totalAttachments) {
            this.totalAttachments = totalAttachments;
        }
        
        public long getTotalFileSize() {
            return totalFileSize;
        }
        
        public void setTotalFileSize(long totalFileSize) {
            this.totalFileSize = totalFileSize;
        }
        
        public String getTotalFileSizeReadable() {
            return totalFileSizeReadable;
        }
        
        public void setTotalFileSizeReadable(String totalFileSizeReadable) {
            this.totalFileSizeReadable = totalFileSizeReadable;
        }
        
        // 便捷方法：获取总高清附件数
        public int getTotalHdAttachments() {
            // Example: hdPhotos 3 and hdVideos 2 give 5. The value is recomputed from the current
            // fields on every call.
            return hdPhotos + hdVideos;
        }
        
        // 便捷方法：获取总普通附件数
        public int getTotalNormalAttachments() {
            // Example: normalPhotos 4 plus normalVideos 1 gives 5.
            return normalPhotos + normalVideos;
        }
        
        // 便捷方法：获取总图片数
        public int getTotalPhotos() {
            // Adds photos of both qualities, so hd 3 plus normal 4 gives 7.
            return hdPhotos + normalPhotos;
        }
        
        // 便捷方法：获取总视频数
        public int getTotalVideos() {
            // Example: hd 2 plus normal 1 gives 3. With getTotalPhotos this splits the same four
            // counts by kind instead of by quality.
            return hdVideos + normalVideos;
        }
        
        @Override
        public String toString() {
            return "UserAttachmentStatsData{" +
                    "hdPhotos=" + hdPhotos +
                    ", normalPhotos=" + normalPhotos +
                    ", hdVideos=" + hdVideos +
                    ", normalVideos=" + normalVideos +
                    ", totalAttachments=" + totalAttachments +
                    ", totalFileSize=" + totalFileSize +
                    ", totalFileSizeReadable='" + totalFileSizeReadable + '\'' +
                    '}';
        }
    }
}
