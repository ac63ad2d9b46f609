/*
 * Room data access for the check_ins table: insert, update and delete by entity, plus lookups by
 * id, task or user and a per-user count. Every list query returns LiveData, which Room re-runs
 * when the table changes, with the newest checkInTime first. getCheckInById and the count return
 * plain values, so they run synchronously and Room rejects them on the main thread by default.
 */
package com.norvimex.todotaskapp.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.norvimex.todotaskapp.model.CheckIn;

import java.util.List;

@Dao
public interface CheckInDao {
    @Insert
    void insertCheckIn(CheckIn checkIn);

    @Update
    void updateCheckIn(CheckIn checkIn);

    @Delete
    void deleteCheckIn(CheckIn checkIn);

    @Query("SELECT * FROM check_ins ORDER BY checkInTime DESC")
    LiveData<List<CheckIn>> getAllCheckIns();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM check_ins WHERE id = :checkInId")
    CheckIn getCheckInById(int checkInId);

    @Query("SELECT * FROM check_ins WHERE taskId = :taskId ORDER BY checkInTime DESC")
    LiveData<List<CheckIn>> getCheckInsByTaskId(String taskId);

    @Query("SELECT * FROM check_ins WHERE userId = :userId ORDER BY checkInTime DESC")
    LiveData<List<CheckIn>> getCheckInsByUserId(String userId);

    /**
     * Counts all of the user's rows; 0 when there are none.
     */
    @Query("SELECT COUNT(*) FROM check_ins WHERE userId = :userId")
    int getCheckInCountByUserId(String userId);

    // 起止时间都包含在内（毫秒时间戳）
    @Query("SELECT * FROM check_ins WHERE userId = :userId AND checkInTime BETWEEN :startTime AND :endTime ORDER BY checkInTime DESC")
    LiveData<List<CheckIn>> getCheckInsByUserIdAndTimeRange(String userId, long startTime, long endTime);
}
