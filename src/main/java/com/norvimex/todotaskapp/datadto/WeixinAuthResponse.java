/*
 * Reads errcode and errmsg from an authorization reply and classifies the reply with two checks.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 微信授权响应
 */
public class WeixinAuthResponse {
    /**
     * An Integer, so a reply without errcode leaves it null instead of 0.
     */
    @SerializedName("errcode")
    private Integer errcode;
    
    @SerializedName("errmsg")
    private String errmsg;
    
    public WeixinAuthResponse() {
    }
    
    public Integer getErrcode() {
        return errcode;
    }
    
    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
    
    public String getErrmsg() {
        return errmsg;
    }
    
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
    
    /**
     * 检查授权是否有效
     */
    public boolean isValid() {
        // Example: errcode 0 is valid and 5 is an error. A null errcode makes both isValid and
        // hasError false. The null test comes first, so unboxing never sees null.
        return errcode != null && errcode == 0;
    }
    
    /**
     * 检查是否有错误
     */
    public boolean hasError() {
        return errcode != null && errcode != 0;
    }
    
    @Override
    public String toString() {
        return "WeixinAuthResponse{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
