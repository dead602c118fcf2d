/*
 * Results screen that fills a vertical XRecyclerView with the list from CommonUtils.getListData(),
 * one item_determine row per entry. All setup happens in initView. The row binder is empty, so
 * each row shows only the layout's own content.
 */
package com.calveria.ui_score;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.Data;
import com.calveria.utils.CommonUtils;

import java.util.List;

/**
 * 测评
 */

public class DetermineActivity extends BaseActivity {
@Override
protected int getLayoutId() {
        return R.layout.activity_determine;
        }

private List<Data> list;
private XRecyclerView recycler;
private RecyclerAdapter<Data> adapter;

@Override
protected void initView() {
        setTitle("测评结果");
    recycler = (XRecyclerView) findViewById(R.id.recycler);
    // The list is fetched once here and handed to the adapter; initData does not reload it.
    list = CommonUtils.getListData();
    adapter = new RecyclerAdapter<Data>(this, list, R.layout.item_determine) {

        // Called per visible row; nothing from data is written into the holder.
        @Override
        public void convert(RecycleHolder holder, Data data, int position) {

        }
    };

    recycler.setLayoutManager(new LinearLayoutManager(this));
    // Pull-to-refresh is disabled, since nothing in this screen would refresh the list.
    recycler.setPullRefreshEnabled(false);
    recycler.setAdapter(adapter);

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
