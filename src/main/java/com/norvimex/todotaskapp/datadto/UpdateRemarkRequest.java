/*
 * Body holding the new remark text for a check-in, sent under the remark key.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 更新打卡备注请求体
public class UpdateRemarkRequest {
    @SerializedName("remark")
    private String remark;

    public UpdateRemarkRequest(String remark) {
        this.remark = remark;
    }
}
