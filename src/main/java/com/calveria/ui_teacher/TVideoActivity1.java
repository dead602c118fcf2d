/*
 * Plays a course's courseware videos in an embedded player and lists them in a catalog page inside
 * a ViewPager. initView reads the course id from the intent, creates the presenter and asks it for
 * the ware list. The presenter's reply lands in getWares, which loads the first ware into the
 * player at its saved position and fills the catalog list. Tapping another catalog row saves the
 * current ware's playback time, marks it looked, and switches the player to the tapped ware.
 * Playback is released on pause, and a back press is offered to the player before the activity
 * handles it.
 */
package com.calveria.ui_teacher;

import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dralevan.libxrecycler.XRecyclerView;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.NoteData2;
import com.calveria.enpty.TRecodeData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkTData;
import com.calveria.ui_teacher.presenter.TVideoPersenter;
import com.calveria.ui_teacher.view.TVideoView;

import java.util.ArrayList;
import java.util.List;

public class TVideoActivity1 extends BaseActivity implements TVideoView {

    private NavigationTabStrip navigation;
    private ViewPager viewpaper;
    private JZVideoPlayerStandard video;
    private List<View> views;
    private PagerAdapter adapter;
    private View catalog, notice, message, praxis;
    private TVideoPersenter videoPersenter;
    private String courseId, messageId, wareId;
    private LinearLayout lay_send;
    private EditText edt_note;
    private ImageView img_sendnote;

    @Override
    protected int getLayoutId() {

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the video
        // and pager keep their layout size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        setTitle("课程学习");
        navigation = (NavigationTabStrip) findViewById(R.id.navigation);
        viewpaper = (ViewPager) findViewById(R.id.viewpaper);
        video = (JZVideoPlayerStandard) findViewById(R.id.video);
        // 全屏时固定为横屏
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Initial setup leaves the player in normal window mode before any ware is known; getWares
        // calls setUp again with the first real ware.
        video.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        views = new ArrayList<>();
        // The course id comes from the "id" extra and is passed unchanged to every presenter
        // request this screen makes.
        courseId = getIntent().getStringExtra("id");
        videoPersenter=new TVideoPersenter(this);
        videoPersenter.getWares(this,courseId);
        catalog = LayoutInflater.from(this).inflate(R.layout.viewpaper_catalog, null);
        views.add(catalog);
        // The pages are the views list itself. instantiateItem adds the stored view and returns
        // it, so isViewFromObject can compare by identity. destroyItem removes that same view, so
        // each page is reused rather than inflated again.
        adapter = new PagerAdapter() {


            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        };
        navigation.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indices map to requests: 1 asks for exercises, 2 for student notes and 3
                // for student quizzes. The matching view callbacks below are empty, so their
                // results are not shown.
                if(position==3){
                    videoPersenter.getNote(TVideoActivity1.this,courseId);
                }else if(position==1){
                    videoPersenter.execise(TVideoActivity1.this,courseId);
                }else if(position==2){
                    videoPersenter.getNote2(TVideoActivity1.this,courseId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpaper.setAdapter(adapter);
        navigation.setTitles("目录");
        // The strip is bound to the pager starting on page 0, which is the catalog.
        navigation.setViewPager(viewpaper,0);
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

        }
    }

    @Override
    public void toast(String toast) {
       showToast(toast);
    }

    @Override
    public void notifyUI() {
        // The presenter calls this on most request failures, so the user gets a generic retry
        // message.
        showToast("访问出错,请重试");
    }

    @Override
    public void getWares(WaresData waresData) {
        // A null or empty list returns without touching the player, which stays as initView set it
        // up.
        if (waresData.getData()==null||waresData.getData().isEmpty()){
            return;
        }
        // wareId follows whichever ware is loaded and is reassigned on each catalog switch.
        wareId=""+waresData.getData().get(0).getId();
        expand_nomoudatas.clear();
        expand_nomoudatas.addAll(waresData.getData());
        whichid=0;
        // The saved position is multiplied by 1000 for the player's seek, so a stored 75 becomes
        // 75000.
        video.seekToInAdvance=expand_nomoudatas.get(0).getPlayPosition()*1000;
        video.setUp(expand_nomoudatas.get(0).getPlayUrl(),
                JZVideoPlayer.SCREEN_WINDOW_NORMAL,expand_nomoudatas.get(0).getName());
        XRecyclerView expandableList = (XRecyclerView) catalog.findViewById(R.id.recycler);
        expandableList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off because the list is filled once per getWares reply.
        expandableList.setPullRefreshEnabled(false);
        expandAdapter=new RecyclerAdapter<WaresData.DataBean>(this,expand_nomoudatas,R.layout.item_catlog) {
            @Override
            public void convert(RecycleHolder holder, final WaresData.DataBean data, final int position) {
                holder.setTextView(R.id.tx_name,data.getName());
                holder.getView(R.id.tx_type).setVisibility(View.GONE);
                holder.getView(R.id.lay_catlog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // whichid is the row now playing, so tapping that same row again is
                        // ignored.
                        if(whichid!=position){
                            JZVideoPlayer.releaseAllVideos();
                            // This drops the player's stored progress for the tapped URL, which
                            // leaves the list entry's position to set the start point.
                            JZVideoPlayer.clearSavedProgress(TVideoActivity1.this,data.getPlayUrl());
                            // The outgoing ware keeps the player's current time, so switching back
                            // to it resumes there.
                            expand_nomoudatas.get(whichid).setPlayPosition(Integer.valueOf(""+video.time11));
                            expand_nomoudatas.get(whichid).setIslooked(true);
                            whichid=position;
                            video.seekToInAdvance=data.getPlayPosition()*1000;
                            wareId=""+data.getId();
                            video.setUp(data.getPlayUrl(),
                                    JZVideoPlayer.SCREEN_WINDOW_NORMAL,data.getName());
                        }
                    }
                });
            }
        };
        expandableList.setAdapter(expandAdapter);
    }

    @Override
    public void getNote(NoteData noteData) {

    }

    @Override
    public void delete(int i) {

    }

    @Override
    public void getWork(WorkTData data) {

    }

    @Override
    public void getNote2(NoteData2 data) {

    }

    @Override
    public void getTrecode(TRecodeData data) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press, for example to leave fullscreen.
        // In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback when the screen leaves the foreground. The position is
        // not written back to the list here.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 目录列表
     */
    private List<WaresData.DataBean>expand_nomoudatas=new ArrayList<>();
    private RecyclerAdapter<WaresData.DataBean>expandAdapter;
    /**
     * This is an index into expand_nomoudatas for the loaded ware, reset to 0 on each getWares
     * reply.
     */
    private int whichid;

}
