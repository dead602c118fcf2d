/*
 * Shows the list of replies to the user's messages. At start it asks the presenter for messages by
 * a type string. Each getMsg callback clears the list, refills it from the reply's page list and
 * builds a new adapter. That adapter fills each row with the stored nickname, the content, the
 * formatted publish time and the title. tx_more serves as a link that asks for "-1" messages, and
 * as a "no data" label when the reply has no page list.
 */
package com.calveria.ui_message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.MsgData;
import com.calveria.ui_message.presenter.AnswerPresenter;
import com.calveria.ui_message.view.AnswerView;
import com.calveria.utils.CommonUtils;
import com.calveria.utils.SpfUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerActivity extends BaseActivity implements AnswerView {


    private XRecyclerView recycler;
    private List<MsgData.DataBean.PageListBean> nomoudatas;
    private RecyclerAdapter<MsgData.DataBean.PageListBean> adapter;
    private AnswerPresenter presenter;
    private TextView tx_more;
    private int type =0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    /**
     * toast and notifyUI do nothing, so request errors show no message on this screen.
     */
    @Override
    public void toast(String toast) {
    }

    @Override
    public void notifyUI() {

    }

    @Override
    protected void initView() {
        setTitle("留言回复");
        presenter = new AnswerPresenter(this);
        tx_more = (TextView) findViewById(R.id.tx_more);
        tx_more.setOnClickListener(this);
        type = -1;
        if (type==0){
            presenter.getMsg(this,type+"");
            tx_more.setVisibility(View.VISIBLE);
        }else {
            presenter.getMsg(this,type+"");
            tx_more.setVisibility(View.GONE);
        }
        recycler = (XRecyclerView) findViewById(R.id.recycler);
        nomoudatas = new ArrayList<>();
        recycler.setPullRefreshEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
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
            case R.id.tx_more:
                // Tapping tx_more asks for type "-1" and hides the link.
                presenter.getMsg(context, "-1");
                tx_more.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each reply replaces the whole list and its adapter, so no paging or appending takes place.
     */
    @Override
    public void getMsg(MsgData msgData) {
        nomoudatas.clear();
        if (msgData.getData().getPageList() != null) {
            nomoudatas.addAll(msgData.getData().getPageList());
        }
        // A null page list leaves the list empty and reuses tx_more to show a "no data" text.
        if (msgData.getData().getPageList()==null) {
            tx_more.setVisibility(View.VISIBLE);
            tx_more.setText("暂时没有数据");
        }
        adapter = new RecyclerAdapter<MsgData.DataBean.PageListBean>(this, nomoudatas, R.layout.item_answer) {
            @Override
            public void convert(RecycleHolder holder, MsgData.DataBean.PageListBean data, int position) {
                // The name column shows the current user's nickname, which login saved under
                // "nick", not a field of the message.
                holder.setTextView(R.id.tx_name,(String) SpfUtils.get(AnswerActivity.this,"nick",""));
                holder.setTextView(R.id.tx_content,data.getContent());
                // The publish time is turned into a string before CommonUtils formats it.
                holder.setTextView(R.id.tx_time, CommonUtils.formatDateTime(data.getPublishTime()+""));
                holder.setTextView(R.id.tx_context,data.getTitle());
            }
        };
        recycler.setAdapter(adapter);
    }

}
