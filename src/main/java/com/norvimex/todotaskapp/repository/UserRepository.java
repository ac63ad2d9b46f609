/*
 * Talks to the user-profile HTTP API through a Retrofit service built from the shared Retrofit
 * instance. Each public request method prefixes the access token with "Bearer ", builds a Call and
 * hands it to executeCall, which enqueues it and turns the outcome into one UserProfileCallback
 * method. A result counts as success only when the HTTP status is successful, the body is present
 * and the body's own code is 200; other HTTP statuses are mapped by handleHttpError.
 */
package com.norvimex.todotaskapp.repository;

import com.norvimex.todotaskapp.datadto.UserDataJson;
import com.norvimex.todotaskapp.datadto.UserProfileResponse;
import com.norvimex.todotaskapp.datadto.UserUpdateRequest;
import com.norvimex.todotaskapp.network.API;
import com.norvimex.todotaskapp.network.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserRepository {
    /**
     * Static entry point that lets code outside the class run the private HTTP status mapping for
     * a given repository.
     */
    public static void dispatchHttpError(UserRepository repo, int code, UserProfileCallback cb) {
        repo.handleHttpError(code, cb);
    }

    private API apiService;

    public UserRepository() {
        Retrofit retrofit = RetrofitManager.getRetrofitInstance();
        apiService = retrofit.create(API.class);
    }

    public void getUserProfile(String accessToken, UserProfileCallback callback) {
        // A null token still produces the header "Bearer null" rather than failing here.
        String bearerToken = "Bearer " + accessToken;
        Call<UserProfileResponse> call = apiService.getUserProfile(bearerToken);
        executeCall(call, callback);
    }

    public void updateUserProfile(String accessToken, String nickname, String avatarUrl, UserProfileCallback callback) {
        UserUpdateRequest updateRequest = new UserUpdateRequest(nickname, avatarUrl);
        updateUserProfile(accessToken, updateRequest, callback);
    }

    /**
     * 部分更新：仅更新头像
     */
    public void updateAvatar(String accessToken, String avatarUrl, UserProfileCallback callback) {
        // Only the avatar is set on an otherwise empty request and it goes to the partial-update
        // endpoint, unlike updateUserProfile, which sends both fields to the full update endpoint.
        UserUpdateRequest req = new UserUpdateRequest();
        req.setAvatar(avatarUrl);
        String bearerToken = "Bearer " + accessToken;
        Call<UserProfileResponse> call = apiService.partialUpdateUserProfile(bearerToken, req);
        executeCall(call, callback);
    }

    /**
     * 部分更新：仅更新昵称
     */
    public void updateNickname(String accessToken, String nickname, UserProfileCallback callback) {
        UserUpdateRequest req = new UserUpdateRequest();
        req.setNickname(nickname);
        String bearerToken = "Bearer " + accessToken;
        Call<UserProfileResponse> call = apiService.partialUpdateUserProfile(bearerToken, req);
        executeCall(call, callback);
    }

    private void executeCall(Call<UserProfileResponse> call, UserProfileCallback callback) {
        call.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    UserProfileResponse apiResponse = response.body();
                    // The HTTP layer can succeed while the API rejects the request: a 200 status
                    // with body code 400, say, goes to onError with the body's message.
                    if (apiResponse.getCode() == 200) {
                        callback.onSuccess(apiResponse.getData());
                    } else {
                        callback.onError(apiResponse.getMessage());
                    }
                } else {
                    // Also reached for a successful status with no body, e.g. HTTP 204 falls to
                    // the default branch and reports error code 204.
                    handleHttpError(response.code(), callback);
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                // Transport failures such as no connection or a timeout never reach
                // handleHttpError and always end in onError.
                callback.onError("网络错误: " + t.getMessage());
            }
        });
    }

    public void updateUserProfile(String accessToken, UserUpdateRequest updateRequest, UserProfileCallback callback) {
        String bearerToken = "Bearer " + accessToken;
        Call<UserProfileResponse> call = apiService.updateUserProfile(bearerToken, updateRequest);
        executeCall(call, callback);
    }

    private void handleHttpError(int errorCode, UserProfileCallback callback) {
        switch (errorCode) {
            case 400:
                callback.onValidationError("输入数据格式错误，请检查用户名或头像URL");
                break;
            // Only 400 and 401 get dedicated callbacks; 401 goes to onTokenExpired with no
            // message, every other code to onError.
            case 401:
                callback.onTokenExpired();
                break;
            case 403:
                callback.onError("没有权限修改用户信息");
                break;
            case 404:
                callback.onError("用户不存在");
                break;
            case 500:
                callback.onError("服务器内部错误");
                break;
            default:
                callback.onError("请求失败，错误代码: " + errorCode);
                break;
        }
    }

    public interface UserProfileCallback {
        void onSuccess(UserDataJson data);
        void onError(String message);
        void onValidationError(String message);
        void onTokenExpired();
    }
}
