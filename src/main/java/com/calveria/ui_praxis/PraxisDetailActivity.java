/*
 * Lists the exercises of one course and opens a finished exercise in WebActivity. The course id
 * arrives as the string extra id, and PraxisPersenter fetches the exercises for it. getPraxis then
 * replaces the backing list and installs a new adapter on the recycler.
 */
package com.calveria.ui_praxis;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.PraxisData;
import com.calveria.ui_praxis.presenter.PraxisPersenter;
import com.calveria.ui_praxis.view.PraxisView;
import com.calveria.ui_video.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class PraxisDetailActivity extends BaseActivity implements PraxisView {
    private XRecyclerView recycler;
    private RecyclerAdapter<PraxisData.DataBean> adapter;
    private List<PraxisData.DataBean> list;
    private String id;
    private PraxisPersenter persenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praxisdetail;
    }

    @Override
    protected void initView() {
        setTitle("课程习题");
        // getStringExtra yields null when the extra is missing, and that null is passed on as the
        // course id.
        id = getIntent().getStringExtra("id");
        persenter = new PraxisPersenter(this);
        persenter.getPraxis(this, id);
        recycler = (XRecyclerView) findViewById(R.id.recycler);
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

    @Override
    public void toast(String toast) {
    }

    @Override
    public void notifyUI() {
    }

    @Override
    public void getPraxis(PraxisData data) {
        // Rows are replaced on each callback. No header offset is applied, because clicks are
        // handled on each row's own view, not by adapter position.
        list.clear();
        list.addAll(data.getData());
        adapter = new RecyclerAdapter<PraxisData.DataBean>(this, list, R.layout.item_praxisdetail) {
            @Override
            public void convert(RecycleHolder holder, PraxisData.DataBean data, int position) {
                holder.setTextView(R.id.tx_prxisname, data.getName());
                // a positive id marks a finished task
                if (data.getId() <= 0) {
                    holder.setTextView(R.id.tx_type, "未完成");
                } else {
                    holder.setTextView(R.id.tx_type, "已完成");
                }
                // The listener is set again every time a row is bound, so a recycled view carries
                // the listener for its current item.
                holder.getView(R.id.lay_praxis).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.getId() > 0) {
                            Intent i = new Intent(PraxisDetailActivity.this, WebActivity.class);
                            // The exercise id goes to WebActivity as a string under workId, while
                            // ids of 0 or below only show a toast.
                            i.putExtra("workId", "" + data.getId());
                            startActivity(i);
                        }else {
                            showToast("还未完成,不能查看");
                        }
                    }
                });
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);
    }
}
