/*
 * Carries the invite code the user typed, which Gson serializes as the JSON body under invite_code
 * with no other fields.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 通过邀请码加入群组请求体
public class JoinGroupByInviteCodeRequest {
    @SerializedName("invite_code")
    private String inviteCode;

    public JoinGroupByInviteCodeRequest(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
