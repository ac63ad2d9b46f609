package com.norvimex.todotaskapp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import g.P_2;

/**
 * Holds no state beyond the Application passed to the base class.
 */
public class UserViewModel extends AndroidViewModel {
    
    public UserViewModel(@P_2 Application application) {
        super(application);
    }
}
