/*
 * Service and feedback menu with two rows: one opens FeelBackActivity, the other shows a
 * DialogManager confirmation dialog and, on confirm, opens the phone dialer with a preset number.
 * Both rows reach widgetClick through the click listeners set in initView.
 */
package com.calveria.ui_set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.utils.DialogManager;
import com.calveria.utils.callback.EdtCallBack;

/**
 * com.calveria.ui_set
 * 服务与反馈页面
 */

public class SeviceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sevice;
    }

    private LinearLayout lay_ansur;
    private LinearLayout lay_xt;

    @Override
    protected void initView() {
        setTitle("服务与反馈");

        lay_ansur = (LinearLayout) findViewById(R.id.lay_ansur);
        lay_xt = (LinearLayout) findViewById(R.id.lay_xt);
        lay_ansur.setOnClickListener(this);
        lay_xt.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lay_ansur:
                Intent intent = new Intent(this, FeelBackActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_xt:
                // The dialog's text value is ignored; Send acts only as the confirm step.
                DialogManager.getInstance(this).EdtDialog("拨打电话?", "", new EdtCallBack() {

                    @Override
                    public void Send(String edt_text) {
                        // ACTION_DIAL only fills the number into the dialer and leaves placing the
                        // call to the user, so no call permission is needed.
                        Intent intent2 = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "1000000000");
                        intent2.setData(data);
                        startActivity(intent2);
                    }
                });
                break;
        }
    }
}
