/*
 * Score-query screen that inflates activity_scoredetail and sets its title; data loading, binding
 * and click handling are empty, so the layout's static content is all it shows.
 */
package com.calveria.ui_score;

import android.view.View;

import com.calveria.R;
import com.calveria.base.BaseActivity;

/**
 * com.calveria.ui_score
 * 成绩查询
 */

public class ScoreDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoredetail;
    }

    @Override
    protected void initView() {
        setTitle("成绩查询");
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
