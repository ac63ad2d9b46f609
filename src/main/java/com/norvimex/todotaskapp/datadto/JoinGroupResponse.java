/*
 * Only the message key is mapped, so Gson ignores any other keys in the reply.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 加入群组响应体（成功与失败的响应体都只读取message）
public class JoinGroupResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
