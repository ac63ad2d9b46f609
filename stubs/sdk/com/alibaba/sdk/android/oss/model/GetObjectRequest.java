/*
 * Stand-in for the Aliyun OSS Android SDK's GetObjectRequest (unserved SDK): download of
 * bucket/key. The stand-in has no image or video processing: xOssProcess is ignored, so a
 * thumbnail or snapshot request gets the object's own bytes.
 */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class GetObjectRequest {
    private final String bucketName;
    private final String objectKey;
    private OSSProgressCallback<GetObjectRequest> progressListener;

    public GetObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setxOssProcess(String xOssProcess) {
        // Ignored: the stand-in does no image or video processing.
    }

    public OSSProgressCallback<GetObjectRequest> getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(OSSProgressCallback<GetObjectRequest> progressListener) {
        this.progressListener = progressListener;
    }
}
