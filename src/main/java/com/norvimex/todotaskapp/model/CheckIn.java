/*
 * Room entity for one local check-in, linking a task id and a user id to a millisecond timestamp.
 */
package com.norvimex.todotaskapp.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地打卡记录（Room 表 check_ins）。打卡时间为毫秒时间戳。
 */
@Entity(tableName = "check_ins")
public class CheckIn {
    /**
     * A new instance has id 0 because the constructor never sets it, and Room treats 0 as unset
     * and assigns an id on insert. setId lets Room fill the id when loading rows.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String taskId;
    private String userId;
    private long checkInTime;

    public CheckIn(String taskId, String userId, long checkInTime) {
        this.taskId = taskId;
        this.userId = userId;
        this.checkInTime = checkInTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public long getCheckInTime() {
        return checkInTime;
    }
}
