/*
 * Stand-in for the Aliyun OSS Android SDK's OSSCompletedCallback (unserved SDK).
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Told once, on the transfer's thread, how a request ended. On failure one of the two exceptions
 * is set and the other is null.
 */
public interface OSSCompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
