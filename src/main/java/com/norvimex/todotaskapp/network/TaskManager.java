/*
 * Wraps the task endpoints of the remote API as asynchronous calls that report back through a
 * two-method TaskCallback instead of raw Retrofit responses. Each public method follows the same
 * path: read the stored auth token, stop with an error if it is missing, send it as a Bearer
 * header, then unwrap the reply. Replies are sorted into four outcomes: success with the server's
 * data, a server-side error message, an HTTP failure mapped by handleHttpError, or a network
 * failure. The create and update methods also check the task name on the device before anything is
 * sent.
 */
package com.norvimex.todotaskapp.network;

import android.content.Context;
import android.util.Log;

import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;
import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.TaskStatusResponse;
import com.norvimex.todotaskapp.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 任务管理器
 * 负责任务相关的网络请求操作
 */
public class TaskManager {
    /**
     * Log tag shared by every error, warning and debug message written in this class.
     */
    private static final String TAG = "TaskManager";

    /**
     * Retrofit service taken from the RetrofitManager singleton once, in the constructor, and
     * reused for every request this instance makes.
     */
    private API api;
    /**
     * Kept only so each call can read the current auth token, so a token saved after construction
     * is used from the next call on.
     */
    private Context context;

    /**
     * Result sink for every public method; each outcome path below ends in one call to onSuccess
     * or onError.
     */
    public interface TaskCallback<T> {
        /**
         * Gets the payload unwrapped from the response envelope; it may be null, and deleteTask
         * always passes null.
         */
        void onSuccess(T data);
        /**
         * Gets a user-facing message, either the server's own text, a fixed fallback or one
         * produced by handleHttpError.
         */
        void onError(String message);
    }

    /**
     * Needs no network; any request starts only when a public method is called.
     */
    public TaskManager(Context context) {
        this.context = context;
        // All requests made by this instance go through this one API object.
        this.api = RetrofitManager.getInstance().getAPI();
    }

    /**
     * 获取任务详情
     */
    public void getTaskDetail(int taskId, TaskCallback<TaskResponse.TaskDetail> callback) {
        // The token is read again on every call, not cached, so logging out or in takes effect on
        // the next request.
        String token = Utils.getAuthToken(context);
        // A missing or empty token fails at once and on the caller's thread, before any request is
        // queued.
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // The server expects the "Bearer " scheme prefix in front of the raw token.
        String bearerToken = "Bearer " + token;
        // enqueue runs the call asynchronously, so this method returns before any callback method
        // runs.
        api.getTaskDetail(bearerToken, taskId).enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    // A non-2xx status or a missing body goes to handleHttpError; a 2xx with no
                    // body therefore reports its own status, e.g. 204 yields the default "error
                    // code 204" text.
                    if (response.isSuccessful() && response.body() != null) {
                        TaskResponse taskResponse = response.body();

                        // HTTP success is not enough: the body carries its own code, and only 200
                        // there counts as success.
                        if (taskResponse.getCode() == 200) {
                            callback.onSuccess(taskResponse.getData());
                        } else {
                            // Prefers the server's explanation and falls back to a fixed message
                            // only when the body has none.
                            String message = taskResponse.getMessage() != null ?
                                    taskResponse.getMessage() : "获取任务详情失败";
                            callback.onError(message);
                        }
                    } else {
                        // Maps the HTTP status to a fixed message and calls onError.
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析任务详情响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                // Reached on transport failures such as no connection or a timeout, where no HTTP
                // status exists; the throwable is logged, not passed on.
                Log.e(TAG, "获取任务详情网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 切换任务状态
     */
    public void toggleTaskStatus(int taskId, TaskCallback<TaskStatusResponse.TaskStatus> callback) {
        // Same token check as getTaskDetail; the server decides the new status and returns it.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // The result is the status object from the body, so the caller can show the server's state
        // instead of flipping its own copy.
        api.toggleTaskStatus(bearerToken, taskId).enqueue(new Callback<TaskStatusResponse>() {
            @Override
            public void onResponse(Call<TaskStatusResponse> call, Response<TaskStatusResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskStatusResponse statusResponse = response.body();

                        // As elsewhere, only envelope code 200 counts as success, even when the
                        // HTTP status is 2xx.
                        if (statusResponse.getCode() == 200) {
                            callback.onSuccess(statusResponse.getData());
                        } else {
                            String message = statusResponse.getMessage() != null ?
                                    statusResponse.getMessage() : "切换任务状态失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析切换任务状态响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskStatusResponse> call, Throwable t) {
                Log.e(TAG, "切换任务状态网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 切换任务置顶状态
     */
    public void toggleTaskPin(int taskId, TaskCallback<TaskStatusResponse.TaskStatus> callback) {
        // Same flow as toggleTaskStatus but against the pin endpoint, with its own fallback text.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // Reuses TaskStatusResponse, so pin and status toggles hand the caller the same data type.
        api.toggleTaskPin(bearerToken, taskId).enqueue(new Callback<TaskStatusResponse>() {
            @Override
            public void onResponse(Call<TaskStatusResponse> call, Response<TaskStatusResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskStatusResponse statusResponse = response.body();

                        // A 2xx reply whose envelope code is not 200 falls through to the server's
                        // message or the pin fallback.
                        if (statusResponse.getCode() == 200) {
                            callback.onSuccess(statusResponse.getData());
                        } else {
                            String message = statusResponse.getMessage() != null ?
                                    statusResponse.getMessage() : "切换置顶状态失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析切换置顶状态响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskStatusResponse> call, Throwable t) {
                Log.e(TAG, "切换置顶状态网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 切换个人任务状态
     */
    public void togglePersonalTaskStatus(int taskId, TaskCallback<TaskStatusResponse.TaskStatus> callback) {
        // Personal-task variant of toggleTaskStatus; only the endpoint and messages differ.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // The task id goes to the personal-task endpoint; no group id is involved.
        api.togglePersonalTaskStatus(bearerToken, taskId).enqueue(new Callback<TaskStatusResponse>() {
            @Override
            public void onResponse(Call<TaskStatusResponse> call, Response<TaskStatusResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskStatusResponse statusResponse = response.body();

                        // Envelope code 200 hands the status data to the caller unchanged.
                        if (statusResponse.getCode() == 200) {
                            callback.onSuccess(statusResponse.getData());
                        } else {
                            String message = statusResponse.getMessage() != null ?
                                    statusResponse.getMessage() : "切换个人任务状态失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析切换个人任务状态响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskStatusResponse> call, Throwable t) {
                Log.e(TAG, "切换个人任务状态网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 切换个人任务置顶状态
     */
    public void togglePersonalTaskPin(int taskId, TaskCallback<TaskStatusResponse.TaskStatus> callback) {
        // Personal-task variant of toggleTaskPin, with the same token check and reply handling.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // Result type matches the other toggles, so one UI handler can serve all four.
        api.togglePersonalTaskPin(bearerToken, taskId).enqueue(new Callback<TaskStatusResponse>() {
            @Override
            public void onResponse(Call<TaskStatusResponse> call, Response<TaskStatusResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskStatusResponse statusResponse = response.body();

                        // Any other envelope code ends in onError with the server text or the
                        // fixed fallback.
                        if (statusResponse.getCode() == 200) {
                            callback.onSuccess(statusResponse.getData());
                        } else {
                            String message = statusResponse.getMessage() != null ?
                                    statusResponse.getMessage() : "切换个人任务置顶状态失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析切换个人任务置顶状态响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskStatusResponse> call, Throwable t) {
                Log.e(TAG, "切换个人任务置顶状态网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取任务打卡记录
     */
    public void getTaskCheckIns(int taskId, Boolean isCompleted, String startDate, String endDate,
                                Integer page, Integer pageSize,
                                TaskCallback<TaskCheckInsResponse.TaskCheckInData> callback) {
        // The filter and paging arguments are boxed types, so callers may pass null for any of
        // them; they are sent to the API unchanged.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // All six query values go through to the API as given; this class adds no defaults or
        // range checks.
        api.getTaskCheckIns(bearerToken, taskId, isCompleted, startDate, endDate, page, pageSize)
                .enqueue(new Callback<TaskCheckInsResponse>() {
                    @Override
                    public void onResponse(Call<TaskCheckInsResponse> call, Response<TaskCheckInsResponse> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                TaskCheckInsResponse checkInsResponse = response.body();

                                if (checkInsResponse.getCode() == 200) {
                                    TaskCheckInsResponse.TaskCheckInData data = checkInsResponse.getData();
                                    // Unlike the other methods, a null data object is treated as
                                    // an error here, so onSuccess always receives non-null
                                    // check-in data.
                                    if (data != null) {
                                        // The logged count is 0 when the check-in list is null,
                                        // e.g. a page with no records logs 0 rather than throwing.
                                        Log.d(TAG, "获取任务打卡记录成功，任务ID: " + taskId +
                                                ", 记录数: " + (data.getCheckins() != null ? data.getCheckins().size() : 0));
                                        callback.onSuccess(data);
                                    } else {
                                        Log.w(TAG, "任务打卡记录数据为空");
                                        // An envelope that says success but carries no data ends
                                        // here with a "data empty" error.
                                        callback.onError("数据为空");
                                    }
                                } else {
                                    // Non-200 envelope codes use the server message or the
                                    // check-in fallback.
                                    String message = checkInsResponse.getMessage() != null ?
                                            checkInsResponse.getMessage() : "获取任务打卡记录失败";
                                    callback.onError(message);
                                }
                            } else {
                                handleHttpError(response, callback);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "解析任务打卡记录响应时出错", e);
                            callback.onError("数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<TaskCheckInsResponse> call, Throwable t) {
                        // Network failures for check-ins get the same generic message as every
                        // other method.
                        Log.e(TAG, "获取任务打卡记录网络请求失败", t);
                        callback.onError("网络连接异常，请检查网络设置");
                    }
                });
    }

    /**
     * 更新任务
     */
    public void updateTask(int taskId, CreateTaskRequest request, TaskCallback<TaskResponse.TaskDetail> callback) {
        // Token is checked before the name, so a logged-out user sees the login message even with
        // an invalid name.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // 数据验证
        if (request.getName() == null || request.getName().trim().isEmpty()) {
            callback.onError("任务名称不能为空");
            return;
        }

        // Length is counted after trimming and must be 2 to 100 inclusive: "  a " trims to length
        // 1 and is rejected, 100 characters pass, 101 fail.
        if (request.getName().trim().length() < 2 || request.getName().trim().length() > 100) {
            callback.onError("任务名称必须在2-100个字符之间");
            return;
        }

        // Only the checks trim; the request goes out with the name exactly as the caller set it.
        String bearerToken = "Bearer " + token;
        // The server's updated task is returned, so the caller can replace its local copy with it.
        api.updateTask(bearerToken, taskId, request).enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskResponse taskResponse = response.body();

                        if (taskResponse.getCode() == 200) {
                            callback.onSuccess(taskResponse.getData());
                        } else {
                            String message = taskResponse.getMessage() != null ?
                                    taskResponse.getMessage() : "更新任务失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析更新任务响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                Log.e(TAG, "更新任务网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 删除任务
     */
    public void deleteTask(int taskId, TaskCallback<Void> callback) {
        // Delete carries no payload for the caller, hence TaskCallback<Void>.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        api.deleteTask(bearerToken, taskId).enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskResponse taskResponse = response.body();

                        if (taskResponse.getCode() == 200) {
                            // Any data in the reply is ignored; success is signalled with null.
                            callback.onSuccess(null);
                        } else {
                            // Server message or fixed fallback when the envelope code is not 200.
                            String message = taskResponse.getMessage() != null ?
                                    taskResponse.getMessage() : "删除任务失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析删除任务响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                Log.e(TAG, "删除任务网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 创建群组任务
     */
    public void createTaskInGroup(int groupId, CreateTaskRequest request, TaskCallback<TaskResponse.TaskDetail> callback) {
        // Same token-then-name order as updateTask.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // 数据验证
        if (request.getName() == null || request.getName().trim().isEmpty()) {
            callback.onError("任务名称不能为空");
            return;
        }

        // Same trimmed 2 to 100 inclusive length rule as updateTask and createPersonalTask.
        if (request.getName().trim().length() < 2 || request.getName().trim().length() > 100) {
            callback.onError("任务名称必须在2-100个字符之间");
            return;
        }

        String bearerToken = "Bearer " + token;
        // The group id picks the target group; the body is the caller's request object.
        api.createTaskInGroup(bearerToken, groupId, request).enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskResponse taskResponse = response.body();

                        // On success the caller gets the task as the server created it, including
                        // any fields the server fills in.
                        if (taskResponse.getCode() == 200) {
                            callback.onSuccess(taskResponse.getData());
                        } else {
                            String message = taskResponse.getMessage() != null ?
                                    taskResponse.getMessage() : "创建任务失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析创建任务响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                Log.e(TAG, "创建任务网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取群组任务列表
     */
    public void getGroupTasks(int groupId, Boolean showStopped, Integer page, Integer pageSize,
                              TaskCallback<List<TaskListResponse.TaskListItem>> callback) {
        // No name checks apply to reads; only the token is needed.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // showStopped, page and pageSize are passed through as given, null included.
        api.getGroupTasks(bearerToken, groupId, showStopped, page, pageSize).enqueue(new Callback<TaskListResponse>() {
            @Override
            public void onResponse(Call<TaskListResponse> call, Response<TaskListResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskListResponse taskListResponse = response.body();

                        if (taskListResponse.getCode() == 200) {
                            // The list is handed over as is; it may be null or empty, and no null
                            // check is made here.
                            callback.onSuccess(taskListResponse.getData());
                        } else {
                            String message = taskListResponse.getMessage() != null ?
                                    taskListResponse.getMessage() : "获取任务列表失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析任务列表响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskListResponse> call, Throwable t) {
                Log.e(TAG, "获取任务列表网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 创建个人任务
     */
    public void createPersonalTask(CreateTaskRequest request, TaskCallback<TaskResponse.TaskDetail> callback) {
        // Personal tasks are created without a group id, but the token and name checks match the
        // group path.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        // 数据验证
        if (request.getName() == null || request.getName().trim().isEmpty()) {
            callback.onError("任务名称不能为空");
            return;
        }

        // Same 2 to 100 character rule on the trimmed name.
        if (request.getName().trim().length() < 2 || request.getName().trim().length() > 100) {
            callback.onError("任务名称必须在2-100个字符之间");
            return;
        }

        String bearerToken = "Bearer " + token;
        // Only the token and the request identify the owner; the server links the task to the
        // logged-in user.
        api.createPersonalTask(bearerToken, request).enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskResponse taskResponse = response.body();

                        if (taskResponse.getCode() == 200) {
                            // The created task detail is passed to the caller.
                            callback.onSuccess(taskResponse.getData());
                        } else {
                            String message = taskResponse.getMessage() != null ?
                                    taskResponse.getMessage() : "创建个人任务失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析创建个人任务响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                Log.e(TAG, "创建个人任务网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 获取个人任务列表
     */
    public void getPersonalTasks(Boolean showStopped, Integer page, Integer pageSize,
                                 TaskCallback<List<TaskListResponse.TaskListItem>> callback) {
        // Personal-list variant of getGroupTasks without a group id.
        String token = Utils.getAuthToken(context);
        if (token == null || token.isEmpty()) {
            callback.onError("请先登录");
            return;
        }

        String bearerToken = "Bearer " + token;
        // Query values pass through unchanged, as in the group list.
        api.getPersonalTasks(bearerToken, showStopped, page, pageSize).enqueue(new Callback<TaskListResponse>() {
            @Override
            public void onResponse(Call<TaskListResponse> call, Response<TaskListResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        TaskListResponse taskListResponse = response.body();

                        if (taskListResponse.getCode() == 200) {
                            // As in the group list, data may reach onSuccess as null.
                            callback.onSuccess(taskListResponse.getData());
                        } else {
                            String message = taskListResponse.getMessage() != null ?
                                    taskListResponse.getMessage() : "获取个人任务列表失败";
                            callback.onError(message);
                        }
                    } else {
                        handleHttpError(response, callback);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析个人任务列表响应时出错", e);
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<TaskListResponse> call, Throwable t) {
                Log.e(TAG, "获取个人任务列表网络请求失败", t);
                callback.onError("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * 处理HTTP错误
     */
    private void handleHttpError(Response<?> response, TaskCallback<?> callback) {
        // Shared by every public method; the wildcard types let it serve callbacks of any result
        // type, since it only calls onError.
        String errorMessage;
        // Only five statuses get their own text; the 404 text names both a task and a group
        // whatever endpoint was called.
        switch (response.code()) {
            case 401:
                errorMessage = "登录已过期，请重新登录";
                break;
            case 403:
                errorMessage = "权限不足";
                break;
            case 404:
                errorMessage = "任务或群组不存在";
                break;
            case 400:
                errorMessage = "请求参数错误";
                break;
            case 500:
                errorMessage = "服务器异常，请稍后重试";
                break;
            // Any other status, e.g. 502 or 409, gets a generic message with the numeric code
            // appended.
            default:
                errorMessage = "请求失败，错误码：" + response.code();
        }
        // Exactly one onError call per HTTP failure; nothing is retried.
        callback.onError(errorMessage);
    }
}
