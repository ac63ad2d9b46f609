/*
 * Wraps an optional account deactivation reason as the single JSON field reason.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 用户账号注销请求
 */
public class UserDeactivateRequest {
    @SerializedName("reason")
    private String reason;
    
    // 默认构造函数
    public UserDeactivateRequest() {
    }
    
    // 带注销原因的构造函数
    public UserDeactivateRequest(String reason) {
        this.reason = reason;
    }
    
    // Getter and Setter methods
    public String getReason() {
        return reason;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    // 静态工厂方法
    public static UserDeactivateRequest create(String reason) {
        return new UserDeactivateRequest(reason);
    }
    
    public static UserDeactivateRequest createWithoutReason() {
        // Passes null explicitly, which gives the same state as the no-argument constructor.
        return new UserDeactivateRequest(null);
    }
    
    @Override
    public String toString() {
        // A null reason prints as reason='null', the same text as a reason that is the literal
        // string "null".
        return "UserDeactivateRequest{" +
                "reason='" + reason + '\'' +
                '}';
    }
}
