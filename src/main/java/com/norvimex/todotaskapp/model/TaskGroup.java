/*
 * Room entity for one group row: Room assigns id on insert, while name and creatorId are fixed by
 * the constructor because no setters exist for them.
 */
package com.norvimex.todotaskapp.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地任务分组（Room 表 task_groups）
 */
@Entity(tableName = "task_groups")
public class TaskGroup {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    // 创建者的用户ID
    private String creatorId;

    public TaskGroup(String name, String creatorId) {
        this.name = name;
        this.creatorId = creatorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }
}
