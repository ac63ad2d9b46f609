/*
 * Body that sets a member's role; the string is sent as given, with no check here.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 更新群成员角色请求体，role 为 admin 或 member
public class UpdateMemberRoleRequest {
    @SerializedName("role")
    private String role;

    public UpdateMemberRoleRequest(String role) {
        this.role = role;
    }
}
