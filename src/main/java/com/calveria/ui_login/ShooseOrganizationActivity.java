/*
 * Shows a list for choosing an organization, filled from CommonUtils.getListData through a generic
 * RecyclerAdapter bound to item_organization. Rows are laid out vertically and pull-to-refresh is
 * turned off. convert leaves each row as the layout defines it, and no click handling is wired.
 */
package com.calveria.ui_login;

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

public class ShooseOrganizationActivity extends BaseActivity   {
    private RecyclerAdapter<Data> adapter;
    private XRecyclerView recycler;
    private List<Data> list;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initView() {

        setTitle("选择助学机构");
        recycler=findViewById(R.id.recycler);
        list=CommonUtils.getListData();
        // The adapter receives the list and the item layout. convert is called per row with its
        // Data and position but writes nothing into the holder.
        adapter=new RecyclerAdapter<Data>(this,list,R.layout.item_organization) {
            @Override
            public void convert(RecycleHolder holder, Data data, int position) {


            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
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
