/*
 * Exposes check-in screen state to the UI. Each load or edit method raises the shared loading flag
 * and calls the matching CheckInManager request. On the callback it lowers the flag and publishes
 * either the result or the error message to a LiveData. Views observe the read-only getters, while
 * the mutable holders stay private here. Edits chain into reloads: an upload or delete of media
 * calls loadCheckInDetail for the same check-in, and a remark update calls loadTodayCheckIns.
 * Error and success messages keep their value until clearError or clearSuccessMessage is called.
 */
package com.norvimex.todotaskapp.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norvimex.todotaskapp.datadto.CheckInDetailResponse;
import com.norvimex.todotaskapp.datadto.CheckInHistoryResponse;
import com.norvimex.todotaskapp.datadto.CheckInListItem;
import com.norvimex.todotaskapp.datadto.MediaUploadResponse;
import com.norvimex.todotaskapp.datadto.UpdateRemarkResponse;
import com.norvimex.todotaskapp.network.CheckInManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class CheckInViewModel extends AndroidViewModel {

    private static final String TAG = "CheckInViewModel";

    // LiveData 用于页面状态管理
    private MutableLiveData<List<CheckInListItem>> todayCheckInsLiveData = new MutableLiveData<>();
    private MutableLiveData<CheckInDetailResponse.CheckInDetail> checkInDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<CheckInHistoryResponse.PaginatedData> historyLiveData = new MutableLiveData<>();
    /**
     * One flag is shared by every request in this class, so it turns false as soon as any one
     * callback runs, even while another request is still in flight.
     */
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Error and success messages keep their last value, and LiveData hands that value to observers
     * that attach later, so callers clear them once they are shown.
     */
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> successMessageLiveData = new MutableLiveData<>();

    /**
     * Created once per ViewModel and reused by every request method below.
     */
    private CheckInManager checkInManager;

    public CheckInViewModel(@NonNull Application application) {
        super(application);
        checkInManager = new CheckInManager(application.getApplicationContext());
    }

    /**
     * 获取今日打卡项列表
     */
    public LiveData<List<CheckInListItem>> getTodayCheckInsLiveData() {
        return todayCheckInsLiveData;
    }

    /**
     * 获取打卡详情
     */
    public LiveData<CheckInDetailResponse.CheckInDetail> getCheckInDetailLiveData() {
        return checkInDetailLiveData;
    }

    /**
     * 获取历史记录
     */
    public LiveData<CheckInHistoryResponse.PaginatedData> getHistoryLiveData() {
        return historyLiveData;
    }

    /**
     * 获取加载状态
     */
    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * 获取错误信息
     */
    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * 获取成功消息
     */
    public LiveData<String> getSuccessMessageLiveData() {
        return successMessageLiveData;
    }

    /**
     * 加载今日打卡项
     */
    public void loadTodayCheckIns() {
        // setValue throws when it is not called on the main thread, so this method and every
        // manager callback in this class must run there.
        loadingLiveData.setValue(true);

        checkInManager.getTodayCheckIns(new CheckInManager.CheckInCallback<List<CheckInListItem>>() {
            @Override
            public void onSuccess(List<CheckInListItem> data) {
                // The flag is lowered before the list is published, so an observer reacting to the
                // new list already sees loading as false.
                loadingLiveData.setValue(false);
                todayCheckInsLiveData.setValue(data);
                Log.d(TAG, "成功获取今日打卡项: " + data.size() + " 项");
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(errorMessage);
                Log.e(TAG, "获取今日打卡项失败: " + errorMessage);
            }
        });
    }

    /**
     * 加载打卡详情
     */
    public void loadCheckInDetail(int checkinId) {
        loadingLiveData.setValue(true);

        checkInManager.getCheckInDetail(checkinId, new CheckInManager.CheckInCallback<CheckInDetailResponse.CheckInDetail>() {
            @Override
            public void onSuccess(CheckInDetailResponse.CheckInDetail data) {
                loadingLiveData.setValue(false);
                checkInDetailLiveData.setValue(data);
                Log.d(TAG, "成功获取打卡详情: " + data.getId());
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(errorMessage);
                Log.e(TAG, "获取打卡详情失败: " + errorMessage);
            }
        });
    }

    /**
     * 加载历史记录
     */
    public void loadHistory() {
        // Defaults to the first page with 20 items and null for the task id and both dates.
        loadHistory(1, 20, null, null, null);
    }

    /**
     * 加载历史记录（带参数）
     */
    public void loadHistory(int page, int pageSize, Integer taskId, String startDate, String endDate) {
        loadingLiveData.setValue(true);

        // The nullable filters taskId, startDate and endDate are forwarded to the manager exactly
        // as given, with no defaulting here.
        checkInManager.getCheckInHistory(page, pageSize, taskId, startDate, endDate, new CheckInManager.CheckInCallback<CheckInHistoryResponse.PaginatedData>() {
            @Override
            public void onSuccess(CheckInHistoryResponse.PaginatedData data) {
                loadingLiveData.setValue(false);
                historyLiveData.setValue(data);
                Log.d(TAG, "成功获取历史记录: " + data.getCount() + " 项");
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(errorMessage);
                Log.e(TAG, "获取历史记录失败: " + errorMessage);
            }
        });
    }

    /**
     * 上传媒体
     */
    public void uploadMedia(int checkinId, File mediaFile, boolean isPhoto, int quality) {
        loadingLiveData.setValue(true);

        checkInManager.uploadMediaAttachments(checkinId, mediaFile, isPhoto, quality, new CheckInManager.CheckInCallback<MediaUploadResponse.MediaData>() {
            @Override
            public void onSuccess(MediaUploadResponse.MediaData data) {
                loadingLiveData.setValue(false);
                // Because of this order, loading observers see false, then true again when
                // loadCheckInDetail starts the follow-up request for the same checkinId, then
                // false when that request returns.
                successMessageLiveData.setValue("媒体上传成功");
                // 重新加载详情以更新媒体列表
                loadCheckInDetail(checkinId);
                Log.d(TAG, "媒体上传成功: " + data.getFileUrl());
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(errorMessage);
                Log.e(TAG, "媒体上传失败: " + errorMessage);
            }
        });
    }

    /**
     * 删除媒体
     */
    public void deleteMedia(int mediaId, int checkinId) {
        loadingLiveData.setValue(true);

        checkInManager.deleteMediaAttachment(mediaId, new CheckInManager.CheckInCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                loadingLiveData.setValue(false);
                // The Void result carries no data, so the reload relies on the checkinId argument;
                // the caller must pass the check-in that owns the deleted media.
                successMessageLiveData.setValue("媒体删除成功");
                // 重新加载详情以更新媒体列表
                loadCheckInDetail(checkinId);
                Log.d(TAG, "媒体删除成功");
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(errorMessage);
                Log.e(TAG, "媒体删除失败: " + errorMessage);
            }
        });
    }

    /**
     * 更新备注
     */
    public void updateRemark(int checkinId, String remark) {
        loadingLiveData.setValue(true);

        checkInManager.updateCheckInRemark(checkinId, remark, new CheckInManager.CheckInCallback<UpdateRemarkResponse.RemarkData>() {
            @Override
            public void onSuccess(UpdateRemarkResponse.RemarkData data) {
                loadingLiveData.setValue(false);
                // Only the today list is reloaded, not checkInDetailLiveData, so a detail screen
                // showing this check-in keeps its old remark until loadCheckInDetail runs again.
                successMessageLiveData.setValue("备注更新成功");
                // 重新加载今日打卡项以更新备注
                loadTodayCheckIns();
                Log.d(TAG, "备注更新成功: " + data.getRemark());
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(errorMessage);
                Log.e(TAG, "备注更新失败: " + errorMessage);
            }
        });
    }

    /**
     * 清除错误信息
     */
    public void clearError() {
        // Setting null notifies active observers with a null value, so each observer must check
        // for null before showing a message.
        errorLiveData.setValue(null);
    }

    /**
     * 清除成功消息
     */
    public void clearSuccessMessage() {
        // As with clearError, observers receive null here and must skip it.
        successMessageLiveData.setValue(null);
    }
}
