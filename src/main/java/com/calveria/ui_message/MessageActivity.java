/*
 * Serves as the message centre. At start it asks the presenter for a summary, and getMsg1 writes
 * the system-message and reply-message previews into two text views. The activity is the click
 * listener for both rows. Tapping the reply row opens AnswerActivity, and tapping the system row
 * opens SysMsgActivity. Errors from the presenter are shown as toasts, and the list callback
 * getMsg is left empty here.
 */
package com.calveria.ui_message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.enpty.Msg1Data;
import com.calveria.enpty.MsgData;
import com.calveria.ui_message.presenter.MsgPersenter;
import com.calveria.ui_message.view.MsgView;

public class MessageActivity extends BaseActivity implements MsgView {


    private LinearLayout lay_ansur;
    private LinearLayout lay_xt;
    private TextView tx_xtmsg;
    private MsgPersenter persenter;
    private TextView tx_ansuer;

    @Override
    public void toast(String toast) {
        showToast(toast);
    }

    @Override
    public void notifyUI() {
    }

    @Override
    public void getMsg(MsgData msgData) {

    }

    /**
     * Fills both preview texts from the one summary reply.
     */
    @Override
    public void getMsg1(Msg1Data msgData) {
        tx_xtmsg.setText(msgData.getData().getSystemMessageContent());
        tx_ansuer.setText(msgData.getData().getQuizMessageContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        setTitle("消息中心");
        lay_ansur = (LinearLayout) findViewById(R.id.lay_ansur);
        lay_xt = (LinearLayout) findViewById(R.id.lay_xt);
        tx_xtmsg = (TextView) findViewById(R.id.tx_xtmsg);
        tx_ansuer = (TextView) findViewById(R.id.tx_ansuer);
        // The activity itself is registered as the click listener, and widgetClick tells the two
        // rows apart by id.
        lay_xt.setOnClickListener(this);
        lay_ansur.setOnClickListener(this);
        persenter = new MsgPersenter(this);
        // The request is made only after both text views are found, because getMsg1 writes into
        // them.
        persenter.getMsg1(this);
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
            // The reply row opens the reply list.
            case R.id.lay_ansur:
                Intent s =new Intent(this,AnswerActivity.class);
                startActivity(s);
                break;
            // The system row opens the system-message list with its delete mode.
            case R.id.lay_xt:
                Intent intent = new Intent(this, SysMsgActivity.class);
                startActivity(intent);
                break;
        }
    }
}
