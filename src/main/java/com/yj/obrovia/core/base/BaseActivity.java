package com.yj.obrovia.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A page of the help-earn SDK: its layout (onBindLayout) is shown, then initData fills it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int onBindLayout();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onBindLayout());
        initData();
    }
}
