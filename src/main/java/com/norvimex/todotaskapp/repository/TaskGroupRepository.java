/*
 * Wraps the task-group DAO: inserts, updates and deletes are queued on a four-thread pool and
 * return at once, and reads delegate to the DAO. The all-groups LiveData is obtained once in the
 * constructor and reused on every call.
 */
package com.norvimex.todotaskapp.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norvimex.todotaskapp.dao.TaskGroupDao;
import com.norvimex.todotaskapp.database.AppDatabase;
import com.norvimex.todotaskapp.model.TaskGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskGroupRepository {
    private TaskGroupDao taskGroupDao;
    private LiveData<List<TaskGroup>> allTaskGroups;
    private ExecutorService executorService;
    
    public TaskGroupRepository(Application application) {
        AppDatabase database = AppDatabase.getInstance(application);
        taskGroupDao = database.taskGroupDao();
        allTaskGroups = taskGroupDao.getAllTaskGroups();
        // With four threads, writes are not ordered against each other; a delete issued right
        // after an insert may run before it.
        executorService = Executors.newFixedThreadPool(4);
    }
    
    public void insert(TaskGroup taskGroup) {
        executorService.execute(() -> taskGroupDao.insertTaskGroup(taskGroup));
    }
    
    public void update(TaskGroup taskGroup) {
        executorService.execute(() -> taskGroupDao.updateTaskGroup(taskGroup));
    }
    
    public void delete(TaskGroup taskGroup) {
        executorService.execute(() -> taskGroupDao.deleteTaskGroup(taskGroup));
    }
    
    public LiveData<List<TaskGroup>> getAllTaskGroups() {
        return allTaskGroups;
    }
    
    /**
     * Returns a plain object on the calling thread, not LiveData, so it blocks that thread for the
     * query.
     */
    public TaskGroup getTaskGroupById(int taskGroupId) {
        return taskGroupDao.getTaskGroupById(taskGroupId);
    }
    
    public LiveData<List<TaskGroup>> getTaskGroupsByCreator(String userId) {
        return taskGroupDao.getTaskGroupsByCreator(userId);
    }
}
