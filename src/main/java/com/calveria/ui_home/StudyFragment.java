/*
 * Shows the signed-in student's course list below a header with profile details read from shared
 * preferences, plus two tabs and a status filter. initView builds the header, sends its clicks to
 * this fragment and asks StudyPresenter for courses using the current studyStatus. The presenter
 * answers through getStudy, which builds a new adapter over the returned page list each time. The
 * tab clicks in widgetClick change the shared type field, and convert reads it when binding, so
 * notifyDataSetChanged redraws every row in the other tab's layout without a new request. The
 * filter popup sets studyStatus and requests again, and onResume reloads the profile fields.
 */
package com.calveria.ui_home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseFragment;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.StudyData;
import com.calveria.glide.GlideUtils;
import com.calveria.ui_home.presenter.StudyPresenter;
import com.calveria.ui_home.view.StudyView;
import com.calveria.ui_persion.PersionActivity;
import com.calveria.ui_study.RecodeActivity;
import com.calveria.ui_video.VideoActivity;
import com.calveria.utils.CommonUtils;
import com.calveria.utils.SpfUtils;
import com.calveria.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment implements StudyView {


    private ImageView img_head;
    private TextView tx_nick, tx_all, tx_myclass, tx_recode, tx_loginnum, tx_apply,tx_myclass1;

    private XRecyclerView recycler;
    /**
     * Starts empty and is replaced by the presenter's list in getStudy; the row click handler
     * reads whatever list this field holds at tap time.
     */
    private List<StudyData.DataBean.PageListBean> myCourseBeans;
    private LinearLayout lay_student, rel_persion;
    private RecyclerAdapter<StudyData.DataBean.PageListBean> adapter;
    private MyDialog dialog;
    private StudyPresenter presenter;
    /**
     * 0 selects the course-progress row layout and 1 the assessment row layout; convert reads it
     * at bind time, not when the adapter is built.
     */
    private int type = 0;
    /**
     * Filter sent with every presenter request: empty from the first popup option, or "1", "2" or
     * "3" from the other three.
     */
    private String studyStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView() {
        // Inflating with a null parent discards the root's XML layout params, so the next line
        // sets full width and wrapped height explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_study, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recycler = (XRecyclerView) findViewWithId(R.id.recycler);
        // With pull-to-refresh off, new data arrives only through presenter requests from initView
        // or the filter popup.
        recycler.setPullRefreshEnabled(false);
        tx_myclass = (TextView) view.findViewById(R.id.tx_myclass);
        lay_student = (LinearLayout) view.findViewById(R.id.lay_student);
        rel_persion = (LinearLayout) view.findViewById(R.id.rel_persion);
        rel_persion.setOnClickListener(this);
        img_head = (ImageView) view.findViewById(R.id.img_head);
        tx_nick = (TextView) view.findViewById(R.id.tx_nick);
        tx_recode = (TextView) view.findViewById(R.id.tx_recode);
        tx_myclass1=(TextView)view.findViewById(R.id.tx_myclass1);
        tx_all=(TextView)view.findViewById(R.id.tx_all);
        tx_recode.setOnClickListener(this);
        tx_loginnum = (TextView) view.findViewById(R.id.tx_loginnum);
        // The stored avatar path is appended to the fixed server address before loading it as a
        // round image.
        GlideUtils.loadRoundNetPic(c, "http://school.example/client-api" + (String) SpfUtils.get(getContext(), "avatar", ""), img_head);
        tx_nick.setText((String) SpfUtils.get(getContext(), "nick", ""));
        tx_loginnum.setText("这是您第" + (String) SpfUtils.get(getContext(), "signInTimes", "") + "次登录");
        tx_apply = (TextView) view.findViewById(R.id.tx_apply);
        tx_apply.setOnClickListener(this);
        tx_myclass1.setOnClickListener(this);
        tx_all.setOnClickListener(this);
        tx_myclass.setOnClickListener(this);
        // The header is attached before any adapter exists; getStudy attaches the adapter once the
        // first response arrives.
        recycler.addHeaderView(view);
        myCourseBeans = new ArrayList<>();
        presenter = new StudyPresenter(this);
        // Asynchronous request; its result comes back through getStudy.
        presenter.getStudy(getContext(), studyStatus);
        // Built once here and reused each time tx_myclass1 is tapped.
        dialog=new MyDialog(getContext(),"申请时间","每月的25,26,27号",R.mipmap.ok3);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    /**
     * Repeats the header fill from initView so avatar, nickname or login count changed while
     * another screen was open appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        GlideUtils.loadRoundNetPic(c, "http://school.example/client-api" + (String) SpfUtils.get(getContext(), "avatar", ""), img_head);
        tx_nick.setText((String) SpfUtils.get(getContext(), "nick", ""));
        tx_loginnum.setText("这是您第" + (String) SpfUtils.get(getContext(), "signInTimes", "") + "次登录");
    }

    /**
     * Both tab cases check adapter for null because a tab can be tapped before the first response
     * has created it.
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
                // Highlights tx_apply and greys tx_myclass; the case below does the reverse.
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
            case R.id.tx_myclass1:
                dialog.show();
                break;
            case R.id.tx_all:

                // 500 is the popup height in pixels, also used as the slide-in distance.
                showPopupplay(500);
                break;
        }
    }

    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    /**
     * Called once per presenter response. The field is pointed at the new list rather than filled,
     * so clear() only empties the previous list. A new layout manager and adapter are installed on
     * every call.
     */
    @Override
    public void getStudy(StudyData data) {
        myCourseBeans.clear();
        myCourseBeans = data.getData().getPageList();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerAdapter<StudyData.DataBean.PageListBean>(getContext(), myCourseBeans, R.layout.item_study) {
            @Override
            public void convert(RecycleHolder holder, final StudyData.DataBean.PageListBean data, int position) {
                holder.setImagecNet(R.id.img_corse, data.getCoverUrl());
                holder.setTextView(R.id.tx_name, data.getName());
                holder.setTextView(R.id.tx_name1, data.getName());
                // Progress tab: last study time plus a status badge driven by wareSchedule.
                if (type == 0) {
                    holder.setTextView(R.id.tx_lasttime, "上次学习时间:" + CommonUtils.formatDate(data.getLastStudyTime()));
                    // A wareSchedule of 0 means not started and 1 means finished. Any other value
                    // is shown as a percentage, for example 0.45 is shown as "45.0%".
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
                    // a row recycled from the apply tab must hand taps to the row again
                    holder.getView(R.id.tx_apply).setOnClickListener(null);
                    holder.getView(R.id.tx_apply).setClickable(false);
                } else {
                    // Assessment tab: study, exercise and note counts, with the badge always
                    // labelled for applying.
                    holder.setTextView(R.id.tx_lasttime, "学习:" + data.getStudyTimes() + "课时 " + "习题:" + data.getFinishTaskCount() + " 笔记:" + data.getFinishNoteCount());
                    holder.setTextView(R.id.tx_apply, "申请测评");
                    // A null assessment status draws the badge in blue; any value draws it in
                    // grey.
                    if(data.getAssessmentStatus() == null){
                        holder.getView(R.id.tx_apply).setBackgroundResource(R.drawable.shape_blue_line_18dp);
                        holder.setTextColor(R.id.tx_apply, R.color.blue);
                    }else {
                        holder.getView(R.id.tx_apply).setBackgroundResource(R.drawable.shape_corners_line_gray_18dp);
                        holder.setTextColor(R.id.tx_apply, R.color.texthintcolar);
                    }

                    // With its own listener the badge consumes the tap, so tapping it shows a
                    // toast instead of opening the course.
                    holder.getView(R.id.tx_apply).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("测评系统正在搭建...");
                        }
                    });
                }
                // Shown in both tabs.
                holder.setTextView(R.id.tx_time, "专业课:" + data.getWareDuration() + "课时");


            }
        };
        // Positions passed here include the header rows, so the offset is subtracted before
        // indexing myCourseBeans.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                // skip the two header rows of the list
                intent.putExtra("id", "" + myCourseBeans.get(position - 2).getCourseId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setAdapter(adapter);

    }
    /**
     * Builds a new popup on each call, sized to the display width and the given height in pixels.
     * It opens below tx_all, shifted 16dp right, and slides down into place. Each of the four
     * options dismisses the popup, stores its filter value, relabels tx_all and requests the list
     * again; getStudy then rebuilds the adapter.
     */
    private void showPopupplay(int height) {
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_apply, null);
        final PopupWindow popupWindow = new PopupWindow(popup);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        TextView status1 = (TextView) popup.findViewById(R.id.tx_status1);
        TextView status2 = (TextView) popup.findViewById(R.id.tx_status2);
        TextView status3 = (TextView) popup.findViewById(R.id.tx_status3);
        TextView status4 = (TextView) popup.findViewById(R.id.tx_status4);


        status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                studyStatus = "";
                tx_all.setText("全部");
                presenter.getStudy(getContext(), studyStatus);
            }
        });
        status2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                studyStatus = "1";
                tx_all.setText("未开始");
                presenter.getStudy(getContext(), studyStatus);
            }
        });
        status3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                studyStatus = "2";
                tx_all.setText("学习中");
                presenter.getStudy(getContext(), studyStatus);
            }
        });
        status4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                studyStatus = "3";
                tx_all.setText("已完成");
                presenter.getStudy(getContext(), studyStatus);
            }
        });


        // A background is needed for outside touches to dismiss the popup; it is replaced at 284
        // by a fully transparent ColorDrawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // A focusable popup takes key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(tx_all, CommonUtils.dip2px(getContext(), 16), 0);
        // The content view starts a full height above its final place and moves linearly to 0 over
        // 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(popup, "translationY", -height, 0);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(linearInterpolator);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }
}
