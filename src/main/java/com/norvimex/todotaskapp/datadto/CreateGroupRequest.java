/*
 * The body is built once through the constructor; the same Gson null handling that drops a null
 * verification also leaves out a null name or description.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 创建/更新群组请求体
public class CreateGroupRequest {
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    // 是否需要审核入群申请；为 null 时不发送该字段
    @SerializedName("verification")
    private Boolean verification;

    public CreateGroupRequest(String name, String description, Boolean verification) {
        this.name = name;
        this.description = description;
        this.verification = verification;
    }
}
