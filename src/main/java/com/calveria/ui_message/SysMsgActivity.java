/*
 * Lists system messages and offers a delete mode. Each row holds two flags: isdelete switches the
 * row into edit mode, and isclike marks it as selected. tx_save toggles edit mode for all rows and
 * shows the select-all bar. In edit mode a row cannot be opened and shows a selection icon
 * instead. Selections build the comma-separated ids string. tx_detele sends ids to the presenter's
 * delete. When it succeeds, notifyUI clears ids and reloads the list. nomoudatas, ids and adapter
 * are shared by the click handlers and the row binder.
 */
package com.calveria.ui_message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.Msg1Data;
import com.calveria.enpty.MsgData;
import com.calveria.ui_message.presenter.MsgPersenter;
import com.calveria.ui_message.view.MsgView;
import com.calveria.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SysMsgActivity extends BaseActivity implements MsgView {

    private List<MsgData.DataBean.PageListBean> nomoudatas;
    private XRecyclerView recycler;
    private RecyclerAdapter<MsgData.DataBean.PageListBean> adapter;
    private LinearLayout lay_all;
    private ImageView imag_all;
    private TextView bt_save;
    private TextView tx_detele;
    /**
     * ids holds the comma-separated ids of the selected messages, and "" means none is selected.
     */
    private String ids = "";
    private MsgPersenter msgPersenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sysmsg;
    }

    @Override
    protected void initView() {
        setTitle("系统消息");
        lay_all = (LinearLayout) findViewById(R.id.lay_all);
        imag_all = (ImageView) findViewById(R.id.imag_all);
        tx_detele = (TextView) findViewById(R.id.tx_detele);
        imag_all.setOnClickListener(this);
        tx_detele.setOnClickListener(this);
        bt_save = (TextView) findViewById(R.id.tx_save);
        recycler = (XRecyclerView) findViewById(R.id.recycler);
        nomoudatas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setPullRefreshEnabled(false);
        bt_save.setOnClickListener(this);
        bt_save.setText("删除");
        msgPersenter = new MsgPersenter(this);
        // System messages are requested with type "0", and the same type is used again on reload.
        msgPersenter.getMsg(this,"0");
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
            case R.id.imag_all:
                // Select-all marks every row and joins their ids. For ids 5, 8 and 9 this gives
                // "5,8,9", because the first item gets no leading comma.
                ids = "";
                for (int i = 0; i < nomoudatas.size(); i++) {
                    nomoudatas.get(i).setIsclike(1);
                    ids += (i == 0 ? "" : ",") + nomoudatas.get(i).getId();
                }
                // adapter stays null until the first reply arrives, so the redraw is skipped
                // before then.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tx_detele:
                // With nothing selected, a toast is shown and no request is made.
                if (ids.equals("")){
                    showToast("请选择一条消息");
                }else {
                    msgPersenter.delete(this,ids);
                }
                break;
            case R.id.tx_save:
                // The button label itself holds the mode: "取消" means edit mode is on.
                if (bt_save.getText().equals("取消")) {
                    lay_all.setVisibility(View.GONE);
                    bt_save.setText("删除");
                    // Leaving edit mode resets only isdelete, so isclike and ids keep their
                    // values.
                    for (int i = 0; i < nomoudatas.size(); i++) {
                        nomoudatas.get(i).setIsdelete(0);
                    }
                } else {
                    lay_all.setVisibility(View.VISIBLE);
                    bt_save.setText("取消");
                    for (int i = 0; i < nomoudatas.size(); i++) {
                        nomoudatas.get(i).setIsdelete(1);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void toast(String toast) {
        showToast(toast);
    }

    @Override
    public void notifyUI() {
        // ids is cleared before the reload, so ids from the old list are not sent with the new
        // one.
        ids = "";
        msgPersenter.getMsg(this,"0");
    }

    @Override
    public void getMsg(MsgData msgData) {
        // The reply's list becomes nomoudatas itself, so the select loops and the adapter work on
        // the same objects. A null page list becomes an empty list.
        nomoudatas = msgData.getData().getPageList() == null ? new ArrayList<MsgData.DataBean.PageListBean>() : msgData.getData().getPageList();
        adapter = new RecyclerAdapter<MsgData.DataBean.PageListBean>(this, nomoudatas, R.layout.item_sysmsg) {
            @Override
            public void convert(RecycleHolder holder, final MsgData.DataBean.PageListBean data, int position) {
                // With isdelete 0 the row is in normal mode: it can be clicked to open the detail
                // screen, and its selection parts are hidden.
                if (data.getIsdelete() == 0) {
                    holder.getView(R.id.lay_msg).setClickable(true);
                    holder.getView(R.id.tx_noyong).setVisibility(View.GONE);
                    holder.getView(R.id.img_selecet).setVisibility(View.GONE);
                    holder.getView(R.id.lay_msg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(SysMsgActivity.this, MessageDetailActivity.class);
                            i.putExtra("id", data.getId() + "");
                            i.putExtra("name", data.getTitle());
                            i.putExtra("content", data.getContent());
                            // The time is formatted here, and MessageDetailActivity shows it
                            // unchanged.
                            i.putExtra("time", TimeUtils.getTimeFormatText(Long.valueOf(data.getPublishTime())));
                            startActivity(i);
                        }
                    });
                } else {
                    // In edit mode the row ignores clicks and shows tx_noyong. The icon is ok3
                    // when the row is selected and ok2 otherwise.
                    holder.getView(R.id.lay_msg).setClickable(false);
                    holder.getView(R.id.tx_noyong).setVisibility(View.VISIBLE);
                    if (data.getIsclike() == 0) {
                        holder.setImageResource(R.id.img_selecet, R.mipmap.ok2);
                    } else {
                        holder.setImageResource(R.id.img_selecet, R.mipmap.ok3);
                    }
                    holder.getView(R.id.img_selecet).setVisibility(View.VISIBLE);
                }

                holder.setTextView(R.id.tx_name, data.getTitle());
                holder.setTextView(R.id.tx_time, TimeUtils.getTimeFormatText(Long.valueOf(data.getPublishTime())));
                holder.setTextView(R.id.tx_content, data.getContent());
                // Tapping an icon selects only this row: all flags are cleared, this one is set,
                // ids becomes its id alone, and every row is redrawn. A previous select-all is
                // replaced by this.
                holder.getView(R.id.img_selecet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (MsgData.DataBean.PageListBean b : nomoudatas) {
                            b.setIsclike(0);
                        }
                        data.setIsclike(1);
                        ids = data.getId() + "";
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void getMsg1(Msg1Data msgData) {

    }
}
