/*
 * Stand-in for the Aliyun OSS Android SDK's ClientException (unserved SDK): a failure on the
 * client side, such as missing credentials or an unreadable local file.
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
