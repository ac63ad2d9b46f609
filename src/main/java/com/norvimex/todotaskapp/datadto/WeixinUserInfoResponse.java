/*
 * Maps the WeChat user info reply, which holds either profile fields or an errcode with errmsg;
 * together with the error code, only openid decides success.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 微信用户信息响应
 */
public class WeixinUserInfoResponse {
    @SerializedName("openid")
    private String openid;

    // 性别：1 男，2 女，0 未知
    @SerializedName("sex")
    private int sex;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("headimgurl")
    private String headimgurl;

    @SerializedName("privilege")
    private List<String> privilege;

    @SerializedName("unionid")
    private String unionid;

    /**
     * A nullable Integer, so an absent errcode is null rather than 0.
     */
    @SerializedName("errcode")
    private Integer errcode;

    @SerializedName("errmsg")
    private String errmsg;

    public String getOpenid() {
        return openid;
    }

    /**
     * sex is a primitive int, so a missing key reads as 0, the same value as unknown.
     */
    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * 没有错误码（或错误码为0）且带有openid时才算成功
     */
    public boolean isSuccess() {
        // Examples: errcode 0 with openid set gives true; no errcode and no openid gives false.
        return (errcode == null || errcode == 0) && openid != null;
    }
}
