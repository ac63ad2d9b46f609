/*
 * Body that sends the refresh token under the refresh key to get a new access token.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 刷新access_token请求体
public class TokenRefreshRequest {
    @SerializedName("refresh")
    private String refresh;

    public TokenRefreshRequest(String refresh) {
        this.refresh = refresh;
    }
}
