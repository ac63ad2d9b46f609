/*
 * Shared reply envelope with an int code, a message and an optional CsrfData. Because code is a
 * primitive, an absent code reads as 0, and data is null when the reply has no data object.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 通用响应体：获取验证码token（成功码300）、发送验证码及只看code的接口共用
public class LoginJson {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CsrfData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public CsrfData getData() {
        return data;
    }

    public static class CsrfData {
        @SerializedName("csrf_token")
        private String csrf_token;

        public String getCsrf_token() {
            return csrf_token;
        }
    }
}
