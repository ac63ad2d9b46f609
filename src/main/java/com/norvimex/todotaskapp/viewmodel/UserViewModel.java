/*
 * Holds only the Application passed to its constructor; it has no state or methods of its own.
 */
package com.norvimex.todotaskapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import androidx.annotation.NonNull;

public class UserViewModel extends AndroidViewModel {
    
    public UserViewModel(@NonNull Application application) {
        super(application);
    }
}
