/*
 * Maps a reply to a phone-code request: a status code, a message, and a nested object holding only
 * expires_in. isSuccess treats code 200 as success. getExpiresIn reads through the nested object
 * and falls back to 0.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 微信用户绑定手机号获取验证码响应
 */
public class WechatBindPhoneCodeResponse {
    @SerializedName("code")
    private int code;
    
    @SerializedName("data")
    private WechatBindPhoneCodeData data;
    
    @SerializedName("message")
    private String message;
    
    public WechatBindPhoneCodeResponse() {
    }
    
    public int getCode() {
        return code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public WechatBindPhoneCodeData getData() {
        return data;
    }
    
    public void setData(WechatBindPhoneCodeData data) {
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
        // Success here is 200, a different value from UserAttachmentStatsResponse.SUCCESS, so the
        // two replies cannot share one check.
        return code == 200;
    }
    
    /**
     * 获取过期时间（秒）
     */
    public int getExpiresIn() {
        // Returns 0 when data is null, so callers see a missing data object and an expires_in of 0
        // as the same thing.
        return data != null ? data.getExpiresIn() : 0;
    }
    
    /**
     * 验证码数据内部类
     */
    public static class WechatBindPhoneCodeData {
        @SerializedName("expires_in")
        private int expiresIn;
        
        public WechatBindPhoneCodeData() {
        }
        
        public int getExpiresIn() {
            return expiresIn;
        }
        
        public void setExpiresIn(int expiresIn) {
            this.expiresIn = expiresIn;
        }
    }
}
