/*
 * Searches courses by keyword and keeps a search history in the private SharedPreferences file
 * "data" under the key "his", stored as one string with each term followed by #. initView loads
 * that history into the his list and renders each term as a tappable chip in a FlexboxLayout.
 * Tapping a chip or the search icon calls CorsePersenter.searchClass, and getSearch then hides the
 * history and lists the results, each opening ClassDetailActivity with its course id. New terms
 * are saved before the request is sent, but chips are only built when the screen is created.
 */
package com.calveria.ui_study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.ClassData;
import com.calveria.enpty.CorseDataD;
import com.calveria.enpty.SearchData;
import com.calveria.ui_study.presenter.CorsePersenter;
import com.calveria.ui_study.view.CorseView;

import java.util.ArrayList;
import java.util.List;

public class ClassSearchActivity extends BaseActivity implements CorseView {
    private FlexboxLayout layout;
    private XRecyclerView recycler;
    private TextView tx_cancel, tx_his;
    private EditText edt_search;
    private ImageView img_search;

    /**
     * History as loaded at creation; chip listeners read from this array, while his holds the
     * loaded terms plus any added since.
     */
    private String[] strings;
    private RecyclerAdapter<SearchData.DataBean.PageListBean> adapter;
    private List<SearchData.DataBean.PageListBean> list;
    private CorsePersenter persenter;
    private List<String> his = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classsearch;
    }

    @Override
    protected void initView() {
        layout = findViewById(R.id.flexbox);
        img_search = findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        recycler = findViewById(R.id.recycler);
        edt_search = findViewById(R.id.edt_search);
        tx_cancel = findViewById(R.id.tx_cancel);
        tx_cancel.setOnClickListener(this);
        tx_his = findViewById(R.id.tx_his);
        list = new ArrayList<>();
        strings = getSharedPreference("his");

        persenter = new CorsePersenter(this);
        if (strings != null) {
            // finalI copies the loop index because the anonymous listener can only capture
            // effectively final locals.
            for (int i = 0; i < strings.length; i++) {
                layout.setVisibility(View.VISIBLE);
                TextView textView = new TextView(ClassSearchActivity.this);
                FlexboxLayout.LayoutParams ll = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setMargins(35, 10, 35, 10);//4个参数按顺序分别是左上右下
                textView.setText(strings[i]);
                his.add(strings[i]);
                textView.setPadding(10, 10, 10, 10);
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        persenter.searchClass(ClassSearchActivity.this, strings[finalI]);
                    }
                });
                textView.setBackgroundResource(R.drawable.shape_corners_line_gray_5dp);
                textView.setLayoutParams(ll);
                layout.addView(textView);
            }
        } else {
            layout.setVisibility(View.GONE);
        }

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
            case R.id.img_search:
                // An empty box shows a prompt and sends nothing; whitespace-only text is still
                // searched and saved.
                if (edt_search.getText().toString().equals("")) {
                    showToast("请输入搜索内容");
                } else {
                    addshareprefrence();
                    persenter.searchClass(ClassSearchActivity.this, edt_search.getText().toString());
                }

                break;
            case R.id.tx_cancel:
                finish();
                break;
        }
    }

    /**
     * Splitting "a#b#" gives [a, b] because String.split drops trailing empty strings. When
     * nothing is stored, the default gives a single empty element, which is reported as null so
     * callers treat it as no history.
     */
    public String[] getSharedPreference(String key) {
        String regularEx = "#";
        String str = "";
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        str = sp.getString(key, "");
        String[] values = str.split(regularEx);
        if (values[0].equals("")) {
            values = null;
        }
        return values;
    }

    public void setSharedPreference(String key, String[] values) {
        String regularEx = "#";
        String str = "";
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        // A null or empty array writes nothing, so the previous value stays. Otherwise every term
        // gets a trailing #, so [java, math] becomes "java#math#", and commit writes
        // synchronously.
        if (values != null && values.length > 0) {
            for (String value : values) {
                str += value;
                str += regularEx;
            }

            SharedPreferences.Editor et = sp.edit();
            et.putString(key, str);
            et.commit();
        }
    }

    public void deleteSharePredPreference(String key) {
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        // clear removes every entry in the "data" file, not only the given key, which is ignored.
        et.clear().commit();

    }

    /**
     * Appends the current query to his only if no equal entry exists, then rewrites the whole
     * list. With his = [java] and the query math, the stored value becomes "java#math#"; searching
     * java again leaves it unchanged.
     */
    private void addshareprefrence() {
        if (edt_search.getText().toString() != null) {
            if (his.size() != 0) {
                Boolean istrue = true;
                for (int i = 0; i < his.size(); i++) {
                    if (edt_search.getText().toString().equals(his.get(i))) {
                        istrue = false;
                    }
                }
                if (istrue) {
                    his.add(edt_search.getText().toString());
                }

            } else {
                his.add(edt_search.getText().toString());
            }

            String[] arrString = his.toArray(new String[0]);
            setSharedPreference("his", arrString);
        }


    }

    /**
     * Presenter messages are not shown on this screen.
     */
    @Override
    public void toast(String toast) {

    }


    @Override
    public void notifyUI() {

    }

    @Override
    public void getCorse(CorseDataD data) {

    }

    @Override
    public void getClassDetail(ClassData data) {

    }

    @Override
    public void getType(int type) {

    }

    @Override
    public void getSearch(SearchData data) {
        layout.setVisibility(View.GONE);
        tx_his.setVisibility(View.GONE);
        // The list is replaced rather than appended to, and a new adapter is built for every
        // result, so earlier results are discarded.
        list.clear();
        list.addAll(data.getData().getPageList());
        adapter = new RecyclerAdapter<SearchData.DataBean.PageListBean>(this, list, R.layout.item_list) {

            @Override
            public void convert(RecycleHolder holder, SearchData.DataBean.PageListBean data, int position) {
                holder.setImageNet(R.id.img_book, data.getCoverUrl());
                holder.setTextView(R.id.tx_name, data.getName());
                holder.setTextView(R.id.tx_type, "专业课·" + data.getWareCount() + "课时");
                holder.setTextView(R.id.tx_num, data.getSelectCount() + "");
                holder.setTextView(R.id.tx_content, data.getSummary());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(ClassSearchActivity.this, ClassDetailActivity.class);
                // The click position is one past the list index, so position 1 opens list element
                // 0.
                i.putExtra("id", list.get(position - 1).getId() + "");
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(ClassSearchActivity.this));
        // Pull-to-refresh is turned off, so a new search is the only way to reload.
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);
    }
}
