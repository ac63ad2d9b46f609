/*
 * Uploads a local file to object storage with temporary STS credentials, then registers the upload
 * with the backend for a check-in. uploadFileComplete drives the chain. CheckInManager.getStsToken
 * supplies the credentials, and generateOSSKey builds the object key. uploadFileWithSTS does the
 * asynchronous put and reports progress, and on success confirmUpload sends the resulting URL,
 * file size and file name through CheckInManager.confirmDirectUpload. Every stage reports to a
 * single CompleteUploadCallback, and each failure message names the stage that failed. The
 * extension, size and validity helpers are not called by this chain.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.norvimex.todotaskapp.datadto.DirectUploadResponse;
import com.norvimex.todotaskapp.datadto.STSTokenResponse;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * OSS文件上传管理器
 * 使用STS临时凭证通过OSS SDK上传文件，并调用后端确认上传
 */
public class OSSUploadManager {
    private static final String TAG = "OSSUploadManager";
    
    /**
     * Passed to a new OSSClient on every upload and to the CheckInManager built in the
     * constructor.
     */
    private Context context;
    /**
     * One instance per manager, used both to request STS credentials and to confirm finished
     * uploads.
     */
    private CheckInManager checkInManager;
    
    public OSSUploadManager(Context context) {
        this.context = context;
        this.checkInManager = new CheckInManager(context);
    }

    /**
     * 确认文件上传完成（调用后端确认接口）
     */
    private void confirmUpload(int checkinId, String fileUrl, String localFilePath, 
                              boolean uploadImmediately, int photoIndex, CompleteUploadCallback callback) {
        // 准备确认上传请求
        File file = new File(localFilePath);
        // Size and name are read from the local file when the confirm step runs, after the object
        // is already stored; File.length gives 0 if the file is gone by then.
        long fileSize = file.length();
        String fileName = file.getName();
        
        // The backend receives the public URL built by buildFileUrl, not the object key.
        checkInManager.confirmDirectUpload(checkinId, fileUrl, fileSize, uploadImmediately, 
                photoIndex, fileName, new CheckInManager.CheckInCallback<DirectUploadResponse.MediaAttachment>() {
            @Override
            public void onSuccess(DirectUploadResponse.MediaAttachment attachment) {
                Log.d(TAG, "文件上传确认成功: " + attachment.getId());
                if (callback != null) {
                    // The caller gets the literal "confirmed" as its confirmation id; the
                    // attachment id returned by the backend is only logged.
                    callback.onSuccess(fileUrl, "confirmed");
                }
            }
            
            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onFailure("确认上传失败: " + errorMessage);
                }
            }
        });
    }

    /**
     * 构建文件URL
     */
    public String buildFileUrl(STSTokenResponse.STSTokenData stsToken, String ossKey) {
        String endpoint = stsToken.getEndpoint();
        // 如果endpoint包含https://，先移除
        String cleanEndpoint = endpoint.startsWith("https://") ? 
                endpoint.substring(8) : endpoint;
        
        return "https://" + stsToken.getBucketName() + "." + cleanEndpoint + "/" + ossKey;
    }

    /**
     * 生成OSS上传路径（遵循：uploadPathPrefix/年份/月份/uuid.文件后缀）
     */
    public String generateOSSKey(STSTokenResponse.STSTokenData stsToken, String originalFilePath) {
        // 获取年份和月份
        Calendar calendar = Calendar.getInstance();
        // Year and month come from the device clock and default time zone at the moment the key is
        // generated.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要+1
        
        // 格式化月份（补零）
        String monthStr = String.format(Locale.US, "%02d", month);
        
        // 获取文件后缀
        String extension = "";
        int lastDotIndex = originalFilePath.lastIndexOf(".");
        // The dot must come after the last '/' and must not be at index 0, so
        // "/sdcard/DCIM/img.JPG" gives ".JPG" and "/data/v1.2/file" gives no extension. Case is
        // kept here, unlike getFileExtension.
        if (lastDotIndex > 0 && lastDotIndex > originalFilePath.lastIndexOf('/')) {
            extension = originalFilePath.substring(lastDotIndex);
        }
        
        // 生成UUID
        String uuid = UUID.randomUUID().toString();
        
        // 构建OSS Key
        String uploadPathPrefix = stsToken.getUploadPathPrefix();
        // With prefix "media" this yields "media/<year>/07/<uuid>.jpg", and without a prefix
        // "<year>/07/<uuid>.jpg". The random UUID keeps keys from two uploads in the same month
        // apart.
        String ossKey;
        
        if (uploadPathPrefix != null && !uploadPathPrefix.isEmpty()) {
            // 确保前缀以斜杠结尾
            if (!uploadPathPrefix.endsWith("/")) {
                uploadPathPrefix += "/";
            }
            ossKey = uploadPathPrefix + year + "/" + monthStr + "/" + uuid + extension;
        } else {
            // 如果没有前缀，直接使用年份/月份/UUID
            ossKey = year + "/" + monthStr + "/" + uuid + extension;
        }
        
        Log.d(TAG, "生成OSS路径: " + ossKey);
        return ossKey;
    }

    /**
     * 获取文件扩展名
     */
    public String getFileExtension(String filePath) {
        // Null and empty paths both give "" rather than throwing.
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        
        // Unlike generateOSSKey, this does not check the dot against the last '/'. The result is
        // lowercased, so "IMG.JPG" gives ".jpg", and a path starting with its only dot gives "".
        int lastDotIndex = filePath.lastIndexOf(".");
        if (lastDotIndex > 0) {
            return filePath.substring(lastDotIndex).toLowerCase();
        }
        
        return "";
    }

    /**
     * 获取文件大小
     */
    public long getFileSize(String filePath) {
        File file = new File(filePath);
        // A missing file and an empty file both report 0.
        return file.exists() ? file.length() : 0;
    }

    /**
     * 判断是否为图片文件
     */
    public boolean isImageFile(String filePath) {
        String extension = getFileExtension(filePath);
        // Compares against the lowercased extension, so matching ignores case.
        return extension.equals(".jpg") || extension.equals(".jpeg") || 
               extension.equals(".png") || extension.equals(".gif") || 
               extension.equals(".bmp") || extension.equals(".webp");
    }

    /**
     * 判断是否为有效文件
     */
    public boolean isValidFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        
        File file = new File(filePath);
        // All three checks must pass, so an empty file counts as invalid even when it exists and
        // is readable.
        return file.exists() && file.canRead() && file.length() > 0;
    }

    /**
     * 判断是否为视频文件
     */
    public boolean isVideoFile(String filePath) {
        String extension = getFileExtension(filePath);
        return extension.equals(".mp4") || extension.equals(".avi") || 
               extension.equals(".mov") || extension.equals(".wmv") || extension.equals(".flv") || 
               extension.equals(".mkv") || extension.equals(".3gp") || extension.equals(".webm");
    }

    /**
     * 上传文件（调用OSS）
     */
    public void uploadFileWithSTS(STSTokenResponse.STSTokenData stsToken, String localFilePath, String ossKey,
                                   UploadProgressCallback progressCallback, UploadCompleteCallback callback) {
        // The try block covers only the synchronous setup. Errors during the transfer arrive later
        // through onFailure of the completion callback.
        try {
            // 详细打印STS Token信息
            Log.d(TAG, "=== STS Token信息 ===");
            Log.d(TAG, "AccessKeyId: " + stsToken.getAccessKeyId());
            Log.d(TAG, "Endpoint: " + stsToken.getEndpoint());
            Log.d(TAG, "BucketName: " + stsToken.getBucketName());
            Log.d(TAG, "Region: " + stsToken.getRegion());
            Log.d(TAG, "UploadPathPrefix: " + stsToken.getUploadPathPrefix());
            Log.d(TAG, "OSS Key: " + ossKey);
            Log.d(TAG, "文件路径: " + localFilePath);
            
            // 创建OSS凭证提供者
            OSSStsTokenCredentialProvider credentialProvider = 
                    new OSSStsTokenCredentialProvider(
                            stsToken.getAccessKeyId(),
                            stsToken.getAccessKeySecret(),
                            stsToken.getSecurityToken()
                    );
            
            // 创建OSS客户端
            OSS oss = new OSSClient(context, stsToken.getEndpoint(), credentialProvider);
            
            // 创建上传请求
            PutObjectRequest putRequest = new PutObjectRequest(
                    stsToken.getBucketName(),
                    ossKey,
                    localFilePath
            );
            
            // 设置进度回调
            putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Multiplies before dividing to keep integer precision; 512 of 2048 bytes
                    // gives 51200 / 2048 = 25.
                    int progress = (int) (currentSize * 100 / totalSize);
                    Log.d(TAG, "上传进度: " + progress + "%");
                    if (progressCallback != null) {
                        progressCallback.onProgress(progress);
                    }
                }
            });
            
            // 异步上传
            oss.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The ETag is passed on to the callback together with the URL built from the
                    // same token and key.
                    Log.d(TAG, "OSS上传成功: " + result.getETag());
                    
                    if (callback != null) {
                        // 构建文件访问URL
                        String fileUrl = buildFileUrl(stsToken, ossKey);
                        callback.onSuccess(fileUrl, result.getETag());
                    }
                }
                
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    String errorMessage = "OSS上传失败";
                    
                    // A client-side exception takes priority when both are present; if neither is
                    // set, the plain message without detail is reported.
                    if (clientException != null) {
                        errorMessage = "OSS上传失败: " + clientException.getMessage();
                        Log.e(TAG, "OSS客户端异常", clientException);
                    } else if (serviceException != null) {
                        errorMessage = "OSS上传失败: " + serviceException.getMessage();
                        Log.e(TAG, "OSS服务异常", serviceException);
                    }
                    
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }
            });
            
        } catch (Exception e) {
            // Reached when building the credentials, client or request throws before the
            // asynchronous put has started.
            Log.e(TAG, "OSS上传异常", e);
            if (callback != null) {
                callback.onFailure("OSS上传异常: " + e.getMessage());
            }
        }
    }

    /**
     * 完成文件上传流程（获取STS Token + OSS上传 + 确认上传）
     */
    public void uploadFileComplete(int checkinId, String localFilePath, boolean uploadImmediately, 
                                   int photoIndex, CompleteUploadCallback callback) {
        // 获取STS Token
        checkInManager.getStsToken(null, new CheckInManager.CheckInCallback<STSTokenResponse.STSTokenData>() {
            // Each call of uploadFileComplete requests a new token with null as the first
            // argument, and the key is generated from that same token.
            @Override
            public void onSuccess(STSTokenResponse.STSTokenData stsToken) {
                Log.d(TAG, "获取STS Token成功，开始上传文件");
                
                // 生成OSS路径
                String ossKey = generateOSSKey(stsToken, localFilePath);
                
                // 上传文件
                uploadFileWithSTS(stsToken, localFilePath, ossKey, 
                        new UploadProgressCallback() {
                    @Override
                    public void onProgress(int progress) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }
                }, new UploadCompleteCallback() {
                    @Override
                    public void onSuccess(String fileUrl, String etag) {
                        // The confirm step runs only after the object is stored. The ETag is
                        // dropped here and the URL is passed on to confirmUpload.
                        Log.d(TAG, "OSS上传成功，开始确认保存");
                        
                        // 调用确认保存
                        confirmUpload(checkinId, fileUrl, localFilePath,
                                uploadImmediately, photoIndex, callback);
                    }
                    
                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            callback.onFailure("OSS上传失败: " + errorMessage);
                        }
                    }
                });
            }
            
            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    // If the token cannot be fetched, nothing is uploaded and no progress is
                    // reported.
                    callback.onFailure("获取STS Token失败: " + errorMessage);
                }
            }
        });
    }
    
    /**
     * 文件上传完成回调（整合版）
     */
    public interface CompleteUploadCallback {
        /**
         * confirmationId receives the fixed string set in confirmUpload, not a backend id.
         */
        void onSuccess(String fileUrl, String confirmationId);
        void onFailure(String errorMessage);
        /**
         * Receives percentages from the storage transfer only; the token and confirm steps report
         * no progress.
         */
        void onProgress(int progress);
    }
    

    /**
     * 上传进度回调
     */
    public interface UploadProgressCallback {
        void onProgress(int progress);
    }

    /**
     * 上传完成回调
     */
    public interface UploadCompleteCallback {
        /**
         * etag is the ETag from the storage put result.
         */
        void onSuccess(String fileUrl, String etag);
        void onFailure(String errorMessage);
    }
}
