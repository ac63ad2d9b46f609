/*
 * Declares the Retrofit HTTP endpoints the app uses, covering login and token upkeep, the user
 * profile, personal and group tasks, groups and their members, check-ins with media attachments
 * and direct-upload confirmation, billing and payment orders, and the WeChat OAuth calls under
 * sns/. Each method only builds a Call, and nothing is sent until the caller executes or enqueues
 * it. Every path is relative, so it resolves against the base URL of the Retrofit instance that
 * creates this interface. The sns/ methods therefore reach WeChat only through an instance built
 * with that host.
 */
package com.norvimex.todotaskapp.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.norvimex.todotaskapp.datadto.AuthorizeCheckInRequest;
import com.norvimex.todotaskapp.datadto.AuthorizeCheckInResponse;
import com.norvimex.todotaskapp.datadto.AutoLoginRequest;
import com.norvimex.todotaskapp.datadto.AvatarUploadResponse;
import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInHistoryResponse;
import com.norvimex.todotaskapp.datadto.CheckInListResponse;
import com.norvimex.todotaskapp.datadto.CreateGroupRequest;
import com.norvimex.todotaskapp.datadto.CreateTaskRequest;
import com.norvimex.todotaskapp.datadto.DirectUploadRequest;
import com.norvimex.todotaskapp.datadto.DirectUploadResponse;
import com.norvimex.todotaskapp.datadto.ExportCheckInsResponse;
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
import com.norvimex.todotaskapp.datadto.LoginRequest;
import com.norvimex.todotaskapp.datadto.LoginResponse;
import com.norvimex.todotaskapp.datadto.MediaUploadResponse;
import com.norvimex.todotaskapp.datadto.PaymentCancelRequest;
import com.norvimex.todotaskapp.datadto.PaymentCancelResponse;
import com.norvimex.todotaskapp.datadto.PaymentRequest;
import com.norvimex.todotaskapp.datadto.PaymentResponse;
import com.norvimex.todotaskapp.datadto.PaymentStatusResponse;
import com.norvimex.todotaskapp.datadto.RechargeHistoryResponse;
import com.norvimex.todotaskapp.datadto.ReviewJoinRequestRequest;
import com.norvimex.todotaskapp.datadto.ReviewJoinRequestResponse;
import com.norvimex.todotaskapp.datadto.STSTokenResponse;
import com.norvimex.todotaskapp.datadto.SpendHistoryResponse;
import com.norvimex.todotaskapp.datadto.TaskCheckInsResponse;
import com.norvimex.todotaskapp.datadto.TaskListResponse;
import com.norvimex.todotaskapp.datadto.TaskResponse;
import com.norvimex.todotaskapp.datadto.TaskStatusResponse;
import com.norvimex.todotaskapp.datadto.TokenRefreshRequest;
import com.norvimex.todotaskapp.datadto.TokenRefreshResponse;
import com.norvimex.todotaskapp.datadto.TokenVerifyRequest;
import com.norvimex.todotaskapp.datadto.TokenVerifyResponse;
import com.norvimex.todotaskapp.datadto.UpdateMemberRoleRequest;
import com.norvimex.todotaskapp.datadto.UpdateMemberRoleResponse;
import com.norvimex.todotaskapp.datadto.UpdateRemarkRequest;
import com.norvimex.todotaskapp.datadto.UpdateRemarkResponse;
import com.norvimex.todotaskapp.datadto.UserAttachmentStatsResponse;
import com.norvimex.todotaskapp.datadto.UserDeactivateRequest;
import com.norvimex.todotaskapp.datadto.UserDeactivateResponse;
import com.norvimex.todotaskapp.datadto.UserProfileResponse;
import com.norvimex.todotaskapp.datadto.UserUpdateRequest;
import com.norvimex.todotaskapp.datadto.VerificationCodeRequest;
import com.norvimex.todotaskapp.datadto.WechatBindPhoneCodeRequest;
import com.norvimex.todotaskapp.datadto.WechatBindPhoneCodeResponse;
import com.norvimex.todotaskapp.datadto.WechatLoginRequest;
import com.norvimex.todotaskapp.datadto.WeixinAuthResponse;
import com.norvimex.todotaskapp.datadto.WeixinGetAccessTokenResponse;
import com.norvimex.todotaskapp.datadto.WeixinUserInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface API {
    // 获取验证码token
    @GET("api/v1/auth/verification-code")
    Call<LoginJson> getVerificationCodeToken();
    
    // 发送验证码（使用token验证）
    @POST("api/v1/auth/verification-code")
    Call<LoginJson> postVerificationCode(
            @Header("X-CSRFToken") String csrfToken,
            @Body VerificationCodeRequest request
    );
    
    // 手机号登录
    @POST("api/v1/auth/login/phone")
    Call<LoginResponse> phoneLogin(
            @Header("X-CSRFToken") String csrfToken,
            @Body LoginRequest request
    );

    // 验证Token是否有效
    @POST("api/v1/auth/token/verify")
    Call<TokenVerifyResponse> verifyToken(
            @Body TokenVerifyRequest request
    );

    // 使用refresh_token自动登录
    @POST("api/v1/auth/auto-login")
    Call<LoginResponse> autoLoginWithRefreshToken(
            @Body AutoLoginRequest request
    );

    // 刷新access_token
    @POST("api/v1/auth/token/refresh")
    Call<TokenRefreshResponse> refreshToken(
            @Body TokenRefreshRequest request
    );

    // 获取用户配置
    @GET("api/v1/auth/me")
    Call<UserProfileResponse> getUserProfile(
            @Header("Authorization") String authorization
    );

    // 更新用户配置
    @PUT("api/v1/auth/me")
    Call<UserProfileResponse> updateUserProfile(
            @Header("Authorization") String authorization,
            @Body UserUpdateRequest request
    );

    // 部分更新用户配置
    @PATCH("api/v1/auth/me")
    Call<UserProfileResponse> partialUpdateUserProfile(
            @Header("Authorization") String authorization,
            @Body UserUpdateRequest request
    );

    // 获取用户附件统计信息
    @GET("api/v1/auth/stats/attachment-stats")
    Call<UserAttachmentStatsResponse> getUserAttachmentStats(
            @Header("Authorization") String authorization
    );

    // 获取个人任务列表
    @GET("api/v1/tasks/personal/")
    Call<TaskListResponse> getPersonalTasks(
            @Header("Authorization") String authorization,
            @Query("show_stopped") Boolean showStopped,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize
    );

    // 创建个人任务
    @POST("api/v1/tasks/personal/")
    Call<TaskResponse> createPersonalTask(
            @Header("Authorization") String authorization,
            @Body CreateTaskRequest request
    );

    // 个人任务暂停/启动
    @POST("api/v1/tasks/personal/{task_id}/toggle-status/")
    Call<TaskStatusResponse> togglePersonalTaskStatus(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 个人任务置顶/取消置顶
    @POST("api/v1/tasks/personal/{task_id}/toggle-pin/")
    Call<TaskStatusResponse> togglePersonalTaskPin(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 跨群任务统计
    @GET("api/v1/groups/task-stats/")
    Call<GroupTaskStatsResponse> getGroupTaskStats(
            @Header("Authorization") String authorization,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    // 获取用户群组列表
    @GET("api/v1/groups/")
    Call<GroupListResponse> getMyGroups(
            @Header("Authorization") String authorization
    );

    // 创建群组
    @POST("api/v1/groups/")
    Call<GroupDetailResponse> createGroup(
            @Header("Authorization") String authorization,
            @Body CreateGroupRequest request
    );

    // 获取群组详情
    @GET("api/v1/groups/{group_id}/")
    Call<GroupDetailResponse> getGroupDetail(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId
    );

    // 更新群组
    @PUT("api/v1/groups/{group_id}/")
    Call<GroupDetailResponse> updateGroup(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Body CreateGroupRequest request
    );

    // 删除群组
    @DELETE("api/v1/groups/{group_id}/")
    Call<GroupDetailResponse> deleteGroup(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId
    );

    // 获取创建的群列表（支持分页）
    @GET("api/v1/groups/my-created/")
    Call<GroupListResponse> getMyCreatedGroups(
            @Header("Authorization") String authorization,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize
    );

    // 获取群成员列表
    @GET("api/v1/groups/{group_id}/members/")
    Call<GroupMemberResponse> getGroupMembers(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId
    );

    // 更新群成员角色
    @PATCH("api/v1/groups/{group_id}/members/{memberId}/role/")
    Call<UpdateMemberRoleResponse> updateMemberRole(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Path("memberId") int memberId,
            @Body UpdateMemberRoleRequest request
    );

    // 移除群成员
    @DELETE("api/v1/groups/{group_id}/members/{memberId}/")
    Call<LoginJson> removeMember(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Path("memberId") int memberId
    );

    // 获取群任务列表
    @GET("api/v1/tasks/groups/{group_id}/")
    Call<TaskListResponse> getGroupTasks(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Query("show_stopped") Boolean showStopped,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize
    );

    // 获取群组任务完成情况统计
    @GET("api/v1/groups/{group_id}/task-completion-stats/")
    Call<GroupTaskCompletionStatsResponse> getGroupTaskCompletionStats(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    // 创建群任务
    @POST("api/v1/tasks/groups/{group_id}/")
    Call<TaskResponse> createTaskInGroup(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Body CreateTaskRequest request
    );

    // 任务暂停/启动
    @POST("api/v1/tasks/{task_id}/toggle-status/")
    Call<TaskStatusResponse> toggleTaskStatus(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 任务置顶/取消置顶
    @POST("api/v1/tasks/{task_id}/toggle-pin/")
    Call<TaskStatusResponse> toggleTaskPin(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 获取任务详情
    @GET("api/v1/tasks/{task_id}/")
    Call<TaskResponse> getTaskDetail(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 更新任务
    @PUT("api/v1/tasks/{task_id}/")
    Call<TaskResponse> updateTask(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId,
            @Body CreateTaskRequest request
    );

    // 删除任务
    @DELETE("api/v1/tasks/{task_id}/")
    Call<TaskResponse> deleteTask(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 导出指定任务的全部打卡明细
    @POST("api/v1/tasks/{task_id}/export-checkins/")
    Call<ExportCheckInsResponse> exportTaskCheckIns(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId
    );

    // 获取任务的打卡记录列表
    @GET("api/v1/tasks/{task_id}/checkins/")
    Call<TaskCheckInsResponse> getTaskCheckIns(
            @Header("Authorization") String authorization,
            @Path("task_id") int taskId,
            @Query("is_completed") Boolean isCompleted,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize
    );

    // 获取今日打卡列表
    @GET("api/v1/check-ins/today/")
    Call<CheckInListResponse> getTodayCheckIns(
            @Header("Authorization") String authorization
    );

    // 获取历史打卡记录
    @GET("api/v1/check-ins/history/")
    Call<CheckInHistoryResponse> getCheckInHistory(
            @Header("Authorization") String authorization,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("task_id") Integer taskId,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    // 获取打卡详情
    @GET("api/v1/check-ins/{checkin_id}/")
    Call<CheckInDetailResponse> getCheckInDetail(
            @Header("Authorization") String authorization,
            @Path("checkin_id") int checkinId
    );

    // 更新打卡备注
    @PATCH("api/v1/check-ins/{checkin_id}/remark/")
    Call<UpdateRemarkResponse> updateCheckInRemark(
            @Header("Authorization") String authorization,
            @Path("checkin_id") int checkinId,
            @Body UpdateRemarkRequest request
    );

    // 打卡附件上传
    @Multipart
    @POST("api/v1/check-ins/{checkin_id}/attachments/")
    Call<MediaUploadResponse> uploadMediaAttachment(
            @Header("Authorization") String authorization,
            @Path("checkin_id") int checkinId,
            @Part MultipartBody.Part file,
            @Part("is_photo") RequestBody is_photo,
            @Part("quality") RequestBody quality
    );

    // 删除媒体附件
    @DELETE("api/v1/check-ins/attachments/{attachment_id}/")
    Call<LoginJson> deleteMediaAttachment(
            @Header("Authorization") String authorization,
            @Path("attachment_id") int attachmentId
    );

    // 获取STS临时凭证
    @POST("api/v1/check-ins/sts-token/")
    Call<STSTokenResponse> getStsToken(
            @Header("Authorization") String authorization,
            @Body Map<String, Object> request
    );

    // 上传完成后确认
    @POST("api/v1/check-ins/{checkin_id}/direct-upload-confirm/")
    Call<DirectUploadResponse> confirmDirectUpload(
            @Header("Authorization") String authorization,
            @Path("checkin_id") int checkinId,
            @Body DirectUploadRequest request
    );

    // 授权打卡
    @POST("api/v1/check-ins/authorize/")
    Call<AuthorizeCheckInResponse> authorizeCheckIn(
            @Header("Authorization") String authorization,
            @Body AuthorizeCheckInRequest request
    );

    // 撤销授权打卡（DELETE 请求需声明 hasBody 才能携带请求体）
    @HTTP(method = "DELETE", path = "api/v1/check-ins/authorize/", hasBody = true)
    Call<AuthorizeCheckInResponse> revokeCheckInAuthorization(
            @Header("Authorization") String authorization,
            @Body AuthorizeCheckInRequest request
    );

    // 上传头像
    @Multipart
    @POST("api/v1/auth/avatar/upload")
    Call<AvatarUploadResponse> uploadAvatar(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part file
    );

    // 充值历史
    @GET("api/v1/billing/recharge-history/")
    Call<RechargeHistoryResponse> getRechargeHistory(
            @Header("Authorization") String authorization,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize
    );

    // 消费历史
    @GET("api/v1/billing/spend-history/")
    Call<SpendHistoryResponse> getSpendHistory(
            @Header("Authorization") String authorization,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("type") Integer type,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    // 创建支付宝支付订单
    @POST("api/v1/billing/payment/create/")
    Call<PaymentResponse> createAlipayOrder(
            @Header("Authorization") String authorization,
            @Body PaymentRequest request
    );

    // 查询支付订单状态
    @GET("api/v1/billing/payment/status/{orderNo}/")
    Call<PaymentStatusResponse> getPaymentStatus(
            @Header("Authorization") String authorization,
            @Path("orderNo") String orderNo
    );

    // 取消支付订单
    @POST("api/v1/billing/payment/cancel/")
    Call<PaymentCancelResponse> cancelPaymentOrder(
            @Header("Authorization") String authorization,
            @Body PaymentCancelRequest request
    );

    // 用户注销账号
    @POST("api/v1/auth/deactivate")
    Call<UserDeactivateResponse> deactivateUser(
            @Header("Authorization") String authorization,
            @Body UserDeactivateRequest request
    );

    // 通过邀请码加入群组
    @POST("api/v1/groups/join/")
    Call<JoinGroupResponse> joinGroupByInviteCode(
            @Header("Authorization") String authorization,
            @Body JoinGroupByInviteCodeRequest request
    );

    // 获取我的入群申请列表
    @GET("api/v1/groups/my-join-requests/")
    Call<GroupJoinRequestResponse> getMyJoinRequests(
            @Header("Authorization") String authorization
    );

    // 获取群组的入群申请列表
    @GET("api/v1/groups/{group_id}/join-requests/")
    Call<GroupJoinRequestResponse> getGroupJoinRequests(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId
    );

    // 审核入群申请
    @PATCH("api/v1/groups/{group_id}/join-requests/{requestId}/review/")
    Call<ReviewJoinRequestResponse> reviewJoinRequest(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Path("requestId") int requestId,
            @Body ReviewJoinRequestRequest request
    );

    // 上传群组头像
    @Multipart
    @POST("api/v1/groups/{group_id}/avatar/upload/")
    Call<GroupAvatarUploadResponse> uploadGroupAvatar(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId,
            @Part MultipartBody.Part file
    );

    // 主动退出群组
    @POST("api/v1/groups/{group_id}/leave")
    Call<LoginJson> leaveGroup(
            @Header("Authorization") String authorization,
            @Path("group_id") int groupId
    );

    // 微信登录
    @POST("api/v1/auth/login/wechat")
    Call<LoginResponse> wechatLogin(
            @Body WechatLoginRequest request
    );

    // 获取微信用户绑定手机号的验证码
    @POST("api/v1/auth/wechat/bind-phone-code")
    Call<WechatBindPhoneCodeResponse> getWechatBindPhoneCode(
            @Header("Authorization") String authorization,
            @Body WechatBindPhoneCodeRequest request
    );

    // ======================== 微信官方 API ========================

    // 微信官方 API - 通过code换取access_token和openid
    @GET("sns/oauth2/access_token")
    Call<WeixinGetAccessTokenResponse> getWechatAccessToken(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grantType
    );

    // 微信官方 API - 刷新access_token
    @GET("sns/oauth2/refresh_token")
    Call<WeixinGetAccessTokenResponse> refreshWechatAccessToken(
            @Query("appid") String appId,
            @Query("grant_type") String grantType,
            @Query("refresh_token") String refreshToken
    );

    // 微信官方 API - 检查access_token是否有效
    @GET("sns/auth")
    Call<WeixinAuthResponse> checkWechatAuth(
            @Query("access_token") String accessToken,
            @Query("openid") String openId
    );

    // 微信官方 API - 获取用户信息
    @GET("sns/userinfo")
    Call<WeixinUserInfoResponse> getWechatUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openId,
            @Query("lang") String lang
    );
}
