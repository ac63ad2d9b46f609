/*
 * Stand-in for the Aliyun OSS Android SDK's OSSClient (com.aliyun.dpa:oss-android-sdk, which no
 * registry this project can reach serves). It is a folder store: an object's bytes live in the
 * file <root>/<endpoint host>/<bucket>/<key>, where root is the system property "oss.stub.dir"
 * (default <java.io.tmpdir>/oss-stub). Each put and get runs on its own background thread and
 * reports progress and its end through the request's callbacks, as the SDK does. A request whose
 * STS credentials are empty fails with a ClientException; a get of a missing object fails with a
 * ServiceException (404, NoSuchKey). Image/video processing (xOssProcess) is not done.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class OSSClient implements OSS {
    private final File endpointDir;
    private final OSSStsTokenCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        String host = endpoint.replaceFirst("^[a-zA-Z]+://", "");
        if (host.contains("/")) {
            host = host.substring(0, host.indexOf('/'));
        }
        String root = System.getProperty("oss.stub.dir", System.getProperty("java.io.tmpdir") + "/oss-stub");
        this.endpointDir = new File(root, host);
        this.credentialProvider = credentialProvider;
    }

    /**
     * The Aliyun SDK returns an OSSAsyncTask from asyncPutObject, which callers can cancel or wait
     * on. This stub returns nothing, so an upload cannot be cancelled or awaited.
     */
    @Override
    public void asyncPutObject(PutObjectRequest request,
                               OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        runInBackground(() -> {
            try {
                checkRequest(request.getBucketName(), request.getObjectKey());
                File source = new File(request.getUploadFilePath());
                if (!source.isFile()) {
                    throw new ClientException("Local file not found: " + request.getUploadFilePath());
                }
                File target = objectFile(request.getBucketName(), request.getObjectKey());
                target.getParentFile().mkdirs();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, source.length(), md5, request, request.getProgressCallback());
                }
                StringBuilder eTag = new StringBuilder();
                for (byte b : md5.digest()) {
                    eTag.append(String.format("%02X", b));
                }
                completedCallback.onSuccess(request, new PutObjectResult(eTag.toString()));
            } catch (ClientException e) {
                completedCallback.onFailure(request, e, null);
            } catch (Exception e) {
                completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        });
    }

    /**
     * As with puts, the SDK returns an OSSAsyncTask here, but this stub's get returns nothing to
     * cancel or wait on.
     */
    @Override
    public void asyncGetObject(GetObjectRequest request,
                               OSSCompletedCallback<GetObjectRequest, GetObjectResult> completedCallback) {
        runInBackground(() -> {
            try {
                checkRequest(request.getBucketName(), request.getObjectKey());
                File source = objectFile(request.getBucketName(), request.getObjectKey());
                if (!source.isFile()) {
                    completedCallback.onFailure(request, null, new ServiceException(404, "NoSuchKey",
                            "The specified key does not exist: " + request.getObjectKey()));
                    return;
                }
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(source)) {
                    copy(in, content, source.length(), null, request, request.getProgressListener());
                }
                completedCallback.onSuccess(request,
                        new GetObjectResult(new ByteArrayInputStream(content.toByteArray())));
            } catch (ClientException e) {
                completedCallback.onFailure(request, e, null);
            } catch (Exception e) {
                completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        });
    }

    private void runInBackground(Runnable task) {
        Thread thread = new Thread(task, "oss-stub");
        thread.setDaemon(true);
        thread.start();
    }

    private void checkRequest(String bucketName, String objectKey) throws ClientException {
        if (isEmpty(credentialProvider.getAccessKeyId()) || isEmpty(credentialProvider.getSecretKeyId())
                || isEmpty(credentialProvider.getSecurityToken())) {
            throw new ClientException("STS credentials are missing");
        }
        if (isEmpty(bucketName) || isEmpty(objectKey)) {
            throw new ClientException("Bucket name and object key are required");
        }
    }

    private File objectFile(String bucketName, String objectKey) {
        return new File(new File(endpointDir, bucketName), objectKey);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Copies in chunks, telling the progress callback after each chunk (not for an empty object,
     * whose total of 0 gives no percentage).
     */
    private static <T> void copy(InputStream in, OutputStream out, long total, MessageDigest md5,
                                 T request, OSSProgressCallback<T> progressCallback) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            if (md5 != null) {
                md5.update(buffer, 0, len);
            }
            current += len;
            if (progressCallback != null && total > 0) {
                progressCallback.onProgress(request, current, total);
            }
        }
    }
}
