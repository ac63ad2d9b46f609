/*
 * Gson request body holding only check_in_id; there is no constructor, so the id stays 0 until
 * setCheck_in_id is called.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 打卡临时授权请求体（授权与撤销共用）
public class AuthorizeCheckInRequest {
    @SerializedName("check_in_id")
    private int check_in_id;

    public void setCheck_in_id(int check_in_id) {
        this.check_in_id = check_in_id;
    }
}
