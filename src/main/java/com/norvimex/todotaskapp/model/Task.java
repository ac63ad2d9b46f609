/*
 * Plain data row for one task that Room stores in the tasks table, where every field is a column.
 * Room fills in id on insert. After construction only id and completed can change, so a new task
 * starts with id 0 and completed false until it is saved or marked done.
 */
package com.norvimex.todotaskapp.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地任务（Room 表 tasks）。时间为毫秒时间戳，优先级 1 低、2 中、3 高。
 */
@Entity(tableName = "tasks")
public class Task {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String description;
    private long startTime;
    private long endTime;
    private int priority;
    private boolean completed;
    // 创建者
    private String userId;
    private String groupId;
    // 被指派的用户
    private String assignedTo;

    public Task(String title, String description, long startTime, long endTime, int priority,
                String userId, String groupId, String assignedTo) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.userId = userId;
        this.groupId = groupId;
        this.assignedTo = assignedTo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getAssignedTo() {
        return assignedTo;
    }
}
