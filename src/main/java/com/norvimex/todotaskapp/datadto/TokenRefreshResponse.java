/*
 * Holds a token reply: code, message and TokenRefreshData with the access and refresh strings and
 * the user record. No class here checks or decodes the strings.
 */
package com.norvimex.todotaskapp.datadto;

// Token刷新响应体
public class TokenRefreshResponse {
    private int code;
    private String message;
    private TokenRefreshData data;

    // getter和setter
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TokenRefreshData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(TokenRefreshData data) {
        this.data = data;
    }

    public static class TokenRefreshData {
        private String access;
        private String refresh;
        private UserDataJson user;

        // getter和setter
        public String getAccess() {
            return access;
        }

        /**
         * Reads the same field as getAccess under another name; only setAccess changes it.
         */
        public String getAccessToken(){
            return access;
        }

        public String getRefresh() {
            return refresh;
        }

        /**
         * Reads the same field as getRefresh; only setRefresh changes it, so the two getters
         * always agree.
         */
        public String getRefreshToken(){
            return refresh;
        }

        public UserDataJson getUser() {
            return user;
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public void setRefresh(String refresh) {
            this.refresh = refresh;
        }

        public void setUser(UserDataJson user) {
            this.user = user;
        }
    }
}
