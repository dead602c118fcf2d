/*
 * Shows one message from the intent extras: its title, its content and an already formatted time.
 * It also sends the id to the presenter's getDetail. Every MsgView callback here is empty, so the
 * reply to that call changes nothing on screen.
 */
package com.calveria.ui_message;

import android.view.View;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.enpty.Msg1Data;
import com.calveria.enpty.MsgData;
import com.calveria.ui_message.presenter.MsgPersenter;
import com.calveria.ui_message.view.MsgView;

public class MessageDetailActivity extends BaseActivity implements MsgView {

    private MsgPersenter persenter;
    private TextView tx_content;
    private TextView tx_time;
    private TextView tx_name;
    private String content;
    private String time;
    private String name;
    private String id;
    private String type;

    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void getMsg(MsgData msgData) {

    }

    @Override
    public void getMsg1(Msg1Data msgData) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagedetail;
    }

    @Override
    protected void initView() {
        setTitle("消息详情");
        // SysMsgActivity puts the id in as a string and the time as ready-made text, so both are
        // shown without further conversion.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
        persenter = new MsgPersenter(this);
        tx_time = (TextView) findViewById(R.id.tx_time);
        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_content = (TextView) findViewById(R.id.tx_content);
        tx_content.setText(content);
        tx_name.setText(name);
        tx_time.setText(time);
        // This is called after the text views are filled, and nothing is done with its result.
        persenter.getDetail(this,id);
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
