/*
 * Lists the notes of one course, using the "id" extra as the course id for a NotePresenter
 * request. Each getNote response replaces the list contents and rebuilds the adapter. Tapping a
 * row opens NoteDetailActivity with that note's formatted time, title and content as extras.
 */
package com.calveria.ui_video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.NoteData1;
import com.calveria.ui_video.presenter.NotePresenter;
import com.calveria.ui_video.view.NoteView;
import com.calveria.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteActivity extends BaseActivity implements NoteView {


    private XRecyclerView recycler;
    /**
     * Backing list for the adapter. It is cleared and refilled on each response, so it only ever
     * holds the latest page.
     */
    private List<NoteData1.DataBean.PageListBean> list;
    private RecyclerAdapter<NoteData1.DataBean.PageListBean> adapter;
    private NotePresenter presenter;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        setTitle("习题辅导");
        id=getIntent().getStringExtra("id");
        presenter=new NotePresenter(this);
        // The request goes out before recycler and list are assigned. getNote uses both, so it
        // relies on the response arriving after initView returns.
        presenter.getNote(this,id);
        recycler= (XRecyclerView)findViewById(R.id.recycler);
        list=new ArrayList<>();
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


    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void getNote(NoteData1 noteData1) {
        list.clear();
        // An empty page list produces an empty adapter. A null one makes addAll throw.
        list.addAll(noteData1.getData().getPageList());
        // A new adapter is built on every response and replaces the previous one.
        adapter=new RecyclerAdapter<NoteData1.DataBean.PageListBean>(NoteActivity.this,list,R.layout.item_notice) {
            @Override
            public void convert(RecycleHolder holder, final NoteData1.DataBean.PageListBean data, int position) {
                // getCreateTime is formatted through TimeUtils both here and in the extra sent to
                // the detail screen.
                holder.setTextView(R.id.tx_time, TimeUtils.getTimeFormatText(data.getCreateTime()));
                holder.setTextView(R.id.tx_title,data.getTitle());
                holder.setTextView(R.id.tx_content,data.getContent());
                // The listener captures this row's data, so a recycled holder is rebound with the
                // newly bound item on every convert.
                holder.getView(R.id.lay_note).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i=new Intent(NoteActivity.this,NoteDetailActivity.class);
                            i.putExtra("time",TimeUtils.getTimeFormatText(data.getCreateTime()));
                            i.putExtra("title",data.getTitle());
                            i.putExtra("content",data.getContent());
                            startActivity(i);
                        }
                    });
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(NoteActivity.this));
        // Pull-to-refresh is off because the list changes only when the presenter delivers a new
        // response.
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);
    }
}
