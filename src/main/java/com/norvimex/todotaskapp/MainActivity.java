/*
 * Hosts the app's four top-level screens in one container. Each bottom navigation selection builds
 * a new fragment and swaps it into nav_host_fragment. On a fresh start the task tab is shown
 * first.
 */
package com.norvimex.todotaskapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvimex.todotaskapp.fragment.CheckInFragment;
import com.norvimex.todotaskapp.fragment.ProfileFragment;
import com.norvimex.todotaskapp.fragment.StatisticsFragment;
import com.norvimex.todotaskapp.fragment.TaskFragment;

/**
 * 主界面：底部导航的四个标签（任务、打卡、统计、我的），由FragmentManager在nav_host_fragment中切换
 */
public class MainActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Returning true lets the navigation bar mark the tapped item as selected. A new fragment
        // instance is created on every selection, so a tab's state is not carried over when
        // switching away and back.
        bottomNavigation.setOnItemSelectedListener(item -> {
            showFragment(createFragment(item.getItemId()));
            return true;
        });

        // 重建时FragmentManager会恢复当前的Fragment
        if (savedInstanceState == null) {
            showFragment(new TaskFragment());
        }
    }

    /**
     * 根据底部导航的菜单项创建对应的Fragment
     */
    private Fragment createFragment(int itemId) {
        // Any id not matched here, including the task item, falls through to TaskFragment. A new
        // menu item therefore needs its own branch, or it opens the task tab.
        if (itemId == R.id.nav_checkin) {
            return new CheckInFragment();
        } else if (itemId == R.id.nav_statistics) {
            return new StatisticsFragment();
        } else if (itemId == R.id.nav_profile) {
            return new ProfileFragment();
        }
        return new TaskFragment();
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container before adding the new one. commit
        // is asynchronous, so the swap happens on a later main-thread pass.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .commit();
    }
}
