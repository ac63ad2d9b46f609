/*
 * Room data access for the task_groups table: entity insert, update and delete, and lists ordered
 * by id as LiveData. getTaskGroupById runs synchronously and returns null when absent.
 */
package com.norvimex.todotaskapp.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.norvimex.todotaskapp.model.TaskGroup;

import java.util.List;

@Dao
public interface TaskGroupDao {
    @Insert
    void insertTaskGroup(TaskGroup taskGroup);

    @Update
    void updateTaskGroup(TaskGroup taskGroup);

    @Delete
    void deleteTaskGroup(TaskGroup taskGroup);

    @Query("SELECT * FROM task_groups ORDER BY id")
    LiveData<List<TaskGroup>> getAllTaskGroups();

    @Query("SELECT * FROM task_groups WHERE id = :taskGroupId")
    TaskGroup getTaskGroupById(int taskGroupId);

    @Query("SELECT * FROM task_groups WHERE creatorId = :creatorId ORDER BY id")
    LiveData<List<TaskGroup>> getTaskGroupsByCreator(String creatorId);
}
