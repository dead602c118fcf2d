/*
 * About screen opened from SetActivity; it inflates activity_about and sets its title, with the
 * other BaseActivity hooks left empty.
 */
package com.calveria.ui_set;

import android.view.View;

import com.calveria.R;
import com.calveria.base.BaseActivity;

/**
 * com.calveria.ui_set
 */

public class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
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
