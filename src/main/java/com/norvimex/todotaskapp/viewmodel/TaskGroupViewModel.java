/*
 * Thin ViewModel over TaskGroupRepository: inserts, updates, deletes and lookups go straight to
 * the repository, and the only state kept is the list of all groups fetched once at construction.
 */
package com.norvimex.todotaskapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norvimex.todotaskapp.model.TaskGroup;
import com.norvimex.todotaskapp.repository.TaskGroupRepository;

import androidx.annotation.NonNull;

import java.util.List;

public class TaskGroupViewModel extends AndroidViewModel {
    private TaskGroupRepository repository;
    /**
     * Fetched once in the constructor, so every call to getAllTaskGroups returns the same LiveData
     * instance.
     */
    private LiveData<List<TaskGroup>> allTaskGroups;
    
    public TaskGroupViewModel(@NonNull Application application) {
        super(application);
        repository = new TaskGroupRepository(application);
        allTaskGroups = repository.getAllTaskGroups();
    }
    
    public LiveData<List<TaskGroup>> getAllTaskGroups() {
        return allTaskGroups;
    }
    
    /**
     * Not cached: each call asks the repository again.
     */
    public LiveData<List<TaskGroup>> getTaskGroupsByCreator(String creatorId) {
        return repository.getTaskGroupsByCreator(creatorId);
    }
    
    public void insert(TaskGroup taskGroup) {
        repository.insert(taskGroup);
    }
    
    public void update(TaskGroup taskGroup) {
        repository.update(taskGroup);
    }
    
    public void delete(TaskGroup taskGroup) {
        repository.delete(taskGroup);
    }
    
    /**
     * Returns a plain TaskGroup at call time rather than LiveData, so the caller gets no later
     * changes.
     */
    public TaskGroup getTaskGroupById(int groupId) {
        return repository.getTaskGroupById(groupId);
    }
}
