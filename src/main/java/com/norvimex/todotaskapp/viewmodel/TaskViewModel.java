/*
 * Gives the UI task data from TaskRepository. Three lists (all, uncompleted and completed) are
 * fetched once in the constructor and cached. The per-group, per-user and per-assignee queries and
 * all writes go straight to the repository on each call. The lookup by id and both counts return
 * plain values rather than LiveData.
 */
package com.norvimex.todotaskapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norvimex.todotaskapp.model.Task;
import com.norvimex.todotaskapp.repository.TaskRepository;

import androidx.annotation.NonNull;

import java.util.List;

public class TaskViewModel extends AndroidViewModel {
    private TaskRepository repository;
    private LiveData<List<Task>> allTasks;
    private LiveData<List<Task>> uncompletedTasks;
    private LiveData<List<Task>> completedTasks;
    
    public TaskViewModel(@NonNull Application application) {
        super(application);
        repository = new TaskRepository(application);
        // Each cached LiveData is created here once, so every observer of a getter shares the same
        // instance for the ViewModel's lifetime.
        allTasks = repository.getAllTasks();
        uncompletedTasks = repository.getUncompletedTasks();
        completedTasks = repository.getCompletedTasks();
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
     * Not cached: the repository is queried again on every call, with groupId passed as the String
     * given.
     */
    public LiveData<List<Task>> getTasksByGroupId(String groupId) {
        return repository.getTasksByGroupId(groupId);
    }
    
    public LiveData<List<Task>> getTasksByUserId(String userId) {
        return repository.getTasksByUserId(userId);
    }
    
    public LiveData<List<Task>> getTasksAssignedToUser(String userId) {
        return repository.getTasksAssignedToUser(userId);
    }
    
    public void insert(Task task) {
        repository.insert(task);
    }
    
    public void update(Task task) {
        repository.update(task);
    }
    
    public void delete(Task task) {
        repository.delete(task);
    }
    
    public Task getTaskById(int taskId) {
        return repository.getTaskById(taskId);
    }
    
    /**
     * The count reflects the moment of the call; as a plain int, it gives the caller no notice of
     * later changes.
     */
    public int getTaskCount() {
        return repository.getTaskCount();
    }
    
    public int getCompletedTaskCount() {
        return repository.getCompletedTaskCount();
    }
}
