/*
 * Builds the home tab, where the head_home header sits as a row of the XRecyclerView above a list
 * of courses, and a HomePersenter fills both. initView wires the header clicks and creates the
 * list and its adapter before asking the presenter for the home data, so gethome always has a list
 * to fill. gethome adds one clickable TextView per major to lay_major, then appends the courses to
 * the shared list and tells the adapter. Every resume asks again for the unread count, which
 * getMsg shows. Taps on a course or a major open a screen with that id, as text, in the "id"
 * extra.
 */
package com.calveria.ui_home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseFragment;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.HomeData;
import com.calveria.ui_home.presenter.HomePersenter;
import com.calveria.ui_home.view.HomeView;
import com.calveria.ui_login.ShooseOrganizationActivity;
import com.calveria.ui_message.MessageActivity;
import com.calveria.ui_score.CompriseActivity;
import com.calveria.ui_score.ScoreDetailActivity;
import com.calveria.ui_study.ClassDetailActivity;
import com.calveria.ui_study.ClassSearchActivity;
import com.calveria.ui_study.ListActivity;
import com.calveria.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a header with search, messages (with the unread count), scores, evaluation, organization
 * and the majors, above the list of courses.
 */
public class HomeFragment extends BaseFragment implements HomeView {

    private XRecyclerView recycler;
    private LinearLayout lay_major;
    private TextView tx_msgnum;
    private List<HomeData.CourseListBean> list;
    private RecyclerAdapter<HomeData.CourseListBean> adapter;
    private HomePersenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Inflating with a null parent drops the layout params declared in head_home, so the next
        // line sets them, making the header fill the row's width.
        View view = LayoutInflater.from(c).inflate(R.layout.head_home, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recycler = (XRecyclerView) findViewWithId(R.id.recycler);
        recycler.setPullRefreshEnabled(false);
        lay_major = (LinearLayout) view.findViewById(R.id.lay_major);
        tx_msgnum = (TextView) view.findViewById(R.id.tx_msgnum);
        view.findViewById(R.id.lay_search).setOnClickListener(this);
        view.findViewById(R.id.lay_msg).setOnClickListener(this);
        view.findViewById(R.id.tx_score).setOnClickListener(this);
        view.findViewById(R.id.tx_comprise).setOnClickListener(this);
        view.findViewById(R.id.tx_organization).setOnClickListener(this);
        recycler.addHeaderView(view);
        // The adapter holds this same list, so gethome only has to add to it and notify.
        list = new ArrayList<>();
        adapter = new RecyclerAdapter<HomeData.CourseListBean>(c, list, R.layout.item_list) {
            @Override
            public void convert(RecycleHolder holder, HomeData.CourseListBean data, int position) {
                holder.setImageNet(R.id.img_book, data.getCoverUrl());
                holder.setTextView(R.id.tx_name, data.getName());
                // For example, a wareCount of 12 shows as "专业课·12课时".
                holder.setTextView(R.id.tx_type, "专业课·" + data.getWareCount() + "课时");
                // Appending "" passes the count on as text.
                holder.setTextView(R.id.tx_num, data.getSelectCount() + "");
                holder.setTextView(R.id.tx_content, data.getSummary());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position counts every row of the XRecyclerView, so the first course is at
                // row 2 and maps to list index 0.
                Intent i = new Intent(c, ClassDetailActivity.class);
                // skip the refresh header and the head_home header
                i.putExtra("id", list.get(position - 2).getId() + "");
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(c));
        recycler.setAdapter(adapter);
        presenter = new HomePersenter(this);
        presenter.gethome(c);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    /**
     * The count is asked again on every resume; getMsg only hears of a non-zero count, so it is
     * hidden first.
     */
    @Override
    public void onResume() {
        super.onResume();
        tx_msgnum.setVisibility(View.GONE);
        presenter.getMsgCount(c);
    }

    @Override
    protected void widgetClick(View v) {
        // Each header button opens its own screen, with no extras.
        switch (v.getId()) {
            case R.id.lay_search:
                startActivity(new Intent(c, ClassSearchActivity.class));
                break;
            case R.id.lay_msg:
                startActivity(new Intent(c, MessageActivity.class));
                break;
            case R.id.tx_score:
                startActivity(new Intent(c, ScoreDetailActivity.class));
                break;
            case R.id.tx_comprise:
                startActivity(new Intent(c, CompriseActivity.class));
                break;
            case R.id.tx_organization:
                startActivity(new Intent(c, ShooseOrganizationActivity.class));
                break;
        }
    }

    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void gethome(HomeData data) {
        // Ten dp in pixels; on a density of 2 this is 20 px on each side of a major's name.
        int padding = CommonUtils.dip2px(c, 10);
        for (final HomeData.MajorListBean major : data.getData().getMajorList()) {
            TextView tx = new TextView(c);
            tx.setText(major.getName());
            tx.setPadding(padding, padding, padding, padding);
            // The listener captures the final major, so each tap sends that major's own id.
            tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(c, ListActivity.class);
                    i.putExtra("id", major.getId() + "");
                    startActivity(i);
                }
            });
            lay_major.addView(tx);
        }
        // Courses are appended, so the adapter's rows follow the order the server gave them in.
        list.addAll(data.getData().getCourseList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMsg(String data) {
        tx_msgnum.setText(data);
        tx_msgnum.setVisibility(View.VISIBLE);
    }
}
