package com.norvimex.todotaskapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类：onCreate中先初始化视图（子类在此设置布局），再加载数据
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupData();
    }

    /**
     * 初始化视图，子类在此inflate并setContentView
     */
    public void initViews() {
    }

    /**
     * 加载数据，在initViews之后调用
     */
    public void setupData() {
    }
}
