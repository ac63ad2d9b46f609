/*
 * Gson parses the login reply into code, message and a DataDTO that carries the access token, the
 * refresh token and the user record as UserDataJson.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 登录响应体（手机号登录、自动登录、微信登录共用）
public class LoginResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        // access token
        @SerializedName("token")
        private String token;
        /**
         * Refresh token; TokenRefreshRequest sends a string under the same refresh key to get a
         * new access token.
         */
        @SerializedName("refresh")
        private String refresh;
        @SerializedName("user")
        private UserDataJson user;

        public String getToken() {
            return token;
        }

        public String getRefresh() {
            return refresh;
        }

        public UserDataJson getUser() {
            return user;
        }
    }
}
