/*
 * Wraps the check-in server endpoints in asynchronous methods that report back through a
 * CheckInCallback. Each request reads the access token from AuthManager and sends it as a "Bearer
 * " header. It enqueues a Retrofit call on the shared API instance and unwraps the reply in two
 * stages: first an HTTP success with a non-null body, then the body's own code field. That code
 * must be 200, or 201 for the two upload methods. Temporary upload credentials are cached field by
 * field in a private SharedPreferences file. getStsToken answers from that cache while the stored
 * expiration is still more than five whole minutes away, and clearCachedStsToken wipes the file.
 */
package com.norvimex.todotaskapp.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.AuthorizeCheckInRequest;
import com.norvimex.todotaskapp.datadto.AuthorizeCheckInResponse;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInHistoryResponse;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.CheckInListResponse;
import com.norvimex.todotaskapp.datadto.DirectUploadRequest;
import com.norvimex.todotaskapp.datadto.DirectUploadResponse;
import com.norvimex.todotaskapp.datadto.LoginJson;
import com.norvimex.todotaskapp.datadto.MediaUploadResponse;
import com.norvimex.todotaskapp.datadto.STSTokenResponse;
import com.norvimex.todotaskapp.datadto.UpdateRemarkRequest;
import com.norvimex.todotaskapp.datadto.UpdateRemarkResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 打卡管理类
 * 负责打卡相关的网络请求
 */
public class CheckInManager {

    private static final String TAG = "CheckInManager";
    /**
     * This is the name of the preferences file, not a key inside it. clearCachedStsToken clears
     * the whole file, so anything else stored under this name would be lost along with the token.
     */
    private static final String PREF_STS_TOKEN = "sts_token_cache";
    /**
     * Each STSTokenData field has one key. cacheStsToken and getCachedStsToken must use the same
     * set of keys. The access key id also marks whether a cached entry exists at all.
     */
    private static final String PREF_STS_ACCESS_KEY_ID = "sts_access_key_id";
    private static final String PREF_STS_ACCESS_KEY_SECRET = "sts_access_key_secret";
    private static final String PREF_STS_SECURITY_TOKEN = "sts_security_token";
    private static final String PREF_STS_EXPIRATION = "sts_expiration";
    private static final String PREF_STS_BUCKET_NAME = "sts_bucket_name";
    private static final String PREF_STS_ENDPOINT = "sts_endpoint";
    private static final String PREF_STS_REGION = "sts_region";
    private static final String PREF_STS_UPLOAD_PATH_PREFIX = "sts_upload_path_prefix";

    /**
     * The Retrofit service comes from the RetrofitManager singleton, so every CheckInManager
     * instance shares one client configuration.
     */
    private API api;
    /**
     * The access token is fetched from this object at the start of every request rather than kept
     * here. A login or token refresh after construction is therefore picked up by later calls.
     */
    private AuthManager authManager;
    private SharedPreferences sharedPreferences;

    /**
     * The context is used only during construction: to build the AuthManager and to open the
     * preferences file. No reference to it is kept in a field.
     */
    public CheckInManager(Context context) {
        this.api = RetrofitManager.getInstance().getAPI();
        this.authManager = new AuthManager(context);
        // MODE_PRIVATE keeps the cached credential file readable only by this app's user id.
        this.sharedPreferences = context.getSharedPreferences(PREF_STS_TOKEN, Context.MODE_PRIVATE);
    }

    /**
     * 打卡回调接口
     */
    public interface CheckInCallback<T> {
        /**
         * The result can be null: deleteMediaAttachment always passes null, and other methods
         * forward whatever getData() returned.
         */
        void onSuccess(T result);
        /**
         * The message is either the server's message text passed through as is, or a fixed Chinese
         * prefix, sometimes followed by the HTTP status code or an exception message.
         */
        void onError(String error);
    }

    /**
     * 获取OSS临时访问令牌
     * @param userId 用户ID（可选）
     * @param callback 回调
     */
    public void getStsToken(Integer userId, final CheckInCallback<STSTokenResponse.STSTokenData> callback) {
        // 首先尝试从缓存获取STS Token
        STSTokenResponse.STSTokenData cachedToken = getCachedStsToken();
        // On a cache hit, the callback runs synchronously on the caller's thread before this
        // method returns, and no network call is made. On the network path, it runs later on
        // Retrofit's callback thread.
        if (cachedToken != null && isStsTokenValid(cachedToken)) {
            Log.d(TAG, "使用缓存的STS Token: " + cachedToken.getAccessKeyId());
            callback.onSuccess(cachedToken);
            return;
        }

        // 缓存的Token无效或不存在，重新获取
        String token = "Bearer " + authManager.getAccessToken();

        // When userId is null the key is left out of the map entirely, not sent with a null value.
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        if (userId != null) {
            body.put("user_id", userId);
        }

        Call<STSTokenResponse> call = api.getStsToken(token, body);
        call.enqueue(new Callback<STSTokenResponse>() {
            @Override
            public void onResponse(Call<STSTokenResponse> call, Response<STSTokenResponse> response) {
                // A non-2xx status and a 2xx reply with an empty body both fall to the same else
                // branch. That branch reports "网络请求失败" with the status code.
                if (response.isSuccessful() && response.body() != null) {
                    STSTokenResponse result = response.body();
                    // An HTTP 200 is not enough on its own: the server also signals failure
                    // through the code field in the body.
                    if (result.getCode() == 200) {
                        Log.d(TAG, "获取STS Token成功: " + result.getData().getAccessKeyId());
                        // 缓存新的STS Token
                        cacheStsToken(result.getData());
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "获取STS Token失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<STSTokenResponse> call, Throwable t) {
                Log.e(TAG, "获取STS Token失败", t);
                // Retrofit calls onFailure for transport errors, such as no connection or a
                // timeout, and for failures while converting the response body.
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 临时授权打卡项
     * @param checkInId 打卡项ID
     * @param callback 回调
     */
    public void authorizeCheckIn(int checkInId, final CheckInCallback<CheckInListItem> callback) {
        String userToken = authManager.getAccessToken();
        // A missing or empty token fails synchronously here, so no request is sent. Most of the
        // other request methods do not make this check.
        if (userToken == null || userToken.isEmpty()) {
            callback.onError("用户未登录");
            return;
        }

        String token = "Bearer " + userToken;
        AuthorizeCheckInRequest request = new AuthorizeCheckInRequest();
        // The same request type carries just the check-in item id. revokeCheckInAuthorization
        // reuses it for the opposite operation.
        request.setCheck_in_id(checkInId);

        Call<AuthorizeCheckInResponse> call = api.authorizeCheckIn(token, request);
        call.enqueue(new Callback<AuthorizeCheckInResponse>() {
            @Override
            public void onResponse(Call<AuthorizeCheckInResponse> call, Response<AuthorizeCheckInResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AuthorizeCheckInResponse result = response.body();
                    if (result.getCode() == 200) {
                        Log.d(TAG, "打卡临时授权成功: " + checkInId);
                        // On success, the callback receives the check-in item as the server
                        // returns it after the change, not the id that was sent.
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "打卡临时授权失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "打卡临时授权请求失败: " + response.code());
                    // Unlike most methods here, this message does not include the HTTP status
                    // code. The code appears only in the log line above.
                    callback.onError("授权请求失败");
                }
            }

            @Override
            public void onFailure(Call<AuthorizeCheckInResponse> call, Throwable t) {
                Log.e(TAG, "打卡临时授权网络错误", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 取消打卡项临时授权
     * @param checkInId 打卡项ID
     * @param callback 回调
     */
    public void revokeCheckInAuthorization(int checkInId, final CheckInCallback<CheckInListItem> callback) {
        String userToken = authManager.getAccessToken();
        if (userToken == null || userToken.isEmpty()) {
            callback.onError("用户未登录");
            return;
        }

        String token = "Bearer " + userToken;
        AuthorizeCheckInRequest request = new AuthorizeCheckInRequest();
        request.setCheck_in_id(checkInId);

        // The request type and response handling are the same as in authorizeCheckIn. Only the
        // endpoint differs.
        Call<AuthorizeCheckInResponse> call = api.revokeCheckInAuthorization(token, request);
        call.enqueue(new Callback<AuthorizeCheckInResponse>() {
            @Override
            public void onResponse(Call<AuthorizeCheckInResponse> call, Response<AuthorizeCheckInResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AuthorizeCheckInResponse result = response.body();
                    if (result.getCode() == 200) {
                        Log.d(TAG, "取消打卡临时授权成功: " + checkInId);
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "取消打卡临时授权失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "取消打卡临时授权请求失败: " + response.code());
                    callback.onError("取消授权请求失败");
                }
            }

            @Override
            public void onFailure(Call<AuthorizeCheckInResponse> call, Throwable t) {
                Log.e(TAG, "取消打卡临时授权网络错误", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 获取打卡历史记录
     * @param callback 回调
     */
    public void getCheckInHistory(CheckInCallback<CheckInHistoryResponse.PaginatedData> callback) {
        // This overload asks for the first page of 20 records, with no task filter and no date
        // range.
        getCheckInHistory(1, 20, null, null, null, callback);
    }

    /**
     * 获取打卡历史记录（带参数）
     * @param page 页码
     * @param pageSize 每页数量
     * @param checkinTaskId 打卡项ID（可选）
     * @param startDate 开始日期（可选）
     * @param endDate 结束日期（可选）
     * @param callback 回调
     */
    public void getCheckInHistory(int page, int pageSize, Integer checkinTaskId,
                                  String startDate, String endDate,
                                  CheckInCallback<CheckInHistoryResponse.PaginatedData> callback) {
        String token = "Bearer " + authManager.getAccessToken();

        // The optional filters are passed straight through to the API method as they are,
        // including when they are null. No date format is checked on the client side.
        Call<CheckInHistoryResponse> call = api.getCheckInHistory(token, page, pageSize,
                checkinTaskId, startDate, endDate);
        call.enqueue(new Callback<CheckInHistoryResponse>() {
            @Override
            public void onResponse(Call<CheckInHistoryResponse> call, Response<CheckInHistoryResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckInHistoryResponse result = response.body();
                    if (result.getCode() == 200) {
                        // getCount() comes from the paginated payload. It may describe the total
                        // number of matches rather than the size of this page.
                        Log.d(TAG, "获取历史打卡记录成功: " + result.getData().getCount() + " 项");
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "获取历史打卡记录失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<CheckInHistoryResponse> call, Throwable t) {
                Log.e(TAG, "获取历史打卡记录失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 获取今日打卡项
     * @param callback 回调
     */
    public void getTodayCheckIns(final CheckInCallback<List<CheckInListItem>> callback) {
        String token = "Bearer " + authManager.getAccessToken();

        Call<CheckInListResponse> call = api.getTodayCheckIns(token);
        call.enqueue(new Callback<CheckInListResponse>() {
            @Override
            public void onResponse(Call<CheckInListResponse> call, Response<CheckInListResponse> response) {
                // The flag is set just before each onSuccess call. If onSuccess throws, the outer
                // catch then only logs the error instead of sending an onError for a request that
                // had already succeeded.
                boolean delivered = false;
                try {
                    Log.d(TAG, "getTodayCheckIns Response Code: " + response.code());
                    if (response.isSuccessful()) {
                        CheckInListResponse result = response.body();
                        if (result != null) {
                            Log.d(TAG, "Response Body Code: " + result.getCode());
                            Log.d(TAG, "Response Body Message: " + result.getMessage());

                            if (result.getCode() == 200) {
                                List<CheckInListItem> checkInItems = result.getData();
                                if (checkInItems != null) {
                                    Log.d(TAG, "获取今日打卡项成功 - 日期: " + result.getDate() +
                                          ", 总数: " + result.getCount() + " 项");

                                    // An empty list and a non-empty list both count as success.
                                    // For the empty case a new ArrayList is passed instead of the
                                    // server's list.
                                    if (!checkInItems.isEmpty()) {
                                        Log.d(TAG, "实际获取到打卡项: " + checkInItems.size() + " 项");
                                        delivered = true;
                                        callback.onSuccess(checkInItems);
                                    } else {
                                        Log.w(TAG, "今日打卡项列表为空");
                                        delivered = true;
                                        callback.onSuccess(new ArrayList<>());
                                    }
                                } else {
                                    // A null data field with code 200 is turned into an empty
                                    // list, so this callback never receives null.
                                    Log.w(TAG, "今日打卡项数据对象为空");
                                    delivered = true;
                                    callback.onSuccess(new ArrayList<>());
                                }
                            } else {
                                // A non-200 body code leaves delivered false. If onError throws
                                // here, the outer catch calls onError a second time.
                                Log.e(TAG, "获取今日打卡项失败: " + result.getMessage());
                                callback.onError(result.getMessage());
                            }
                        } else {
                            Log.e(TAG, "响应体为空");
                            callback.onError("响应体为空");
                        }
                    } else {
                        try {
                            // string() reads the error stream to its end, so it can be read only
                            // once. The IOException it may throw is handled by the inner catch,
                            // which still reports the status code.
                            String errorBody = response.errorBody() != null ? response.errorBody().string() : "无错误详情";
                            Log.e(TAG, "网络请求失败: " + response.code() + ", 错误详情: " + errorBody);
                            callback.onError("网络请求失败: " + response.code());
                        } catch (Exception e) {
                            Log.e(TAG, "读取错误响应失败", e);
                            callback.onError("网络请求失败: " + response.code());
                        }
                    }
                } catch (Exception e) {
                    // This catch also wraps the callback calls above. An exception thrown from
                    // inside onSuccess is only logged; one thrown from onError is reported
                    // through onError again.
                    Log.e(TAG, "处理响应时发生异常", e);
                    if (!delivered) {
                        callback.onError("处理响应异常: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInListResponse> call, Throwable t) {
                Log.e(TAG, "获取今日打卡项失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 更新打卡备注
     * @param checkinId 打卡记录ID
     * @param remark 备注内容
     * @param callback 回调
     */
    public void updateCheckInRemark(int checkinId, String remark, final CheckInCallback<UpdateRemarkResponse.RemarkData> callback) {
        String token = "Bearer " + authManager.getAccessToken();
        // The remark is wrapped in a request object. checkinId goes separately to the API method
        // below rather than into the body.
        UpdateRemarkRequest request = new UpdateRemarkRequest(remark);

        Call<UpdateRemarkResponse> call = api.updateCheckInRemark(token, checkinId, request);
        call.enqueue(new Callback<UpdateRemarkResponse>() {
            @Override
            public void onResponse(Call<UpdateRemarkResponse> call, Response<UpdateRemarkResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    UpdateRemarkResponse result = response.body();
                    if (result.getCode() == 200) {
                        // On success, the callback gets the remark data the server sends back, not
                        // the string that was passed in.
                        Log.d(TAG, "更新备注成功: " + result.getData().getRemark());
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "更新备注失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<UpdateRemarkResponse> call, Throwable t) {
                Log.e(TAG, "更新备注失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 获取打卡详情
     * @param checkinId 打卡记录ID
     * @param callback 回调
     */
    public void getCheckInDetail(int checkinId, final CheckInCallback<CheckInDetailResponse.CheckInDetail> callback) {
        String token = "Bearer " + authManager.getAccessToken();

        Call<CheckInDetailResponse> call = api.getCheckInDetail(token, checkinId);
        call.enqueue(new Callback<CheckInDetailResponse>() {
            @Override
            public void onResponse(Call<CheckInDetailResponse> call, Response<CheckInDetailResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckInDetailResponse result = response.body();
                    if (result.getCode() == 200) {
                        Log.d(TAG, "获取打卡详情成功: " + result.getData().getId());
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "获取打卡详情失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<CheckInDetailResponse> call, Throwable t) {
                Log.e(TAG, "获取打卡详情失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 上传媒体附件
     * @param checkinId 打卡记录ID
     * @param file 要上传的文件
     * @param isPhoto 是否为照片
     * @param mediaQuality 媒体质量
     * @param callback 回调
     */
    public void uploadMediaAttachments(int checkinId, File file, boolean isPhoto, int mediaQuality,
                                        final CheckInCallback<MediaUploadResponse.MediaData> callback) {
        String token = "Bearer " + authManager.getAccessToken();

        // 创建文件RequestBody
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
        // The form field name is "file", and the part's filename is the local file's name,
        // including its extension.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        // 创建其他表单字段
        RequestBody isPhotoBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(isPhoto));
        RequestBody mediaQualityBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mediaQuality));

        Call<MediaUploadResponse> call = api.uploadMediaAttachment(token, checkinId, filePart, isPhotoBody, mediaQualityBody);
        call.enqueue(new Callback<MediaUploadResponse>() {
            @Override
            public void onResponse(Call<MediaUploadResponse> call, Response<MediaUploadResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    MediaUploadResponse result = response.body();
                    // Upload success is signalled by a body code of 201. A body code of 200 is
                    // routed to onError.
                    if (result.getCode() == 201) {
                        Log.d(TAG, "上传媒体附件成功: " + result.getData().getFileUrl());
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "上传媒体附件失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<MediaUploadResponse> call, Throwable t) {
                Log.e(TAG, "上传媒体附件失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 确认直传文件
     * @param checkinId 打卡记录ID
     * @param userId 用户ID（可为null）
     * @param fileUrl 直传文件的URL
     * @param fileSize 文件大小
     * @param isPhoto 是否为照片
     * @param mediaQuality 媒体质量参数
     * @param originalFilename 原始文件名
     * @param callback 回调
     */
    public void confirmDirectUpload(int checkinId, Integer userId, String fileUrl, Long fileSize, boolean isPhoto,
                                   int mediaQuality, String originalFilename,
                                   final CheckInCallback<DirectUploadResponse.MediaAttachment> callback) {
        String token = "Bearer " + authManager.getAccessToken();

        // userId is passed through unchanged, so the shorter overload below ends up sending a
        // request whose user id is null.
        DirectUploadRequest request = new DirectUploadRequest(userId, fileUrl, fileSize, isPhoto, mediaQuality, originalFilename);

        Call<DirectUploadResponse> call = api.confirmDirectUpload(token, checkinId, request);
        call.enqueue(new Callback<DirectUploadResponse>() {
            @Override
            public void onResponse(Call<DirectUploadResponse> call, Response<DirectUploadResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    DirectUploadResponse result = response.body();
                    // As with uploadMediaAttachments, only a body code of 201 counts as success
                    // here.
                    if (result.getCode() == 201) {
                        Log.d(TAG, "确认直传文件成功: " + result.getData().getFileUrl());
                        callback.onSuccess(result.getData());
                    } else {
                        Log.e(TAG, "确认直传文件失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<DirectUploadResponse> call, Throwable t) {
                Log.e(TAG, "确认直传文件失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 确认直传文件（不指定用户ID）
     */
    public void confirmDirectUpload(int checkinId, String fileUrl, Long fileSize, boolean isPhoto,
                                   int mediaQuality, String originalFilename,
                                   final CheckInCallback<DirectUploadResponse.MediaAttachment> callback) {
        // user_id设为null（不传）
        confirmDirectUpload(checkinId, null, fileUrl, fileSize, isPhoto, mediaQuality, originalFilename, callback);
    }

    /**
     * 删除媒体附件
     * @param attachmentId 附件ID
     * @param callback 回调
     */
    public void deleteMediaAttachment(int attachmentId, final CheckInCallback<Void> callback) {
        String token = "Bearer " + authManager.getAccessToken();

        // The reply is read as LoginJson only for its code and message fields. Any payload is
        // ignored.
        Call<LoginJson> call = api.deleteMediaAttachment(token, attachmentId);
        call.enqueue(new Callback<LoginJson>() {
            @Override
            public void onResponse(Call<LoginJson> call, Response<LoginJson> response) {
                if (response.isSuccessful() && response.body() != null) {
                    LoginJson result = response.body();
                    if (result.getCode() == 200) {
                        Log.d(TAG, "删除媒体附件成功");
                        // Deletion returns no data, so onSuccess always gets null here.
                        callback.onSuccess(null);
                    } else {
                        Log.e(TAG, "删除媒体附件失败: " + result.getMessage());
                        callback.onError(result.getMessage());
                    }
                } else {
                    Log.e(TAG, "网络请求失败: " + response.code());
                    callback.onError("网络请求失败: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<LoginJson> call, Throwable t) {
                Log.e(TAG, "删除媒体附件失败", t);
                callback.onError("网络连接失败: " + t.getMessage());
            }
        });
    }

    /**
     * 缓存STS Token
     * @param stsData STS Token数据
     */
    private void cacheStsToken(STSTokenResponse.STSTokenData stsData) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // All eight fields go into a single editor and are saved by one apply(). A later read
            // therefore sees either the complete new set or the previous one.
            editor.putString(PREF_STS_ACCESS_KEY_ID, stsData.getAccessKeyId());
            editor.putString(PREF_STS_ACCESS_KEY_SECRET, stsData.getAccessKeySecret());
            editor.putString(PREF_STS_SECURITY_TOKEN, stsData.getSecurityToken());
            editor.putString(PREF_STS_EXPIRATION, stsData.getExpiration());
            editor.putString(PREF_STS_BUCKET_NAME, stsData.getBucketName());
            editor.putString(PREF_STS_ENDPOINT, stsData.getEndpoint());
            editor.putString(PREF_STS_REGION, stsData.getRegion());
            editor.putString(PREF_STS_UPLOAD_PATH_PREFIX, stsData.getUploadPathPrefix());
            editor.apply();
            Log.d(TAG, "STS Token已缓存，过期时间: " + stsData.getExpiration());
        } catch (Exception e) {
            // A failure to cache is only logged. The caller has already received the token, and
            // the next getStsToken call will simply fetch a new one.
            Log.e(TAG, "缓存STS Token失败", e);
        }
    }

    /**
     * 获取缓存的STS Token
     * @return 缓存的STS Token数据，如果没有则返回null
     */
    private STSTokenResponse.STSTokenData getCachedStsToken() {
        try {
            String accessKeyId = sharedPreferences.getString(PREF_STS_ACCESS_KEY_ID, null);
            // The access key id alone decides whether a cache entry exists. If the other keys are
            // missing, it still builds an object whose remaining fields are empty.
            if (accessKeyId == null) {
                Log.d(TAG, "没有找到缓存的STS Token");
                return null;
            }

            STSTokenResponse.STSTokenData stsData = new STSTokenResponse.STSTokenData();
            stsData.setAccessKeyId(accessKeyId);
            stsData.setAccessKeySecret(sharedPreferences.getString(PREF_STS_ACCESS_KEY_SECRET, ""));
            stsData.setSecurityToken(sharedPreferences.getString(PREF_STS_SECURITY_TOKEN, ""));
            // A missing expiration becomes a string that cannot be parsed, so isStsTokenValid
            // fails on it and returns false. The entry is then treated as expired and a new token
            // is fetched.
            stsData.setExpiration(sharedPreferences.getString(PREF_STS_EXPIRATION, ""));
            stsData.setBucketName(sharedPreferences.getString(PREF_STS_BUCKET_NAME, ""));
            stsData.setEndpoint(sharedPreferences.getString(PREF_STS_ENDPOINT, ""));
            stsData.setRegion(sharedPreferences.getString(PREF_STS_REGION, ""));
            stsData.setUploadPathPrefix(sharedPreferences.getString(PREF_STS_UPLOAD_PATH_PREFIX, ""));

            Log.d(TAG, "从缓存获取STS Token: " + accessKeyId);
            return stsData;
        } catch (Exception e) {
            Log.e(TAG, "获取缓存的STS Token失败", e);
            return null;
        }
    }

    /**
     * 检查STS Token是否有效
     * @param stsData STS Token数据
     * @return 是否有效
     */
    private boolean isStsTokenValid(STSTokenResponse.STSTokenData stsData) {
        try {
            // If stsData is null or has no expiration, the method returns false, so getStsToken
            // goes to the network.
            if (stsData == null || stsData.getExpiration() == null) {
                Log.d(TAG, "STS Token数据为空或过期时间为空");
                return false;
            }

            // 解析UTC时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            // Setting UTC makes the parsed instant match the literal Z. Without it, the time would
            // be read in the device's own zone.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Date expirationTime = sdf.parse(stsData.getExpiration());

            if (expirationTime == null) {
                Log.e(TAG, "无法解析STS Token过期时间: " + stsData.getExpiration());
                return false;
            }

            // 获取当前时间（系统默认时区，会自动转换为UTC时间戳进行比较）
            java.util.Date currentTime = new java.util.Date();
            // Both values are epoch milliseconds, so the device's time zone has no effect on this
            // difference.
            long timeDiff = expirationTime.getTime() - currentTime.getTime();
            // Integer division truncates. For example, 359000 ms left gives 5 minutes, which is
            // rejected, while 360000 ms gives 6, which is accepted. A token that has already
            // expired gives zero or a negative number.
            long minutesLeft = timeDiff / (1000 * 60);

            // 确保Token还有至少5分钟的有效期
            boolean isValid = minutesLeft > 5;

            Log.d(TAG, "STS Token过期时间: " + stsData.getExpiration());
            // sdf is set to UTC, so the current time is logged in the same format and zone as the
            // expiration.
            Log.d(TAG, "当前时间: " + sdf.format(currentTime));
            Log.d(TAG, "距离过期还有: " + minutesLeft + " 分钟");
            Log.d(TAG, "STS Token是否有效: " + isValid);

            return isValid;
        } catch (Exception e) {
            // Any exception, including a parse failure, makes the token count as invalid rather
            // than reaching the caller, so getStsToken falls back to fetching a new one.
            Log.e(TAG, "检查STS Token有效性时发生异常", e);
            return false;
        }
    }

    /**
     * 清除缓存的STS Token
     */
    public void clearCachedStsToken() {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // clear() removes every key in the preferences file, not just the eight credential
            // fields.
            editor.clear();
            editor.apply();
            Log.d(TAG, "已清除缓存的STS Token");
        } catch (Exception e) {
            Log.e(TAG, "清除缓存的STS Token失败", e);
        }
    }
}
