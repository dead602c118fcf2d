/*
 * Teacher version of the study screen, reusing the same fragment, header and row layouts. initView
 * relabels the header tabs, blanks the login count and record text, and hides the student section.
 * TeacherPersenter answers the class request through getClass, which installs a new adapter over
 * the returned list. Tapping a row opens TVideoActivity with that item's id, while tab clicks only
 * swap the highlight and rebind rows.
 */
package com.calveria.ui_home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseFragment;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.TClassData;
import com.calveria.glide.GlideUtils;
import com.calveria.ui_home.presenter.TeacherPersenter;
import com.calveria.ui_home.view.TeacherView;
import com.calveria.ui_persion.PersionActivity;
import com.calveria.ui_study.RecodeActivity;
import com.calveria.ui_teacher.TVideoActivity;
import com.calveria.utils.CommonUtils;
import com.calveria.utils.SpfUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherFragment extends BaseFragment implements TeacherView {


    private ImageView img_head;
    private TextView tx_nick, tx_all, tx_myclass, tx_recode, tx_loginnum, tx_apply, tx_myclass1;

    private XRecyclerView recycler;
    private List<TClassData.DataBean.PageListBean> myCourseBeans;
    private LinearLayout lay_student;
    private RecyclerAdapter<TClassData.DataBean.PageListBean> adapter;
    private TeacherPersenter persenter;
    /**
     * Set by the tab clicks in widgetClick; convert only compares it with 0 when binding.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_study, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recycler = (XRecyclerView) findViewWithId(R.id.recycler);
        recycler.setPullRefreshEnabled(false);
        tx_myclass = (TextView) view.findViewById(R.id.tx_myclass);
        lay_student = (LinearLayout) view.findViewById(R.id.lay_student);
        // Only the click listener is needed here, so the view is not kept in a field.
        view.findViewById(R.id.rel_persion).setOnClickListener(this);
        persenter = new TeacherPersenter(this);
        // Asynchronous request; its result arrives through getClass.
        persenter.getClass(getContext());
        img_head = (ImageView) view.findViewById(R.id.img_head);
        tx_nick = (TextView) view.findViewById(R.id.tx_nick);
        tx_recode = (TextView) view.findViewById(R.id.tx_recode);
        tx_myclass1 = (TextView) view.findViewById(R.id.tx_myclass1);
        tx_all = (TextView) view.findViewById(R.id.tx_all);
        tx_recode.setOnClickListener(this);
        tx_loginnum = (TextView) view.findViewById(R.id.tx_loginnum);
        // Unlike the student screen, the avatar is loaded without rounding.
        GlideUtils.loadNetPic(c, "http://school.example/client-api" + (String) SpfUtils.get(getContext(), "avatar", ""), img_head);
        tx_nick.setText((String) SpfUtils.get(getContext(), "nick", ""));
        tx_loginnum.setText("这是您第" + (String) SpfUtils.get(getContext(), "signInTimes", "") + "次登录");
        tx_apply = (TextView) view.findViewById(R.id.tx_apply);
        tx_apply.setOnClickListener(this);
        tx_myclass1.setOnClickListener(this);
        tx_all.setOnClickListener(this);
        tx_myclass.setOnClickListener(this);
        recycler.addHeaderView(view);
        myCourseBeans = new ArrayList<>();
        // The header layout is shared with the student screen, so its texts are overwritten for
        // teachers.
        tx_myclass.setText("课程查阅");
        // Clears the login count written at 368.
        tx_loginnum.setText("");
        tx_recode.setText("");
        tx_apply.setText("测评查阅");
        // Hides the student-only section of the shared header.
        lay_student.setVisibility(View.GONE);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    /**
     * rel_persion, tx_recode, tx_apply and tx_myclass get this fragment as their listener.
     * tx_myclass1 and tx_all also have it, but no case matches them, so clicking them does
     * nothing.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rel_persion:
                Intent persion = new Intent(getContext(), PersionActivity.class);
                startActivity(persion);
                break;
            case R.id.tx_recode:
                Intent recode = new Intent(getContext(), RecodeActivity.class);
                startActivity(recode);
                break;
            case R.id.tx_apply:
                type = 1;
                tx_apply.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_01));
                tx_myclass.setTextColor(ContextCompat.getColor(getContext(), R.color.texthintcolar));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tx_myclass:
                type = 0;
                tx_apply.setTextColor(ContextCompat.getColor(getContext(), R.color.texthintcolar));
                tx_myclass.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_01));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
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
    public void getClass(TClassData data) {
        // Called once per presenter response; like the student screen, the field is pointed at the
        // new list and a fresh adapter replaces the old one.
        myCourseBeans.clear();
        myCourseBeans = data.getData().getPageList();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerAdapter<TClassData.DataBean.PageListBean>(getContext(), myCourseBeans, R.layout.item_study) {
            @Override
            public void convert(RecycleHolder holder, final TClassData.DataBean.PageListBean data, int position) {
                holder.setImagecNet(R.id.img_corse, data.getCoverUrl());
                holder.setTextView(R.id.tx_name, data.getCourse());
                holder.setTextView(R.id.tx_name1, data.getCourse());
                // Every row gets the same badge text and last-viewed time, whichever tab is
                // selected.
                holder.setTextView(R.id.tx_apply, "开始查阅");
                holder.setTextView(R.id.tx_lasttime, "上次查阅时间:" + CommonUtils.formatDate(data.getLastReferTime()));
                if (type == 0) {

                }
                // getWareCount supplies the lesson count in the "专业课" line.
                holder.setTextView(R.id.tx_time, "专业课:" + data.getWareCount() + "课时");


            }
        };
        // Positions include the header rows, so an offset is applied before indexing; the id is
        // sent to TVideoActivity as a string.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), TVideoActivity.class);
                // skip the two header rows of the list
                intent.putExtra("id", "" + myCourseBeans.get(position - 2).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setAdapter(adapter);

    }
}
