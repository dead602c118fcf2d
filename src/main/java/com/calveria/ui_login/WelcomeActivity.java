/*
 * Splash screen that uses a message request as a start-up check before entering MainActivity.
 * initView asks MsgPersenter for messages with "-1", and whichever callback answers decides the
 * stored "login" flag: getMsg stores true, toast stores false. In both cases a one-shot Timer
 * opens MainActivity after 1000 ms, closes this screen and cancels itself. getMsg1 and notifyUI do
 * nothing here.
 */
package com.calveria.ui_login;

import android.content.Intent;
import android.view.View;

import com.calveria.MainActivity;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.enpty.Msg1Data;
import com.calveria.enpty.MsgData;
import com.calveria.ui_message.presenter.MsgPersenter;
import com.calveria.ui_message.view.MsgView;
import com.calveria.utils.SpfUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity implements MsgView {

    private MsgPersenter persenter;

    @Override
    protected int getLayoutId() {

        // The startup image is put on the window's decor view as its background, alongside
        // returning the layout id.
        getWindow().getDecorView().setBackgroundResource(R.mipmap.startup);

        return R.layout.activity_welcome;

    }

    @Override
    protected void initView() {

        persenter=new MsgPersenter(this);
        persenter.getMsg(this,"-1");

    }

    @Override
    protected void bindView() {


    }

    @Override
    protected void initData() {


    }

    @Override
    protected void widgetClick(View v) {

    }

    @Override
    public void toast(String toast) {

        // The task runs on the Timer's own background thread, not the UI thread. Cancelling the
        // Timer after its single run lets that thread end.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                SpfUtils.put(WelcomeActivity.this, "login", false);
                timer.cancel();
            }
        };
        timer.schedule(task, 1000);


    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void getMsg(MsgData msgData) {



        // Same 1000 ms delay as the failure path in toast; only the stored "login" value differs.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                SpfUtils.put(WelcomeActivity.this, "login", true);
                timer.cancel();

            }
        };
        timer.schedule(task, 1000);

    }

    @Override
    public void getMsg1(Msg1Data msgData) {

    }
}
