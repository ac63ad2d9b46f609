/*
 * Body that sends an access token under the access key for the server to verify.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// Token验证请求体
public class TokenVerifyRequest {
    @SerializedName("access")
    private String access;

    public TokenVerifyRequest(String access) {
        this.access = access;
    }
}
