/*
 * Body carrying the decision on a join request as a single action string fixed at construction.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

// 审核入群申请请求体，action 为 approve 或 reject
public class ReviewJoinRequestRequest {
    @SerializedName("action")
    private String action;

    public ReviewJoinRequestRequest(String action) {
        this.action = action;
    }
}
