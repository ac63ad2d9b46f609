/*
 * Holds a token check reply: code, message and TokenVerifyData with a validity flag, the user
 * record and an error string, each read through a plain accessor.
 */
package com.norvimex.todotaskapp.datadto;

// Token验证响应体
public class TokenVerifyResponse {
    private int code;
    private String message;
    private TokenVerifyData data;

    // getter和setter
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TokenVerifyData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(TokenVerifyData data) {
        this.data = data;
    }

    public static class TokenVerifyData {
        /**
         * The field keeps the reply's token_valid spelling while its accessors are named
         * isTokenValid and setTokenValid. A by-name mapper binds the field, so renaming the field,
         * not the methods, changes the key read, and an absent key reads as false.
         */
        private boolean token_valid;
        private UserDataJson user;
        private String error;

        // getter和setter
        public boolean isTokenValid() {
            return token_valid;
        }

        public UserDataJson getUser() {
            return user;
        }

        public String getError() {
            return error;
        }

        public void setTokenValid(boolean token_valid) {
            this.token_valid = token_valid;
        }

        public void setUser(UserDataJson user) {
            this.user = user;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
