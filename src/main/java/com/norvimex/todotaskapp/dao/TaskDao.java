/*
 * Room data access for the tasks table. Every list query returns LiveData ordered by startTime,
 * earliest first. Lists can cover all tasks or be filtered by completion flag, owner, group or
 * assignee. getTaskById and the two counts are synchronous and must run off the main thread.
 */
package com.norvimex.todotaskapp.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.norvimex.todotaskapp.model.Task;

import java.util.List;

@Dao
public interface TaskDao {
    @Insert
    void insertTask(Task task);

    @Update
    void updateTask(Task task);

    @Delete
    void deleteTask(Task task);

    @Query("SELECT * FROM tasks ORDER BY startTime")
    LiveData<List<Task>> getAllTasks();

    /**
     * Room stores a boolean as an integer, so 0 selects unfinished tasks and 1 finished ones.
     */
    @Query("SELECT * FROM tasks WHERE completed = 0 ORDER BY startTime")
    LiveData<List<Task>> getUncompletedTasks();

    @Query("SELECT * FROM tasks WHERE completed = 1 ORDER BY startTime")
    LiveData<List<Task>> getCompletedTasks();

    /**
     * Returns null when no task has that id.
     */
    @Query("SELECT * FROM tasks WHERE id = :taskId")
    Task getTaskById(int taskId);

    @Query("SELECT * FROM tasks WHERE userId = :userId ORDER BY startTime")
    LiveData<List<Task>> getTasksByUserId(String userId);

    @Query("SELECT * FROM tasks WHERE groupId = :groupId ORDER BY startTime")
    LiveData<List<Task>> getTasksByGroupId(String groupId);

    /**
     * Filters on assignedTo rather than userId, so it lists tasks given to the user, not those the
     * user owns.
     */
    @Query("SELECT * FROM tasks WHERE assignedTo = :userId ORDER BY startTime")
    LiveData<List<Task>> getTasksAssignedToUser(String userId);

    @Query("SELECT COUNT(*) FROM tasks")
    int getTaskCount();

    @Query("SELECT COUNT(*) FROM tasks WHERE completed = 1")
    int getCompletedTaskCount();
}
