/*
 * Holds one refresh token, which is set only through the constructor and serialized by Gson under
 * the key refresh.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 使用refresh_token自动登录请求体
public class AutoLoginRequest {
    @SerializedName("refresh")
    private String refresh;

    public AutoLoginRequest(String refresh) {
        this.refresh = refresh;
    }
}
