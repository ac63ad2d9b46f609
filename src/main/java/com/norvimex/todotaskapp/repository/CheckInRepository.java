/*
 * Wraps the check-in DAO from the shared app database: writes are queued on a background pool and
 * return at once, while queries go straight to the DAO. The full check-in list is fetched once in
 * the constructor and the same LiveData is handed out afterwards; filtered lists are new DAO calls
 * on each request.
 */
package com.norvimex.todotaskapp.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norvimex.todotaskapp.dao.CheckInDao;
import com.norvimex.todotaskapp.database.AppDatabase;
import com.norvimex.todotaskapp.model.CheckIn;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckInRepository {
    private CheckInDao checkInDao;
    private LiveData<List<CheckIn>> allCheckIns;
    private ExecutorService executorService;
    
    public CheckInRepository(Application application) {
        AppDatabase database = AppDatabase.getInstance(application);
        checkInDao = database.checkInDao();
        allCheckIns = checkInDao.getAllCheckIns();
        // Four threads means separate insert, update and delete calls may run at the same time and
        // finish in any order, e.g. an update queued after an insert for the same row can run
        // first.
        executorService = Executors.newFixedThreadPool(4);
    }
    
    public void insert(CheckIn checkIn) {
        executorService.execute(() -> checkInDao.insertCheckIn(checkIn));
    }
    
    public void update(CheckIn checkIn) {
        executorService.execute(() -> checkInDao.updateCheckIn(checkIn));
    }
    
    public void delete(CheckIn checkIn) {
        executorService.execute(() -> checkInDao.deleteCheckIn(checkIn));
    }
    
    public LiveData<List<CheckIn>> getAllCheckIns() {
        return allCheckIns;
    }
    
    /**
     * This lookup and the count below are synchronous and run on the caller's thread, unlike the
     * writes.
     */
    public CheckIn getCheckInById(int checkInId) {
        return checkInDao.getCheckInById(checkInId);
    }
    
    public LiveData<List<CheckIn>> getCheckInsByTaskId(String taskId) {
        return checkInDao.getCheckInsByTaskId(taskId);
    }
    
    public LiveData<List<CheckIn>> getCheckInsByUserId(String userId) {
        return checkInDao.getCheckInsByUserId(userId);
    }

    public int getCheckInCountByUserId(String localUserId) {
        return checkInDao.getCheckInCountByUserId(localUserId);
    }
    
    public LiveData<List<CheckIn>> getCheckInsByUserIdAndTimeRange(String userId, long startTime, long endTime) {
        return checkInDao.getCheckInsByUserIdAndTimeRange(userId, startTime, endTime);
    }
}
