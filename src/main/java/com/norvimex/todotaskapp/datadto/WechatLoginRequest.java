/*
 * Holds the authorization code as given and sends it under the code key.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 微信登录请求体：微信授权返回的code
public class WechatLoginRequest {
    @SerializedName("code")
    private String code;

    public WechatLoginRequest(String code) {
        this.code = code;
    }
}
