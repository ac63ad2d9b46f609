/*
 * Holds a single phone number for a code request, built through create, and offers two checks of
 * that number against the same 11-digit mobile pattern.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 微信用户绑定手机号获取验证码请求
 */
public class WechatBindPhoneCodeRequest {
    @SerializedName("phone")
    private String phone;
    
    private WechatBindPhoneCodeRequest() {
        // 私有构造函数，使用静态工厂方法创建
    }
    
    /**
     * 创建获取绑定手机号验证码的请求
     * @param phone 要绑定的手机号
     * @return WechatBindPhoneCodeRequest实例
     */
    public static WechatBindPhoneCodeRequest create(String phone) {
        WechatBindPhoneCodeRequest request = new WechatBindPhoneCodeRequest();
        // Stores the number as given without validating it, and setPhone can still change it
        // afterwards.
        request.phone = phone;
        return request;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    /**
     * 验证手机号格式是否正确
     * @return 是否是有效的中国大陆手机号
     */
    public boolean isValidPhone() {
        if (phone == null) {
            // A null phone fails here, and an empty string fails the pattern below, so both give
            // false.
            return false;
        }
        // 中国大陆手机号格式验证
        return phone.matches("^1[3-9]\\d{9}$");
    }
    
    /**
     * 获取手机号错误信息
     * @return 错误信息，如果手机号有效则返回null
     */
    public String getPhoneError() {
        if (phone == null || phone.isEmpty()) {
            // Unlike isValidPhone, this gives null and empty input their own message before the
            // format check. Both methods accept the same numbers.
            return "手机号不能为空";
        }
        
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            return "手机号格式不正确";
        }
        
        return null;
    }
}
