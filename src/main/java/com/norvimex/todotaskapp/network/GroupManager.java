/*
 * Wraps the group-related server calls and turns each result into a callback. Each request method
 * reads the auth token from the stored context and checks its inputs, reporting problems through
 * the callback before any request is sent. It then builds a "Bearer " header and enqueues an
 * asynchronous Retrofit call on the shared API. A reply counts as success only when HTTP succeeds,
 * the body is present and the body's own code is 200. Other body codes report the server message
 * or a fallback, HTTP errors go through handleHttpError, and transport failures get a fixed
 * network message. Group payloads are mapped into Group objects by convertToGroup and
 * convertToGroupList, while joinGroupByInviteCode takes its own token source and reads its errors
 * from the error body.
 */
package com.norvimex.todotaskapp.network;

import okhttp3.MultipartBody;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.CreateGroupRequest;
import com.norvimex.todotaskapp.datadto.GroupAvatarUploadResponse;
import com.norvimex.todotaskapp.datadto.GroupDetailResponse;
import com.norvimex.todotaskapp.datadto.GroupJoinRequestResponse;
import com.norvimex.todotaskapp.datadto.GroupListResponse;
import com.norvimex.todotaskapp.datadto.GroupMemberResponse;
import com.norvimex.todotaskapp.datadto.GroupTaskCompletionStatsResponse;
import com.norvimex.todotaskapp.datadto.GroupTaskStatsResponse;
import com.norvimex.todotaskapp.datadto.JoinGroupByInviteCodeRequest;
import com.norvimex.todotaskapp.datadto.JoinGroupResponse;
import com.norvimex.todotaskapp.datadto.LoginJson;
import com.norvimex.todotaskapp.datadto.ReviewJoinRequestRequest;
import com.norvimex.todotaskapp.datadto.ReviewJoinRequestResponse;
import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.datadto.UpdateMemberRoleRequest;
import com.norvimex.todotaskapp.datadto.UpdateMemberRoleResponse;
import com.norvimex.todotaskapp.model.Group;
import com.norvimex.todotaskapp.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群组管理工具类
 * 封装群组相关的网络请求逻辑
 */
public class GroupManager {

    /**
     * Log tag shared by every Log.e call in the response handlers.
     */
    private static final String TAG = "GroupManager";
    /**
     * Taken once in the constructor from the RetrofitManager singleton; every request in this
     * class is issued through it.
     */
    private API api;
    /**
     * Kept for the life of the manager so the token can be looked up again on each request rather
     * than cached at construction.
     */
    private Context context;

    // 回调接口
    public interface GroupCallback<T> {
        /**
         * Receives the converted payload; operations typed as Void always pass null here.
         */
        void onSuccess(T data);
        /**
         * Receives a user-facing message, either from local validation, the server body, the HTTP
         * status mapping or a fixed network or parse text.
         */
        void onError(String message);
    }

    // 加入群组回调接口
    public interface JoinGroupCallback {
        /**
         * Gets the whole JoinGroupResponse body, not just its data, so the caller reads any status
         * fields itself.
         */
        void onSuccess(JoinGroupResponse response);
        /**
         * Used only by joinGroupByInviteCode, whose messages come from the server's error body or
         * from fixed fallbacks.
         */
        void onError(String errorMessage);
    }

    /**
     * Only the context is stored; the token is not read here, so a manager built before login
     * still works once the user has logged in.
     */
    public GroupManager(Context context) {
        this.context = context;
        this.api = RetrofitManager.getInstance().getAPI();
    }

    /**
     * 创建群组
     */
    public void createGroup(String name, String description, GroupCallback<Group> callback) {
        // Short form that always asks for verification by passing true.
        createGroup(name, description, true, callback);
    }

    /**
     * 创建群组（包含验证选项）
     */
    public void createGroup(String name, String description, Boolean verification, GroupCallback<Group> callback) {
        // Read fresh on every call, so a logout or new login between calls takes effect at once.
        String token = Utils.getAuthToken(context);
        
        // A null or empty token ends the call here with the login prompt, and nothing is sent to
        // the server.
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // 验证输入参数
        if (name == null || name.trim().isEmpty()) {
            // Reached when the name is null or only whitespace; for example "   " trims to an
            // empty string and is rejected.
            callback.onError("群组名称不能为空");
            return;
        }

        // The same header format is built in every method, with a single space after the scheme
        // name.
        String authHeader = "Bearer " + token;
        // The name is sent trimmed, a null description becomes an empty string, and verification
        // is passed on as given; in this overload it is a Boolean object, so it may be null.
        CreateGroupRequest request = new CreateGroupRequest(
                name.trim(),
                description != null ? description.trim() : "",
                verification
        );
        // enqueue returns at once, so createGroup itself gives no result; everything reaches the
        // caller through the callback.
        api.createGroup(authHeader, request).enqueue(new Callback<GroupDetailResponse>() {
            @Override
            public void onResponse(Call<GroupDetailResponse> call, Response<GroupDetailResponse> response) {
                try {
                    // Both conditions are needed: an HTTP 2xx reply with an empty body takes the
                    // else branch rather than failing on a null body.
                    if (response.isSuccessful() && response.body() != null) {
                        GroupDetailResponse result = response.body();

                        // The body carries its own status code, separate from HTTP; an HTTP 200
                        // reply whose body code is, say, 400 is still reported as an error.
                        if (result.getCode() == 200) {
                            // convertToGroup returns null when the data field is missing, so
                            // onSuccess can receive a null Group even with code 200.
                            Group group = convertToGroup(result.getData());
                            callback.onSuccess(group);
                        } else {
                            // Uses the server's message when there is one, otherwise the fixed
                            // creation-failed text.
                            String message = result.getMessage() != null ? result.getMessage() : "创建群组失败";
                            callback.onError(message);
                        }
                    } else {
                        // Non-2xx replies and 2xx replies with no body both land here; a 204 with
                        // no body, for instance, falls to the default case and reports error code
                        // 204.
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    // The try block also encloses the callback calls, so an exception thrown
                    // inside the caller's onSuccess is logged and then reported through onError as
                    // a parse failure.
                    Log.e(TAG, "解析创建群组响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupDetailResponse> call, Throwable t) {
                // Retrofit sends I/O errors and body conversion failures here, so a reply the
                // converter cannot parse ends with the network message rather than the parse
                // message.
                Log.e(TAG, "创建群组网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取用户的群组列表
     */
    public void getMyGroups(int pageNum, int pageSize, GroupCallback<List<Group>> callback) {
        // Same token gate as the other methods; the paging arguments are not passed to the API
        // call.
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Fetches every group of the current user in one request.
        api.getMyGroups(authHeader).enqueue(new Callback<GroupListResponse>() {
            @Override
            public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupListResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // convertToGroupList already turns missing data into an empty list, so
                            // the null check on the next line is a second guard.
                            List<Group> groups = convertToGroupList(result.getData());
                            // Callers always get a list, never null, on success.
                            callback.onSuccess(groups != null ? groups : new java.util.ArrayList<>());
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取群组列表失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析群组列表响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupListResponse> call, Throwable t) {
                Log.e(TAG, "获取群组列表网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组详情
     */
    public void getGroupDetail(int groupId, GroupCallback<Group> callback) {
        // Token gate identical to createGroup; no other input is checked because the id is just
        // passed into the request.
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Calls the same endpoint as getGroupDetailWithTasks; this variant drops the task list and
        // keeps only the mapped Group.
        api.getGroupDetail(authHeader, groupId).enqueue(new Callback<GroupDetailResponse>() {
            @Override
            public void onResponse(Call<GroupDetailResponse> call, Response<GroupDetailResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupDetailResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // May be null if the server returns code 200 with no data.
                            Group group = convertToGroup(result.getData());
                            callback.onSuccess(group);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取群组详情失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析群组详情响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupDetailResponse> call, Throwable t) {
                Log.e(TAG, "获取群组详情网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组详情（包含任务列表）
     */
    public void getGroupDetailWithTasks(int groupId, GroupDetailCallback callback) {
        // The callback here is GroupDetailCallback, which is not a GroupCallback, so the second
        // handleHttpError overload is needed for it.
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Same request as getGroupDetail; only the way the result is split and delivered differs.
        api.getGroupDetail(authHeader, groupId).enqueue(new Callback<GroupDetailResponse>() {
            @Override
            public void onResponse(Call<GroupDetailResponse> call, Response<GroupDetailResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupDetailResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // The group and the tasks come from the same data object, read twice.
                            Group group = convertToGroup(result.getData());
                            // When data is missing both the group and the task list end up null.
                            List<TaskListResponse.TaskListItem> tasks = result.getData() != null ? 
                                result.getData().getTasks() : null;
                            // The task list is passed as the server sent it; unlike the list
                            // methods it is not replaced by an empty list when null.
                            callback.onSuccess(group, tasks);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取群组详情失败";
                            callback.onError(message);
                        }
                    } else {
                        // Overload resolution picks the GroupDetailCallback version from the
                        // static type of callback.
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析群组详情响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupDetailResponse> call, Throwable t) {
                Log.e(TAG, "获取群组详情网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组成员列表
     */
    public void getGroupMembers(int groupId, GroupCallback<List<GroupMemberResponse.GroupMember>> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Members are passed through without conversion into a model type.
        api.getGroupMembers(authHeader, groupId).enqueue(new Callback<GroupMemberResponse>() {
            @Override
            public void onResponse(Call<GroupMemberResponse> call, Response<GroupMemberResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupMemberResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            List<GroupMemberResponse.GroupMember> members = result.getData();
                            // A missing member list becomes an empty list, so callers can iterate
                            // without a null check.
                            callback.onSuccess(members != null ? members : new java.util.ArrayList<>());
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取成员列表失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析成员列表响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupMemberResponse> call, Throwable t) {
                Log.e(TAG, "获取成员列表网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 退出群组
     */
    public void leaveGroup(int groupId, GroupCallback<Void> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // The reply is read as LoginJson; only its code and message are used.
        api.leaveGroup(authHeader, groupId).enqueue(new Callback<LoginJson>() {
            @Override
            public void onResponse(Call<LoginJson> call, Response<LoginJson> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        LoginJson result = response.body();
                        
                        if (result.getCode() == 200) {
                            // Void payload, so null is the only value that can be passed.
                            callback.onSuccess(null);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "退出群组失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析退群响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<LoginJson> call, Throwable t) {
                Log.e(TAG, "退群网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 删除群组成员
     */
    public void removeMember(int groupId, int memberUserId, GroupCallback<Void> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Sends both the group id and the member's user id; whether the caller may remove that
        // member is left to the server, whose refusal arrives as a body message or an HTTP 403.
        api.removeMember(authHeader, groupId, memberUserId).enqueue(new Callback<LoginJson>() {
            @Override
            public void onResponse(Call<LoginJson> call, Response<LoginJson> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        LoginJson result = response.body();
                        
                        if (result.getCode() == 200) {
                            callback.onSuccess(null);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "删除成员失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析删除成员响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<LoginJson> call, Throwable t) {
                Log.e(TAG, "删除成员网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组的入群申请列表
     */
    public void getGroupJoinRequests(int groupId, GroupCallback<List<GroupJoinRequestResponse.JoinRequestItem>> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Lists pending requests for one group; getMyJoinRequests uses the same response type
        // without a group id.
        api.getGroupJoinRequests(authHeader, groupId).enqueue(new Callback<GroupJoinRequestResponse>() {
            @Override
            public void onResponse(Call<GroupJoinRequestResponse> call, Response<GroupJoinRequestResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupJoinRequestResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            List<GroupJoinRequestResponse.JoinRequestItem> requests = result.getData();
                            // Null data becomes an empty list, matching the member and group list
                            // methods.
                            callback.onSuccess(requests != null ? requests : new java.util.ArrayList<>());
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取申请列表失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析申请列表响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupJoinRequestResponse> call, Throwable t) {
                Log.e(TAG, "获取申请列表网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 审核入群申请
     */
    public void reviewJoinRequest(int groupId, int requestId, String action, GroupCallback<Void> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // Only the exact strings "approve" and "reject" pass; the check is case-sensitive, so
        // "Approve" is refused locally before any request.
        if (action == null || (!action.equals("approve") && !action.equals("reject"))) {
            callback.onError("审核操作参数无效");
            return;
        }

        String authHeader = "Bearer " + token;
        // The validated action is the only field sent in the body; the group and request ids go as
        // separate API arguments.
        ReviewJoinRequestRequest request = new ReviewJoinRequestRequest(action);
        api.reviewJoinRequest(authHeader, groupId, requestId, request).enqueue(new Callback<ReviewJoinRequestResponse>() {
            @Override
            public void onResponse(Call<ReviewJoinRequestResponse> call, Response<ReviewJoinRequestResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ReviewJoinRequestResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            callback.onSuccess(null);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "审核申请失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析审核申请响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<ReviewJoinRequestResponse> call, Throwable t) {
                Log.e(TAG, "审核申请网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取用户的入群申请列表
     */
    public void getMyJoinRequests(GroupCallback<List<GroupJoinRequestResponse.JoinRequestItem>> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Needs only the token; the server works out whose requests to return.
        api.getMyJoinRequests(authHeader).enqueue(new Callback<GroupJoinRequestResponse>() {
            @Override
            public void onResponse(Call<GroupJoinRequestResponse> call, Response<GroupJoinRequestResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupJoinRequestResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            List<GroupJoinRequestResponse.JoinRequestItem> requests = result.getData();
                            // An empty list stands for no requests as well as for a missing data
                            // field.
                            callback.onSuccess(requests != null ? requests : new java.util.ArrayList<>());
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取我的申请失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析我的申请响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupJoinRequestResponse> call, Throwable t) {
                Log.e(TAG, "获取我的申请网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 更新群组信息
     */
    public void updateGroup(int groupId, String name, String description, boolean verification, GroupCallback<Group> callback) {
        // Uses the same validation and request type as createGroup, but verification is a
        // primitive boolean here, so it can never be null.
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        if (name == null || name.trim().isEmpty()) {
            callback.onError("群组名称不能为空");
            return;
        }

        String authHeader = "Bearer " + token;
        // Trimming matches createGroup, so stored names never keep surrounding whitespace from
        // either path.
        CreateGroupRequest request = new CreateGroupRequest(
            name.trim(),
            description != null ? description.trim() : "",
            verification
        );
        api.updateGroup(authHeader, groupId, request).enqueue(new Callback<GroupDetailResponse>() {
            @Override
            public void onResponse(Call<GroupDetailResponse> call, Response<GroupDetailResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupDetailResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // The updated group is rebuilt from the reply, so callers can replace
                            // their copy with the server's version.
                            Group group = convertToGroup(result.getData());
                            callback.onSuccess(group);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "更新群组失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析更新群组响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupDetailResponse> call, Throwable t) {
                Log.e(TAG, "更新群组网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 删除群组
     */
    public void deleteGroup(int groupId, GroupCallback<Void> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // The reply is parsed as GroupDetailResponse, but only its code and message are read; any
        // data is ignored.
        api.deleteGroup(authHeader, groupId).enqueue(new Callback<GroupDetailResponse>() {
            @Override
            public void onResponse(Call<GroupDetailResponse> call, Response<GroupDetailResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupDetailResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // Success carries no payload, and the caller is expected to drop its
                            // local copy of the group.
                            callback.onSuccess(null);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "删除群组失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析删除群组响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupDetailResponse> call, Throwable t) {
                Log.e(TAG, "删除群组网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }


    /**
     * 更新成员角色
     */
    public void updateMemberRole(int groupId, int userId, String role, GroupCallback<Void> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // Only "admin" and "member" are accepted; any other value, such as "owner", is rejected
        // locally with the invalid-role message.
        if (role == null || (!role.equals("admin") && !role.equals("member"))) {
            callback.onError("角色参数无效");
            return;
        }

        String authHeader = "Bearer " + token;
        // The role is the only field in the request body.
        UpdateMemberRoleRequest request = new UpdateMemberRoleRequest(role);
        api.updateMemberRole(authHeader, groupId, userId, request).enqueue(new Callback<UpdateMemberRoleResponse>() {
            @Override
            public void onResponse(Call<UpdateMemberRoleResponse> call, Response<UpdateMemberRoleResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        UpdateMemberRoleResponse result = response.body();
                        
                        // This endpoint is judged by result.isSuccess() rather than by a body code
                        // of 200 like every other method here.
                        if (result.isSuccess()) {
                            callback.onSuccess(null);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "更新角色失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析更新角色响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateMemberRoleResponse> call, Throwable t) {
                Log.e(TAG, "更新角色网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组任务完成统计
     */
    public void getGroupTaskCompletionStats(int groupId, String startDate, String endDate, 
                                          GroupCallback<GroupTaskCompletionStatsResponse> callback) {
        // The date strings go to the API as passed; their format is not checked in this method.
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        api.getGroupTaskCompletionStats(authHeader, groupId, startDate, endDate).enqueue(new Callback<GroupTaskCompletionStatsResponse>() {
            @Override
            public void onResponse(Call<GroupTaskCompletionStatsResponse> call, Response<GroupTaskCompletionStatsResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupTaskCompletionStatsResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // Hands over the whole response object, not just its data, unlike
                            // getGroupTaskStats.
                            callback.onSuccess(result);
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取群组任务统计失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析群组任务统计响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupTaskCompletionStatsResponse> call, Throwable t) {
                Log.e(TAG, "获取群组任务统计网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组任务统计数据
     */
    public void getGroupTaskStats(String startDate, String endDate, 
                                GroupCallback<GroupTaskStatsResponse.StatsData> callback) {
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Takes no group id, only the date range.
        api.getGroupTaskStats(authHeader, startDate, endDate).enqueue(new Callback<GroupTaskStatsResponse>() {
            @Override
            public void onResponse(Call<GroupTaskStatsResponse> call, Response<GroupTaskStatsResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupTaskStatsResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // Only the data part is passed on; with code 200 but no data the
                            // caller receives null.
                            callback.onSuccess(result.getData());
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "获取统计数据失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析统计数据响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupTaskStatsResponse> call, Throwable t) {
                Log.e(TAG, "获取统计数据网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }


    /**
     * 通过邀请码加入群组
     */
    public void joinGroupByInviteCode(String inviteCode, JoinGroupCallback callback) {
        // Unlike the other methods the token comes from AuthManager, and only null is tested here.
        String token = new AuthManager(context).getAccessToken();
        
        if (token == null) {
            callback.onError("用户未登录");
            return;
        }

        // The invite code is sent as given, without trimming.
        JoinGroupByInviteCodeRequest request = new JoinGroupByInviteCodeRequest(inviteCode);
        Call<JoinGroupResponse> call = api.joinGroupByInviteCode("Bearer " + token, request);
        
        call.enqueue(new Callback<JoinGroupResponse>() {
            @Override
            public void onResponse(Call<JoinGroupResponse> call, Response<JoinGroupResponse> response) {
                // Success needs only HTTP 2xx and a body; the body's code is not checked, so the
                // caller must read it from the response.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    // 尝试解析错误响应体
                    try {
                        // string() reads and consumes the OkHttp error body, so it can be read
                        // only once; a second read would fail.
                        String errorJson = response.errorBody().string();
                        // 解析错误响应体
                        Gson gson = new Gson();
                        // The error JSON is parsed into the same JoinGroupResponse type so that
                        // the server's message can be shown.
                        JoinGroupResponse errorResponse = gson.fromJson(errorJson, JoinGroupResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null) {
                            callback.onError(errorResponse.getMessage());
                        } else {
                            // Covers an error body with no message field, and an empty body, for
                            // which Gson returns null.
                            callback.onError("加入失败，响应异常");
                        }
                    } catch (Exception e) {
                        // Any failure while reading or parsing the error body, such as malformed
                        // JSON, ends with the generic retry message.
                        callback.onError("加入失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<JoinGroupResponse> call, Throwable t) {
                // Unlike the other methods, this failure is not logged, and the throwable's own
                // message is shown after the prefix.
                callback.onError("网络错误: " + t.getMessage());
            }
        });
    }

    /**
     * 处理HTTP错误
     */
    private void handleHttpError(Response<?> response, GroupCallback<?> callback) {
        // Maps the HTTP status to a fixed message for every endpoint; 404 always says the group
        // does not exist, even for member or request lookups.
        switch (response.code()) {
            case 401:
                callback.onError("登录已过期，请重新登录");
                break;
            case 404:
                callback.onError("群组不存在");
                break;
            case 403:
                callback.onError("权限不足");
                break;
            case 400:
                callback.onError("请求参数错误");
                break;
            case 500:
                callback.onError("服务器异常，请稍后重试");
                break;
            default:
                // Any status without its own case shows its number; for example 502 gives the
                // failure text ending in 502.
                callback.onError("请求失败，错误码：" + response.code());
                break;
        }
    }

    /**
     * 处理HTTP错误（GroupDetailCallback版本）
     */
    private void handleHttpError(Response<?> response, GroupDetailCallback callback) {
        // Same table as the GroupCallback version, because GroupDetailCallback is a separate
        // interface; the two must be kept in step.
        switch (response.code()) {
            case 401:
                callback.onError("登录已过期，请重新登录");
                break;
            case 404:
                callback.onError("群组不存在");
                break;
            case 403:
                callback.onError("权限不足");
                break;
            case 400:
                callback.onError("请求参数错误");
                break;
            case 500:
                callback.onError("服务器异常，请稍后重试");
                break;
            default:
                callback.onError("请求失败，错误码：" + response.code());
                break;
        }
    }

    /**
     * 转换群组详情响应为Group对象
     */
    private Group convertToGroup(GroupDetailResponse.GroupDetail groupDetail) {
        // A missing detail gives null rather than an empty Group, and the callers pass that null
        // on unchanged.
        if (groupDetail == null) {
            return null;
        }
        // Arguments are positional and must follow the order of Group's constructor parameters;
        // swapping two of the same type would compile but misfile the data.
        return new Group(
                groupDetail.getId(),
                groupDetail.getName(),
                groupDetail.getDescription(),
                groupDetail.getAvatar(),
                groupDetail.getInvite_code(),
                groupDetail.getOwner_username(),
                groupDetail.getMember_count(),
                groupDetail.getUser_role(),
                groupDetail.getTask_count()
        );
    }

    /**
     * 转换群组列表响应为Group对象列表
     */
    private List<Group> convertToGroupList(List<GroupListResponse.GroupListItem> groupItems) {
        // A missing list gives an empty list, never null.
        if (groupItems == null) {
            return new java.util.ArrayList<>();
        }
        
        List<Group> groups = new java.util.ArrayList<>();
        for (GroupListResponse.GroupListItem item : groupItems) {
            // List items carry no invite code, so that slot is null; groups from getMyGroups lack
            // one until the detail is loaded.
            Group group = new Group(
                    item.getId(),
                    item.getName(),
                    item.getDescription(),
                    item.getAvatar(),
                    null,
                    item.getOwner_username(),
                    item.getMember_count(),
                    item.getUser_role(),
                    item.getTask_count()
            );
            // Order is kept, so groups appear in the order the server sent them.
            groups.add(group);
        }
        return groups;
    }

    /**
     * 群组详情回调接口
     */
    public interface GroupDetailCallback {
        /**
         * Gets the mapped group and the raw task list from one detail reply; either may be null.
         */
        void onSuccess(Group group, List<TaskListResponse.TaskListItem> tasks);
        /**
         * Receives the same message texts as GroupCallback.onError, including the HTTP status
         * mapping.
         */
        void onError(String error);
    }

    // ==================== 头像上传相关方法 ====================

    /**
     * 上传群组头像
     * @param groupId 群组ID
     * @param avatarFile 头像文件
     * @param callback 回调接口
     */
    public void uploadGroupAvatar(int groupId, MultipartBody.Part avatarFile, 
                                GroupCallback<GroupAvatarUploadResponse.GroupAvatarUploadData> callback) {
        // The multipart part is built by the caller; this method only adds the auth header and
        // group id.
        String token = Utils.getAuthToken(context);
        
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String authHeader = "Bearer " + token;
        // Sent as one asynchronous request; this method reports no upload progress.
        api.uploadGroupAvatar(authHeader, groupId, avatarFile).enqueue(new Callback<GroupAvatarUploadResponse>() {
            @Override
            public void onResponse(Call<GroupAvatarUploadResponse> call, Response<GroupAvatarUploadResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        GroupAvatarUploadResponse result = response.body();
                        
                        if (result.getCode() == 200) {
                            // Only the data part is returned, so a reply with code 200 but no data
                            // gives onSuccess a null value.
                            callback.onSuccess(result.getData());
                        } else {
                            String message = result.getMessage() != null ? result.getMessage() : "群组头像上传失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析群组头像上传响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<GroupAvatarUploadResponse> call, Throwable t) {
                Log.e(TAG, "群组头像上传网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 群组头像上传回调接口
     */
    public interface GroupAvatarUploadCallback {
        void onUploadProgress(int progress);
        void onUploadSuccess(String imageUrl);
        void onUploadError(String error);
        void onUploadStart();
    }
}
