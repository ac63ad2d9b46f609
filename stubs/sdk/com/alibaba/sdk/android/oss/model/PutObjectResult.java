/*
 * Stand-in for the Aliyun OSS Android SDK's PutObjectResult (unserved SDK): the stored object's
 * ETag (the upper-case hex MD5 of its bytes).
 */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String eTag;

    public PutObjectResult(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
