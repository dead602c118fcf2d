/*
 * Score-composition screen that only inflates activity_comprise and sets its title; the
 * BaseActivity hooks for data loading, view binding and clicks are left empty.
 */
package com.calveria.ui_score;

import android.view.View;

import com.calveria.R;
import com.calveria.base.BaseActivity;

/**
 * com.calveria.ui_score
 * 成绩组成
 */

public class CompriseActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comprise;
    }

    @Override
    protected void initView() {
        setTitle("成绩构成");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void widgetClick(View v) {

    }
}
