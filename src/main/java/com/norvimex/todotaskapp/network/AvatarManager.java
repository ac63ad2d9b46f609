/*
 * Uploads a user's avatar image as a multipart request and reports the outcome through
 * AvatarUploadCallback, alongside small static helpers for avatar paths. Before any network call,
 * uploadAvatar checks the saved auth token, that the file exists, a 5 MB size cap and the file
 * extension, and reports the first failed check through onError. The server reply is then mapped
 * to onSuccess or to a readable message, with handleHttpError translating non-2xx status codes.
 */
package com.norvimex.todotaskapp.network;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.AvatarUploadResponse;
import com.norvimex.todotaskapp.utils.Utils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvatarManager {
    private static final String TAG = "AvatarManager";

    private API api;
    private Context context;

    public AvatarManager(Context context) {
        this.context = context;
        this.api = RetrofitManager.getInstance().getAPI();
    }

    /**
     * 上传头像回调接口
     */
    public interface AvatarUploadCallback {
        void onSuccess(AvatarUploadResponse response);
        void onError(String error);
        void onProgress(int progress);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File avatarFile, AvatarUploadCallback callback) {
        // The token comes from Utils, not AuthManager. Null or empty stops the upload before any
        // file checks.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        if (avatarFile == null || !avatarFile.exists()) {
            callback.onError("头像文件不存在");
            return;
        }

        // 检查文件大小
        long fileSize = avatarFile.length();
        // 5L forces long arithmetic. The limit is 5 * 1024 * 1024 = 5,242,880 bytes, so a file of
        // exactly that size passes.
        if (fileSize > 5L * 1024 * 1024) {
            callback.onError("头像文件大小不能超过5MB");
            return;
        }

        // 检查文件格式
        String fileName = avatarFile.getName().toLowerCase();
        if (!isValidImageFormat(fileName)) {
            callback.onError("头像只支持 JPEG, PNG, GIF, WebP 格式");
            return;
        }

        // Building the body and the part can throw; the outer catch reports that as a
        // request-creation failure.
        try {
            // 创建文件请求体
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("image/*"), avatarFile);

            // 创建 MultipartBody.Part
            MultipartBody.Part avatarPart = MultipartBody.Part.createFormData(
                    "avatar", avatarFile.getName(), requestFile);

            // 添加Token前缀
            String authHeader = "Bearer " + token;

            // 发起请求
            api.uploadAvatar(authHeader, avatarPart).enqueue(new Callback<AvatarUploadResponse>() {
                @Override
                public void onResponse(Call<AvatarUploadResponse> call, Response<AvatarUploadResponse> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            AvatarUploadResponse avatarResponse = response.body();
                            // An HTTP 2xx whose body reports isSuccess false still goes to
                            // onError, with a generic text when the message is null.
                            if (avatarResponse.isSuccess()) {
                                callback.onSuccess(avatarResponse);
                            } else {
                                String errorMsg = avatarResponse.getMessage() != null
                                        ? avatarResponse.getMessage()
                                        : "头像上传失败";
                                callback.onError(errorMsg);
                            }
                        } else {
                            handleHttpError(response, callback);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown inside this block, including from the caller's own
                        // onSuccess, land here, so onError can follow a throwing onSuccess.
                        Log.e(TAG, "解析头像上传响应时出错", e);
                        callback.onError("数据解析失败");
                    }
                }

                @Override
                public void onFailure(Call<AvatarUploadResponse> call, Throwable t) {
                    Log.e(TAG, "头像上传网络请求失败", t);
                    callback.onError("网络连接异常，请检查网络设置");
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "创建头像上传请求时出错", e);
            callback.onError("上传请求创建失败");
        }
    }

    /**
     * 处理HTTP错误响应
     */
    private void handleHttpError(Response<AvatarUploadResponse> response, AvatarUploadCallback callback) {
        try {
            if (response.code() == 400) {
                // For a 400, the body text is searched for keywords to pick the size or format
                // message. Reading errorBody can throw, and the catch below turns that into a
                // generic failure.
                String errorBody = response.errorBody() != null ?
                        response.errorBody().string() : "";
                if (errorBody.contains("文件大小")) {
                    callback.onError("头像文件大小不能超过5MB");
                } else if (errorBody.contains("格式")) {
                    callback.onError("头像只支持 JPEG, PNG, GIF, WebP 格式");
                } else {
                    callback.onError("头像上传失败，请检查文件格式和大小");
                }
            } else if (response.code() == 401) {
                callback.onError("身份认证失败，请重新登录");
            } else if (response.code() == 413) {
                callback.onError("头像文件过大，请选择较小的文件");
            } else if (response.code() >= 500) {
                callback.onError("服务器错误，请稍后重试");
            } else {
                callback.onError("头像上传失败，错误码: " + response.code());
            }
        } catch (Exception e) {
            Log.e(TAG, "处理错误响应时出错", e);
            callback.onError("上传失败");
        }
    }

    /**
     * 检查图片格式是否有效
     */
    private boolean isValidImageFormat(String fileName) {
        // Only the extension is checked; .jpg and .jpeg both count as JPEG.
        return fileName.endsWith(".jpg") ||
                fileName.endsWith(".jpeg") ||
                fileName.endsWith(".png") ||
                fileName.endsWith(".gif") ||
                fileName.endsWith(".webp");
    }

    /**
     * 获取完整的头像URL
     */
    public static String getFullAvatarUrl(String avatarPath) {
        return Utils.getFullUrl(avatarPath);
    }

    /**
     * 检查是否是默认头像
     */
    public static boolean isDefaultAvatar(String avatarPath) {
        // Null or empty counts as default, as does any path containing default or placeholder
        // anywhere in it, matched case-sensitively.
        if (avatarPath == null || avatarPath.isEmpty()) {
            return true;
        }

        // 检查常见的默认头像路径模式
        return avatarPath.contains("default") ||
                avatarPath.contains("placeholder");
    }
}
