/*
 * Shows one course's details, fetched by the id passed in the launching Intent, and lets the user
 * join, leave or open the course. CorsePersenter delivers its results through the CorseView
 * callbacks: getClassDetail fills the cover, labels, join state and up to four teacher names, and
 * getType updates the join labels after an add or delete. Button labels double as state, so click
 * handling reads the current label text to pick an action. The stored user type decides whether
 * teachers skip joining and go straight to the teacher video screen.
 */
package com.calveria.ui_study;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.enpty.ClassData;
import com.calveria.enpty.CorseDataD;
import com.calveria.enpty.SearchData;
import com.calveria.glide.GlideUtils;
import com.calveria.ui_login.LoginActivity;
import com.calveria.ui_study.presenter.CorsePersenter;
import com.calveria.ui_study.view.CorseView;
import com.calveria.ui_teacher.TVideoActivity1;
import com.calveria.ui_video.VideoActivity;
import com.calveria.utils.SpfUtils;

public class ClassDetailActivity extends BaseActivity implements CorseView {
    private TextView tx_name, tx_code, tx_shcool, tx_content, tx_cancel, tx_config, tx_teacher, tx_teacher1, tx_teacher2
            , tx_teacher3, tx_keshi;
    private ImageView img_book;
    /**
     * Course id read from the Intent extra "id" in initView; it is passed to every presenter call
     * and forwarded to the video screens.
     */
    private String id;
    private LinearLayout lay_cancel, lay_join, lay_teacher, lay_teacher1, lay_teacher2, lay_teacher3;
    private CorsePersenter persenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classdetail;
    }

    @Override
    protected void initView() {
        setTitle("课程详情");
        tx_name = findViewById(R.id.tx_name);
        tx_code = findViewById(R.id.tx_code);
        tx_keshi = findViewById(R.id.tx_keshi);
        tx_shcool = findViewById(R.id.tx_shcool);
        img_book = findViewById(R.id.img_book);
        tx_content = findViewById(R.id.tx_content);
        lay_cancel = findViewById(R.id.lay_cancel);
        tx_cancel = findViewById(R.id.tx_cancel);
        tx_config = findViewById(R.id.tx_config);
        tx_teacher1 = findViewById(R.id.tx_teacher1);
        tx_teacher = findViewById(R.id.tx_teacher);
        tx_teacher2 = findViewById(R.id.tx_teacher2);
        lay_join = findViewById(R.id.lay_join);
        lay_join.setOnClickListener(this);
        tx_teacher3 = findViewById(R.id.tx_teacher3);
        lay_teacher = findViewById(R.id.lay_teacher);
        lay_teacher1 = findViewById(R.id.lay_teacher1);
        lay_teacher2 = findViewById(R.id.lay_teacher2);
        lay_teacher3 = findViewById(R.id.lay_teacher3);
        tx_cancel.setOnClickListener(this);
        persenter = new CorsePersenter(this);
        // A missing extra leaves id null, and that null is then sent with each request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than initView refreshes the join state each time the
        // screen returns to the foreground, for example after logging in on LoginActivity.
        persenter.getClassDetail(ClassDetailActivity.this, id);
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tx_cancel:
                // The label set by getClassDetail or getType tells whether the user has already
                // joined, so a leave request is sent when it reads 取消加入 and a join request
                // otherwise; the trailing 0 and 1 are passed to the presenter unchanged.
                if (tx_cancel.getText().toString().equals("取消加入")) {
                    persenter.deleteClass(this, id, 0);
                } else {
                    persenter.addClass(this, id, 1);
                }
                break;
            case R.id.lay_join:
                // Users without the stored login flag are sent to LoginActivity; the default false
                // covers a first run with nothing saved.
                if ((boolean) SpfUtils.get(this, "login", false)) {
                    // With the 进入课程 label, teachers open TVideoActivity1 and everyone else opens
                    // VideoActivity, both with the course id.
                    if (tx_config.getText().toString().equals("进入课程")) {
                        if ("教师".equals((String) SpfUtils.get(this, "type", ""))) {
                            Intent i = new Intent(this, TVideoActivity1.class);
                            i.putExtra("id", id);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(this, VideoActivity.class);
                            i.putExtra("id", id);
                            startActivity(i);
                        }

                    } else {
                        // Not joined yet: teachers still go straight to TVideoActivity1, while
                        // other users get a join request instead of navigation.
                        if ("教师".equals((String) SpfUtils.get(this, "type", ""))) {
                            Intent i = new Intent(this, TVideoActivity1.class);
                            i.putExtra("id", id);
                            startActivity(i);
                        } else {
                            persenter.addClass(this, id, 1);
                        }
                    }

                } else {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Presenter messages are ignored on this screen.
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
        GlideUtils.loadNetPic(this, data.getData().getCoverUrl(), img_book);
        tx_name.setText(data.getData().getName());
        tx_code.setText(data.getData().getCode());
        tx_keshi.setText("课件数:" + data.getData().getWareCount());
        tx_shcool.setText("课件版本号 :" + data.getData().getWareVer());


        // joinStatus 1 means joined. Teachers never see the leave/join row, and for them the enter
        // label is shown even when not joined, which is what routes their lay_join click to
        // TVideoActivity1.
        if (data.getData().getJoinStatus() == 1) {
            tx_cancel.setText("取消加入");
            tx_config.setText("进入课程");
            if ("教师".equals((String) SpfUtils.get(this, "type", ""))) {
                lay_cancel.setVisibility(View.GONE);
            } else {
                lay_cancel.setVisibility(View.VISIBLE);
            }

        } else {
            if ("教师".equals((String) SpfUtils.get(this, "type", ""))) {
                lay_cancel.setVisibility(View.GONE);
                tx_cancel.setText("加入课程");
                tx_config.setText("进入课程");
            } else {
                lay_cancel.setVisibility(View.VISIBLE);
                tx_cancel.setText("加入课程");
                tx_config.setText("加入课程");
            }

        }
        tx_content.setText(data.getData().getSummary());
        // Teacher rows are only ever made visible, never hidden, so with an empty list they keep
        // the visibility the layout gives them. Sizes 1 to 3 fill that many rows; anything larger
        // fills all four and drops the rest, so six teachers show names 0 to 3.
        if (data.getData().getTeachers().size() == 1) {
            lay_teacher.setVisibility(View.VISIBLE);
            tx_teacher.setText(data.getData().getTeachers().get(0).getName());
        } else if (data.getData().getTeachers().size() == 2) {
            lay_teacher.setVisibility(View.VISIBLE);
            tx_teacher.setText(data.getData().getTeachers().get(0).getName());
            lay_teacher1.setVisibility(View.VISIBLE);
            tx_teacher1.setText(data.getData().getTeachers().get(1).getName());
        } else if (data.getData().getTeachers().size() == 3) {
            lay_teacher.setVisibility(View.VISIBLE);
            tx_teacher.setText(data.getData().getTeachers().get(0).getName());
            lay_teacher1.setVisibility(View.VISIBLE);
            tx_teacher1.setText(data.getData().getTeachers().get(1).getName());
            lay_teacher2.setVisibility(View.VISIBLE);
            tx_teacher2.setText(data.getData().getTeachers().get(2).getName());
        } else if (data.getData().getTeachers().size() == 0) {

        } else {
            lay_teacher.setVisibility(View.VISIBLE);
            tx_teacher.setText(data.getData().getTeachers().get(0).getName());
            lay_teacher1.setVisibility(View.VISIBLE);
            tx_teacher1.setText(data.getData().getTeachers().get(1).getName());
            lay_teacher2.setVisibility(View.VISIBLE);
            tx_teacher2.setText(data.getData().getTeachers().get(2).getName());
            lay_teacher3.setVisibility(View.VISIBLE);
            tx_teacher3.setText(data.getData().getTeachers().get(3).getName());
        }
    }

    @Override
    public void getType(int type) {
        // Called after a join or leave. Type 1 switches to the joined labels and any other value
        // to the not-joined pair, without changing lay_cancel visibility.
        if (type == 1) {
            tx_cancel.setText("取消加入");
            tx_config.setText("进入课程");
        } else {
            tx_cancel.setText("加入课程");
            tx_config.setText("加入课程");
        }
    }

    @Override
    public void getSearch(SearchData data) {

    }
}
