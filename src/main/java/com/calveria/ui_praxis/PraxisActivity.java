/*
 * Shows a list of courses for exercise tutoring and opens the exercise list of the tapped course.
 * initView creates a StudyPresenter and requests the study data with an empty argument. The
 * presenter answers through getStudy, which refills the backing list, builds a fresh adapter bound
 * to it and attaches that adapter to the recycler. Tapping a row passes that course's id to
 * PraxisDetailActivity.
 */
package com.calveria.ui_praxis;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.StudyData;
import com.calveria.ui_home.presenter.StudyPresenter;
import com.calveria.ui_home.view.StudyView;

import java.util.ArrayList;
import java.util.List;

public class PraxisActivity extends BaseActivity implements StudyView {
    private XRecyclerView recycler;
    /**
     * This adapter is replaced on every getStudy call rather than updated in place.
     */
    private RecyclerAdapter<StudyData.DataBean.PageListBean> adapter;
    private List<StudyData.DataBean.PageListBean> list;
    private StudyPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recode;
    }

    @Override
    protected void initView() {
        setTitle("习题辅导");
        recycler = (XRecyclerView) findViewById(R.id.recycler);
        presenter = new StudyPresenter(this);
        presenter.getStudy(this, "");
        list = new ArrayList<>();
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

    /**
     * toast and notifyUI are left empty, so failure messages from the presenter produce no visible
     * output on this screen.
     */
    @Override
    public void toast(String toast) {
    }

    @Override
    public void notifyUI() {
    }

    @Override
    public void getStudy(StudyData data) {
        // Clearing first means a repeated callback replaces the rows instead of appending
        // duplicates.
        list.clear();
        list.addAll(data.getData().getPageList());
        adapter = new RecyclerAdapter<StudyData.DataBean.PageListBean>(this, list, R.layout.item_recode) {
            @Override
            public void convert(RecycleHolder holder, StudyData.DataBean.PageListBean data, int position) {
                holder.setImagecNet(R.id.img_corse, data.getCoverUrl());
                holder.setTextView(R.id.tx_name, data.getName());
                // wareSchedule picks the status label and style. Exactly 0 gets the start label in
                // gray, and exactly 1 gets the finished label in yellow. Any other value is
                // multiplied by 100 and shown with a percent sign, so 0.4 becomes 40 before the
                // sign is appended.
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
                holder.setTextView(R.id.tx_remark, "习题:" + data.getFinishTaskCount());
                holder.setTextView(R.id.tx_time, "专业课:" + data.getWareDuration() + "课时");
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Because of the header offset, tapping adapter position 1 reads list index 0. The
                // course id is sent as a string under the key id, which PraxisDetailActivity reads
                // back.
                Intent i = new Intent(PraxisActivity.this, PraxisDetailActivity.class);
                // positions are offset by one for the recycler's header
                i.putExtra("id", list.get(position - 1).getCourseId() + "");
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so the list is filled only by the request made in initView.
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);
    }
}
