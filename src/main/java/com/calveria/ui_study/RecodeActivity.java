/*
 * Shows the student's study records as a vertical list. initView creates a StudyPresenter and asks
 * it for the records. The presenter answers through the StudyView callback getStudy, which copies
 * the received page into the list and builds a new adapter each time. Each row shows the course
 * cover, name, a progress badge, and study, exercise, note and duration counts.
 */
package com.calveria.ui_study;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.StudyData;
import com.calveria.ui_home.presenter.StudyPresenter;
import com.calveria.ui_home.view.StudyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the study record list; the data comes from StudyPresenter.getStudy, which is called with an
 * empty second argument.
 */
public class RecodeActivity extends BaseActivity implements StudyView {


    private XRecyclerView recycler;
    /**
     * The adapter is built only inside getStudy, so it stays null until the first response
     * arrives.
     */
    private RecyclerAdapter<StudyData.DataBean.PageListBean> adapter;
    private StudyPresenter presenter;
    /**
     * Holds the rows the adapter reads; getStudy clears and refills it rather than replacing it.
     */
    private List<StudyData.DataBean.PageListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recode;
    }

    @Override
    protected void initView() {
        setTitle("学习记录");
        recycler= (XRecyclerView) findViewById(R.id.recycler);
        presenter=new StudyPresenter(this);
        presenter.getStudy(this, "");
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
    public void getStudy(StudyData data) {
        // Each response replaces the whole list, so a second response shows only its own page and
        // never appends to the first.
        list.clear();
        list.addAll(data.getData().getPageList());
        adapter=new RecyclerAdapter<StudyData.DataBean.PageListBean>(this,list,R.layout.item_recode) {
            @Override
            public void convert(RecycleHolder holder, StudyData.DataBean.PageListBean data, int position) {
                holder.setImagecNet(R.id.img_corse,data.getCoverUrl());
                holder.setTextView(R.id.tx_name,data.getName());
                // The badge has three states: a schedule of 0 shows the start label in grey,
                // exactly 1 shows the finished label in yellow, and any other value is multiplied
                // by 100 and shown with a % sign in grey.
                if (data.getWareSchedule() == 0) {
                    holder.setTextView(R.id.tx_apply, "开始学习");
                    holder.getView(R.id.tx_apply).setBackgroundResource(R.drawable.shape_corners_line_gray_18dp);
                    holder.setTextColor(R.id.tx_apply, R.color.texthintcolar);
                } else if (data.getWareSchedule() == 1) {
                    holder.setTextView(R.id.tx_apply, "已完成");
                    holder.getView(R.id.tx_apply).setBackgroundResource(R.drawable.shape_yellow_line_18dp);
                    holder.setTextColor(R.id.tx_apply, R.color.yellow);
                } else {
                    holder.setTextView(R.id.tx_apply, data.getWareSchedule() * 100 + "%");
                    holder.getView(R.id.tx_apply).setBackgroundResource(R.drawable.shape_corners_line_gray_18dp);
                    holder.setTextColor(R.id.tx_apply, R.color.texthintcolar);
                }
                // The remark line joins three counters from the same record into one string, with
                // fixed labels between them.
                holder.setTextView(R.id.tx_remark, "学习:" + data.getStudyTimes() + "  习题:" + data.getFinishTaskCount() + "   笔记:" + data.getFinishNoteCount());
                holder.setTextView(R.id.tx_time, "专业课:" + data.getWareDuration() + "课时");
            }
        };
        // The layout manager and adapter are set on every response, and pull-to-refresh is turned
        // off, so the list only changes when getStudy is called again.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);
    }
}
