/*
 * Stand-in for the Aliyun OSS Android SDK's OSSProgressCallback (unserved SDK).
 */
package com.alibaba.sdk.android.oss.callback;

/**
 * Told the bytes transferred so far and the object's total size, on the transfer's thread.
 */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
