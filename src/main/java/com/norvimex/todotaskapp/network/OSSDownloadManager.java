/*
 * Turns an Alibaba Cloud OSS object URL into a file in the app's cache, downloading it only when
 * no non-empty copy is already there. downloadOSSFile parses the bucket, endpoint and object key
 * from the URL, maps the key to a path under the cache directory "oss_cache", and fetches an STS
 * token through CheckInManager. It then builds an OSS client from the token, downloads the object
 * asynchronously and streams it to disk. For thumbnails, the OSS server resizes the image or cuts
 * a video frame before sending it. Other methods delete old cache files by age and total the cache
 * size.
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
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.norvimex.todotaskapp.datadto.STSTokenResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OSS文件下载管理器
 * 负责从阿里云OSS下载文件并缓存到本地
 */
public class OSSDownloadManager {
    private static final String TAG = "OSSDownloadManager";
    /**
     * Used for the app cache directory and as the Context the OSS client is built with.
     */
    private Context context;
    /**
     * Created once in the constructor and reused for every STS token request.
     */
    private CheckInManager checkInManager;
    
    /**
     * Receives a whole-number percent worked out in downloadWithSTS from the bytes received so far
     * and the total size.
     */
    public interface DownloadProgressCallback {
        void onProgress(int percent);
    }
    
    /**
     * onSuccess gets the absolute path of the cached file. onFailure gets a readable message that
     * starts with the stage that failed.
     */
    public interface DownloadCompleteCallback {
        void onSuccess(String localPath);
        void onFailure(String error);
    }
    
    public OSSDownloadManager(Context context) {
        this.context = context;
        this.checkInManager = new CheckInManager(context);
    }
    
    /**
     * 检查是否是OSS链接
     */
    public boolean isOSSUrl(String url) {
        // A null or empty URL is never treated as OSS, so the extract methods below return null
        // for it without reaching their parsing.
        if (url == null || url.isEmpty()) {
            return false;
        }
        
        // 检查是否是阿里云OSS链接
        return url.contains(".aliyuncs.com") ||
               url.contains(".oss-") ||
               url.contains("oss-cn-") ||
               url.contains("oss-us-") ||
               url.contains("oss-eu-");
    }
    
    /**
     * 从OSS URL中提取Bucket名称
     * 例如：https://bucket-name.oss-cn-hongkong.aliyuncs.com/... -> bucket-name
     */
    public String extractBucketName(String url) {
        if (!isOSSUrl(url)) {
            return null;
        }
        
        try {
            // 去掉协议前缀
            String urlWithoutProtocol = url;
            if (url.startsWith("https://")) {
                urlWithoutProtocol = url.substring("https://".length());
            } else if (url.startsWith("http://")) {
                urlWithoutProtocol = url.substring("http://".length());
            }
            
            // 找到第一个/之前的部分（域名）
            int firstSlashIndex = urlWithoutProtocol.indexOf("/");
            // A URL with no path after the host has no object to name, so parsing stops here.
            if (firstSlashIndex == -1) {
                return null;
            }
            
            String domain = urlWithoutProtocol.substring(0, firstSlashIndex);
            
            // 处理两种域名格式：
            // 1. bucket-name.oss-cn-shanghai.aliyuncs.com
            // 2. oss-cn-shanghai.aliyuncs.com/bucket-name/
            if (domain.contains(".oss-")) {
                int ossIndex = domain.indexOf(".oss-");
                return domain.substring(0, ossIndex);
            } else if (domain.startsWith("oss-")) {
                // 需要查看后面的路径来获取bucket名称
                String afterSlash = urlWithoutProtocol.substring(firstSlashIndex + 1);
                int secondSlashIndex = afterSlash.indexOf("/");
                if (secondSlashIndex != -1) {
                    return afterSlash.substring(0, secondSlashIndex);
                }
            }
            
            // Reached when the host has neither form, e.g. a URL that matched isOSSUrl only
            // through its path.
            return null;
        } catch (Exception e) {
            Log.e(TAG, "解析Bucket名称失败: " + url, e);
            return null;
        }
    }
    
    /**
     * 从OSS URL中提取Endpoint
     * 例如：https://bucket-name.oss-cn-hongkong.aliyuncs.com/... -> https://oss-cn-hongkong.aliyuncs.com
     */
    public String extractEndpoint(String url) {
        if (!isOSSUrl(url)) {
            return null;
        }
        
        try {
            // 去掉协议前缀
            String urlWithoutProtocol = url;
            if (url.startsWith("https://")) {
                urlWithoutProtocol = url.substring("https://".length());
            } else if (url.startsWith("http://")) {
                urlWithoutProtocol = url.substring("http://".length());
            }
            
            // 找到第一个/之前的部分（域名）
            int firstSlashIndex = urlWithoutProtocol.indexOf("/");
            if (firstSlashIndex == -1) {
                return null;
            }
            
            String domain = urlWithoutProtocol.substring(0, firstSlashIndex);
            
            // 处理两种域名格式：
            // 1. bucket-name.oss-cn-shanghai.aliyuncs.com
            // 2. oss-cn-shanghai.aliyuncs.com/bucket-name/
            if (domain.contains(".oss-")) {
                int ossIndex = domain.indexOf(".oss-");
                // Adding 1 to the index drops the dot. "my-b.oss-cn-hongkong.aliyuncs.com" becomes
                // "oss-cn-hongkong.aliyuncs.com". The result always uses https, whatever scheme
                // the input had.
                String endpointPart = domain.substring(ossIndex + 1); // 去掉bucket名称和点号
                return "https://" + endpointPart;
            } else if (domain.startsWith("oss-")) {
                // Path style already has the bare endpoint as its host.
                return "https://" + domain;
            }
            
            // downloadOSSFile only checks this result for null. The client itself is built with
            // the endpoint carried in the STS token data.
            return null;
        } catch (Exception e) {
            Log.e(TAG, "解析Endpoint失败: " + url, e);
            return null;
        }
    }
    
    /**
     * 从OSS URL中提取对象键
     * 例如：https://bucket-name.oss-cn-hongkong.aliyuncs.com/photos/xxx.jpg -> photos/xxx.jpg
     */
    public String extractOSSKey(String url) {
        if (!isOSSUrl(url)) {
            return null;
        }
        
        try {
            // 去掉协议前缀
            String urlWithoutProtocol = url;
            if (url.startsWith("https://")) {
                urlWithoutProtocol = url.substring("https://".length());
            } else if (url.startsWith("http://")) {
                urlWithoutProtocol = url.substring("http://".length());
            }
            
            // 找到第一个/之前的部分（域名）
            int firstSlashIndex = urlWithoutProtocol.indexOf("/");
            if (firstSlashIndex == -1) {
                return null;
            }
            
            // 第一个/之后的路径部分即为对象键
            String key = urlWithoutProtocol.substring(firstSlashIndex + 1);
            String domain = urlWithoutProtocol.substring(0, firstSlashIndex);
            if (!domain.contains(".oss-") && domain.startsWith("oss-")) {
                // Path style: the first path segment is the bucket, not part of the key.
                int bucketSlashIndex = key.indexOf("/");
                // For "my-b/x.jpg" this leaves "x.jpg". With no slash after the bucket the key
                // stays as "my-b", but extractBucketName returns null for that URL, so
                // downloadOSSFile rejects it anyway.
                if (bucketSlashIndex != -1) {
                    key = key.substring(bucketSlashIndex + 1);
                }
            }
            
            Log.d(TAG, "从URL提取OSS Key: " + key);
            return key;
        } catch (Exception e) {
            Log.e(TAG, "解析OSS URL失败: " + url, e);
            return null;
        }
    }
    
    /**
     * 获取本地缓存路径
     */
    public String getLocalCachePath(String ossKey, boolean isThumbnail, boolean isPhoto) {
        // 缓存目录
        File cacheDir = new File(context.getCacheDir(), "oss_cache");
        // mkdirs' result is ignored. A directory that can't be made shows up later as a failed
        // save.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        
        // 根据类型和是否是缩略图确定文件名
        String fileName;
        if (isThumbnail) {
            if (isPhoto) {
                // 图片缩略图放在 thumb/ 子目录下
                fileName = "thumb/" + ossKey;
            } else {
                // 视频封面放在 thumb/ 子目录下，扩展名改为 .jpg
                int dotIndex = ossKey.lastIndexOf(".");
                String baseName = dotIndex == -1 ? ossKey : ossKey.substring(0, dotIndex);
                fileName = "thumb/" + baseName + ".jpg";
            }
        } else {
            // 普通文件直接使用ossKey
            fileName = ossKey;
        }
        
        File target = new File(cacheDir, fileName);
        // The key comes from the URL, so segments like "../" could resolve outside oss_cache.
        // Returning null here makes downloadOSSFile fail instead of writing there.
        if (!isInsideDirectory(cacheDir, target)) {
            Log.e(TAG, "缓存路径超出缓存目录: " + ossKey);
            return null;
        }
        return target.getAbsolutePath();
    }
    
    /**
     * 判断文件是否位于指定目录之内
     */
    private boolean isInsideDirectory(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "oss_cache2" from passing the prefix
            // test. It also rejects an empty key, whose target is cacheDir itself and lacks that
            // trailing separator.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            Log.e(TAG, "解析缓存路径失败", e);
            return false;
        }
    }
    
    /**
     * 检查本地缓存文件是否存在
     */
    public boolean isLocalFileExists(String localPath) {
        File file = new File(localPath);
        // A zero-length file counts as absent, so an empty leftover is fetched again rather than
        // returned as a cache hit.
        return file.exists() && file.length() > 0;
    }
    
    /**
     * 下载OSS文件到本地缓存
     */
    public void downloadOSSFile(String ossUrl, boolean isThumbnail, boolean isPhoto,
                               DownloadProgressCallback progressCallback,
                               DownloadCompleteCallback completeCallback) {
        
        // 检查是否是OSS链接
        if (!isOSSUrl(ossUrl)) {
            if (completeCallback != null) {
                completeCallback.onFailure("不是有效的OSS链接: " + ossUrl);
            }
            return;
        }
        
        // 提取OSS信息
        String ossKey = extractOSSKey(ossUrl);
        String bucketName = extractBucketName(ossUrl);
        String endpoint = extractEndpoint(ossUrl);
        
        // All three parts must parse even though the client takes its endpoint from the token.
        // Here the parsed endpoint only acts as a validity check.
        if (ossKey == null || bucketName == null || endpoint == null) {
            if (completeCallback != null) {
                completeCallback.onFailure("无法解析OSS链接: " + ossUrl);
            }
            return;
        }
        
        // 获取本地缓存路径
        String localPath = getLocalCachePath(ossKey, isThumbnail, isPhoto);
        if (localPath == null) {
            if (completeCallback != null) {
                completeCallback.onFailure("无法解析OSS链接: " + ossUrl);
            }
            return;
        }
        
        // 检查本地缓存是否存在
        if (isLocalFileExists(localPath)) {
            Log.d(TAG, "本地缓存文件已存在: " + localPath);
            if (completeCallback != null) {
                completeCallback.onSuccess(localPath);
            }
            return;
        }
        
        // 获取STS Token
        checkInManager.getStsToken(null, new CheckInManager.CheckInCallback<STSTokenResponse.STSTokenData>() {
            @Override
            public void onSuccess(STSTokenResponse.STSTokenData stsData) {
                Log.d(TAG, "获取STS Token成功，开始下载文件");
                downloadWithSTS(stsData, bucketName, ossKey, localPath, 
                    isThumbnail, isPhoto, progressCallback, completeCallback);
            }
            
            @Override
            public void onError(String error) {
                if (completeCallback != null) {
                    completeCallback.onFailure("获取STS Token失败: " + error);
                }
            }
        });
    }
    
    /**
     * 使用STS Token开始下载
     */
    private void downloadWithSTS(STSTokenResponse.STSTokenData stsData,
                                     String bucketName, String ossKey, String localPath,
                                     boolean isThumbnail, boolean isPhoto,
                                     DownloadProgressCallback progressCallback,
                                     DownloadCompleteCallback completeCallback) {
        
        // The catch below covers only the synchronous setup: client creation, the request and its
        // listener. Errors during the transfer are reported through the SDK's onFailure callback
        // instead.
        try {
            // 打印完整的OSS信息，便于调试
            Log.d(TAG, "=== OSS下载信息 ===");
            Log.d(TAG, "Bucket: " + bucketName);
            Log.d(TAG, "OSS Key: " + ossKey);
            Log.d(TAG, "本地路径: " + localPath);
            Log.d(TAG, "Endpoint: " + stsData.getEndpoint());
            
            // 创建OSS凭证提供程序
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                stsData.getAccessKeyId(),
                stsData.getAccessKeySecret(),
                stsData.getSecurityToken()
            );
            
            // 创建OSS客户端
            OSS oss = new OSSClient(context, stsData.getEndpoint(), credentialProvider);
            
            // 创建下载请求
            GetObjectRequest getRequest = new GetObjectRequest(bucketName, ossKey);
            
            // 处理图片缩略图
            if (isThumbnail) {
                if (isPhoto) {
                    // 图片缩略图：调用OSS服务获取缩略图
                    // 使用OSS图片处理功能，缩略图参数
                    getRequest.setxOssProcess("image/resize,m_lfit,w_200,h_200,quality,q_80");
                } else {
                    // 视频封面：调用OSS服务获取第一帧
                    // 使用OSS视频截帧功能，获取第一帧作为封面
                    // t_0: 从0秒开始截取
                    // f_jpg: 输出格式为jpg
                    // ar_auto: 自动调整宽高比
                    // m_fast: 快速模式
                    getRequest.setxOssProcess("video/snapshot,t_0,f_jpg,ar_auto,m_fast");
                }
            }
            
            // 设置进度回调
            getRequest.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                @Override
                public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    // The product is computed in long before the cast, so large sizes don't
                    // overflow. Example: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    int progress = (int) (currentSize * 100 / totalSize);
                    Log.d(TAG, "下载进度: " + progress + "%");
                    if (progressCallback != null) {
                        progressCallback.onProgress(progress);
                    }
                }
            });
            
            // 异步下载
            oss.asyncGetObject(getRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    Log.d(TAG, "OSS下载成功，开始保存到本地");
                    
                    // 将文件保存到本地
                    saveToLocal(result, localPath, completeCallback);
                }
                
                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    String errorMsg = "OSS下载失败";
                    // A client-side exception takes precedence in the message. If both are null,
                    // the message is just the base text.
                    if (clientException != null) {
                        errorMsg += ": " + clientException.getMessage();
                        Log.e(TAG, "OSS客户端异常", clientException);
                    } else if (serviceException != null) {
                        errorMsg += ": " + serviceException.getMessage();
                        Log.e(TAG, "OSS服务异常", serviceException);
                    }
                    
                    if (completeCallback != null) {
                        completeCallback.onFailure(errorMsg);
                    }
                }
            });
            
        } catch (Exception e) {
            Log.e(TAG, "OSS下载异常", e);
            if (completeCallback != null) {
                completeCallback.onFailure("OSS下载异常: " + e.getMessage());
            }
        }
    }
    
    /**
     * 将下载的文件保存到本地
     */
    private void saveToLocal(GetObjectResult result, String localPath, 
                            DownloadCompleteCallback completeCallback) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        
        try {
            File file = new File(localPath);
            
            // 创建父目录
            File parentDir = file.getParentFile();
            // Needed for keys with folders, e.g. "thumb/videos/clip.jpg", whose subdirectories
            // under oss_cache may not exist yet.
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            
            inputStream = result.getObjectContent();
            fos = new FileOutputStream(file);
            
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            
            fos.flush();
            
            Log.d(TAG, "文件保存成功: " + localPath + ", 大小: " + file.length() + " 字节");
            
            if (completeCallback != null) {
                completeCallback.onSuccess(localPath);
            }
            
        } catch (IOException e) {
            Log.e(TAG, "保存文件失败", e);
            // The partial file is removed so that isLocalFileExists won't later take a truncated
            // but non-empty file for a finished download.
            new File(localPath).delete();
            if (completeCallback != null) {
                completeCallback.onFailure("保存文件失败: " + e.getMessage());
            }
        } finally {
            // 关闭流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "关闭输入流失败", e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "关闭输出流失败", e);
                }
            }
        }
    }
    
    /**
     * 清理旧的缓存文件
     */
    public void clearCache(long maxAgeMs) {
        File cacheDir = new File(context.getCacheDir(), "oss_cache");
        if (!cacheDir.exists()) {
            return;
        }
        
        // One timestamp is taken for the whole walk, so every file is measured against the same
        // moment. For example, with maxAgeMs of 604800000 (7 days), a file last modified 8 days
        // ago is deleted.
        long now = System.currentTimeMillis();
        int deletedCount = clearExpiredInDirectory(cacheDir, now, maxAgeMs);
        
        Log.d(TAG, "清理缓存完成，删除了 " + deletedCount + " 个文件");
    }
    
    /**
     * 删除目录及其子目录中超过指定时间的文件，返回删除的个数
     */
    private int clearExpiredInDirectory(File dir, long now, long maxAgeMs) {
        int count = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the path can't be listed, and that is counted as nothing
        // deleted.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursion reaches thumb/ and any key folders. The directories themselves are
                // left in place even when they end up empty.
                count += clearExpiredInDirectory(file, now, maxAgeMs);
            } else if (now - file.lastModified() > maxAgeMs && file.delete()) {
                count++;
                Log.d(TAG, "删除过期缓存文件: " + file.getName());
            }
        }
        return count;
    }
    
    /**
     * 获取缓存目录大小
     */
    public long getCacheSize() {
        File cacheDir = new File(context.getCacheDir(), "oss_cache");
        if (!cacheDir.exists()) {
            return 0;
        }
        
        // The result is the sum of file lengths only, and 0 when the cache has never been created.
        return calculateDirectorySize(cacheDir);
    }
    
    /**
     * 计算目录大小
     */
    private long calculateDirectorySize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    size += calculateDirectorySize(file);
                }
            }
        }
        return size;
    }
}
