/*
 * Wraps the task DAO: three task lists (all, uncompleted, completed) are obtained as LiveData once
 * in the constructor and reused, other list queries are delegated per call, and writes are queued
 * on a background executor. Queries returning a Task or a count run synchronously on the caller's
 * thread.
 */
package com.norvimex.todotaskapp.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norvimex.todotaskapp.dao.TaskDao;
import com.norvimex.todotaskapp.database.AppDatabase;
import com.norvimex.todotaskapp.model.Task;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRepository {
    private TaskDao taskDao;
    private LiveData<List<Task>> allTasks;
    private LiveData<List<Task>> uncompletedTasks;
    private LiveData<List<Task>> completedTasks;
    private ExecutorService executorService;
    
    public TaskRepository(Application application) {
        AppDatabase database = AppDatabase.getInstance(application);
        taskDao = database.taskDao();
        allTasks = taskDao.getAllTasks();
        uncompletedTasks = taskDao.getUncompletedTasks();
        completedTasks = taskDao.getCompletedTasks();
        // A single worker means writes never overlap and run one after another, at the cost of one
        // slow write delaying all later ones.
        executorService = Executors.newSingleThreadExecutor();
    }
    
    /**
     * Fire-and-forget. The executor has a single thread, so separate insert, update and delete calls
     * run in the order they were made.
     */
    public void insert(Task task) {
        executorService.execute(() -> taskDao.insertTask(task));
    }
    
    public void update(Task task) {
        executorService.execute(() -> taskDao.updateTask(task));
    }
    
    public void delete(Task task) {
        executorService.execute(() -> taskDao.deleteTask(task));
    }
    
    public LiveData<List<Task>> getAllTasks() {
        return allTasks;
    }
    
    public LiveData<List<Task>> getUncompletedTasks() {
        return uncompletedTasks;
    }
    
    public LiveData<List<Task>> getCompletedTasks() {
        return completedTasks;
    }
    
    /**
     * getTaskById and both count methods run on the calling thread and return their value directly
     * instead of through LiveData.
     */
    public Task getTaskById(int taskId) {
        return taskDao.getTaskById(taskId);
    }
    
    public LiveData<List<Task>> getTasksByUserId(String userId) {
        return taskDao.getTasksByUserId(userId);
    }
    
    public LiveData<List<Task>> getTasksByGroupId(String groupId) {
        return taskDao.getTasksByGroupId(groupId);
    }
    
    public LiveData<List<Task>> getTasksAssignedToUser(String userId) {
        return taskDao.getTasksAssignedToUser(userId);
    }
    
    public int getTaskCount() {
        return taskDao.getTaskCount();
    }
    
    /**
     * Completed and total counts come from two separate queries, so a write landing between the
     * two calls can make them disagree.
     */
    public int getCompletedTaskCount() {
        return taskDao.getCompletedTaskCount();
    }
}
