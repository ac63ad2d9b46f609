/*
 * Stand-in for the Aliyun OSS Android SDK's ServiceException (unserved SDK): an error answered by
 * the storage service, such as a missing object (status 404, NoSuchKey).
 */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(int statusCode, String errorCode, String message) {
        super(message + " [" + statusCode + " " + errorCode + "]");
    }
}
