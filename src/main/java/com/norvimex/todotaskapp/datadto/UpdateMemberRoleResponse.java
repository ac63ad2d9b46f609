/*
 * isSuccess is true only for code 200, so a missing code key counts as failure.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 更新群成员角色响应体
public class UpdateMemberRoleResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
