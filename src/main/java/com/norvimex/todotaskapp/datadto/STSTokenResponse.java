/*
 * Reply for temporary object-storage credentials: code, message and an STSTokenData holding the
 * key pair, session token, expiry, bucket, endpoint, region and upload path prefix. Unlike the
 * other nested payloads here, STSTokenData has a setter for every field. That lets code rebuild an
 * instance field by field instead of only through Gson.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// OSS STS临时凭证响应体
public class STSTokenResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private STSTokenData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public STSTokenData getData() {
        return data;
    }

    // 临时凭证；CheckInManager 也用它还原本地缓存的凭证
    public static class STSTokenData {
        /**
         * The three credential strings belong together; temporary STS keys are not usable without
         * the matching security token.
         */
        @SerializedName("access_key_id")
        private String accessKeyId;
        @SerializedName("access_key_secret")
        private String accessKeySecret;
        @SerializedName("security_token")
        private String securityToken;
        // 过期时间 yyyy-MM-dd'T'HH:mm:ss'Z'（UTC）
        @SerializedName("expiration")
        private String expiration;
        @SerializedName("bucket_name")
        private String bucketName;
        @SerializedName("endpoint")
        private String endpoint;
        @SerializedName("region")
        private String region;
        /**
         * Upload path prefix as sent by the server, stored as received with no handling of a
         * trailing slash here.
         */
        @SerializedName("upload_path_prefix")
        private String uploadPathPrefix;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        /**
         * Returns the expiry as the raw UTC string; converting it to a time and comparing it with
         * now is up to the caller.
         */
        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getUploadPathPrefix() {
            return uploadPathPrefix;
        }

        /**
         * The setters do no validation, so a rebuilt instance can hold null or blank values, just
         * as a parsed one can.
         */
        public void setUploadPathPrefix(String uploadPathPrefix) {
            this.uploadPathPrefix = uploadPathPrefix;
        }
    }
}
