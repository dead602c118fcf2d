/*
 * Runs a course study screen: a video player above a four-tab pager for catalog, exercises, notes
 * and messages. initView sets up the player and pager, then asks TVideoPersenter for the course
 * wares. The reply fills the catalog and loads the first ware into the player. Selecting another
 * tab triggers a fresh request, whose reply builds that tab's list. The message tab lets the user
 * pick an unanswered question and send a reply. That reply uses messageId, which is set when a row
 * is tapped. The player is released on pause and gets first chance at the back key.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dralevan.libxrecycler.XRecyclerView;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.calveria.R;
import com.calveria.adapter.NoteAdapter;
import com.calveria.adapter.PrsxisAdapter;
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
import com.calveria.utils.DialogManager;
import com.calveria.utils.TimeUtils;
import com.calveria.utils.callback.EdtCallBack;

import java.util.ArrayList;
import java.util.List;

public class TVideoActivity extends BaseActivity implements TVideoView {
    private NavigationTabStrip navigation;
    private ViewPager viewpaper;
    private View catalog, praxis, notice, message;
    private EditText edt_note;
    private LinearLayout lay_send;
    private List<View> views;
    private PagerAdapter adapter;

    private TVideoPersenter videoPersenter;
    private RecyclerAdapter<WaresData.DataBean> expandAdapter;
    /**
     * Backing list for the catalog adapter. It also stores each ware's saved play position and
     * watched flag while the screen is open.
     */
    private List<WaresData.DataBean> expand_nomoudatas = new ArrayList<>();
    /**
     * Index of the ware currently loaded in the player. The catalog click handler uses it to skip
     * reloading the same item.
     */
    private int whichid;
    private ImageView img_sendnote;
    private String courseId;
    /**
     * messageId is set by the last tapped "答疑"/"取消" row in the message tab, and wareId follows the
     * ware loaded in the player.
     */
    private String messageId,wareId;
    private JZVideoPlayerStandard video;

    @Override
    protected int getLayoutId() {
        // ADJUST_PAN shifts the window when the keyboard opens, so the note input in the message
        // tab stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        setTitle("课程学习");
        navigation = (NavigationTabStrip) findViewById(R.id.navigation);
        viewpaper = (ViewPager) findViewById(R.id.viewpaper);
        video = (JZVideoPlayerStandard) findViewById(R.id.video);
        // This is a static field of the player library, so it sets fullscreen to landscape for
        // every JZVideoPlayer in the process.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Sets up an empty player so the view is ready before getWares supplies a real URL.
        video.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        views = new ArrayList<>();
        courseId = getIntent().getStringExtra("id");
        videoPersenter = new TVideoPersenter(this);
        // Uses the "id" intent extra as the course id for this request and for every later tab
        // request.
        videoPersenter.getWares(this, courseId);

        //视频目录
        catalog = LayoutInflater.from(this).inflate(R.layout.viewpaper_catalog, null);

        //习题
        praxis = LayoutInflater.from(this).inflate(R.layout.viewpaper_tpraxis, null);

        //笔记
        notice = LayoutInflater.from(this).inflate(R.layout.viewpaper_tpraxis, null);

        //留言
        message = LayoutInflater.from(this).inflate(R.layout.viewpaper_momoul1, null);
        edt_note = (EditText) message.findViewById(R.id.edt_note);
        lay_send = (LinearLayout) message.findViewById(R.id.lay_send);
        // The reply bar stays hidden until a message row's "答疑" action shows it.
        lay_send.setVisibility(View.GONE);
        img_sendnote = (ImageView) message.findViewById(R.id.img_sendnote);
        // The activity itself listens for clicks; widgetClick handles the R.id.img_sendnote case.
        img_sendnote.setOnClickListener(this);
        views.add(catalog);
        views.add(praxis);
        views.add(notice);
        views.add(message);
        // Pages are the four pre-inflated views, and never fresh ones. instantiateItem adds the
        // stored instance, and isViewFromObject compares by identity.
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
                // Removes the same stored view that instantiateItem added, so the page can be
                // re-added later without inflating it again.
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
                // Position 0 (catalog) is loaded only once from initView. Positions 1, 2 and 3
                // refetch every time they are selected: exercises, notes and messages, in that
                // order.
                if (position == 3) {
                    videoPersenter.getNote(TVideoActivity.this, courseId);
                } else if (position == 1) {
                    videoPersenter.execise(TVideoActivity.this, courseId);
                } else if (position == 2) {
                    videoPersenter.getNote2(TVideoActivity.this, courseId);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpaper.setAdapter(adapter);
        navigation.setTitles("目录", "习题", "笔记", "留言");
        // Binds the tab strip to the pager, starting on tab 0. Page changes reach the listener set
        // on the strip above.
        navigation.setViewPager(viewpaper, 0);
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
            case R.id.img_sendnote:
                // An empty note is rejected with a toast before any dialog is shown.
                if (edt_note.getText().toString().length() == 0) {
                    showToast("请输入内容");
                } else {
                    DialogManager.getInstance(this).EdtDialog("确定发送?", "", new EdtCallBack() {
                        @Override
                        public void Send(String edt_text) {
                            // The sent text is read from edt_note when the dialog confirms. The
                            // target is the messageId left by the last tapped message row.
                            videoPersenter.sendNote(TVideoActivity.this, edt_note.getText().toString(), messageId);
                            edt_note.setText("");
                        }
                    });

                }
                break;
        }
    }

    @Override
    public void toast(String toast) {
        showToast(toast);
    }

    @Override
    public void notifyUI() {
        // notifyUI is used here only to report a failed request, as a generic retry message.
        showToast("访问出错,请重试");
    }


    @Override
    public void getWares(WaresData waresData) {
        // A course without wares leaves wareId null
        if (waresData.getData()==null||waresData.getData().isEmpty()){
            return;
        }
        wareId=""+waresData.getData().get(0).getId();
        expand_nomoudatas.clear();
        expand_nomoudatas.addAll(waresData.getData());
        whichid = 0;
        // The stored play position is multiplied by 1000, so for example a saved 90 becomes 90000,
        // the value given to seekToInAdvance.
        video.seekToInAdvance = expand_nomoudatas.get(0).getPlayPosition() * 1000;
        video.setUp(expand_nomoudatas.get(0).getPlayUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, expand_nomoudatas.get(0).getName());

        XRecyclerView expandableList = (XRecyclerView) catalog.findViewById(R.id.recycler);
        expandableList.setLayoutManager(new LinearLayoutManager(TVideoActivity.this));
        expandableList.setPullRefreshEnabled(false);
        expandAdapter = new RecyclerAdapter<WaresData.DataBean>(TVideoActivity.this, expand_nomoudatas, R.layout.item_catlog) {
            @Override
            public void convert(RecycleHolder holder, final WaresData.DataBean data, final int position) {
                holder.setTextView(R.id.tx_name, data.getName());
                holder.getView(R.id.tx_type).setVisibility(View.GONE);
                holder.getView(R.id.lay_catlog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking the item already playing does nothing. Otherwise all players
                        // are released, and the saved progress for the new URL is cleared so that
                        // seekToInAdvance decides the start point. The old item keeps the player's
                        // current time and is marked as looked before whichid moves.
                        if (whichid != position) {
                            JZVideoPlayer.releaseAllVideos();
                            JZVideoPlayer.clearSavedProgress(TVideoActivity.this, data.getPlayUrl());
                            expand_nomoudatas.get(whichid).setPlayPosition(Integer.valueOf("" + video.time11));
                            expand_nomoudatas.get(whichid).setIslooked(true);
                            whichid = position;
                            video.seekToInAdvance = data.getPlayPosition() * 1000;
                            wareId=""+data.getId();
                            video.setUp(data.getPlayUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, data.getName());


                        }
                    }
                });
            }
        };
        expandableList.setAdapter(expandAdapter);
    }

    @Override
    public void getNote(NoteData noteData) {

        XRecyclerView message_recycler = (XRecyclerView) message.findViewById(R.id.recycler);
        // The page list is used as returned, so the adapter shows exactly the rows of this
        // response.
        List<NoteData.DataBean.PageListBean> message_nomoudatas = noteData.getData().getPageList();
        RecyclerAdapter<NoteData.DataBean.PageListBean> message_adapter = new RecyclerAdapter<NoteData.DataBean.PageListBean>(this, message_nomoudatas, R.layout.item_message) {
            @Override
            public void convert(final RecycleHolder holder, final NoteData.DataBean.PageListBean data, final int position) {
                holder.setTextView(R.id.tx_name, data.getNick());
                holder.setTextView(R.id.tx_time, TimeUtils.getTimeFormatText(data.getAskTime()));
                holder.setTextView(R.id.tx_content, data.getAskContent());
                // A null answerName marks an unanswered question. Only those rows get the reply
                // toggle; answered rows show the answer and hide the action.
                if (data.getAnswerName() == null) {
                    holder.getView(R.id.lay_answer).setVisibility(View.GONE);
                    holder.getView(R.id.lay_back).setVisibility(View.GONE);
                    holder.setTextView(R.id.tx_detele, "答疑");
                    holder.setTextColor(R.id.tx_detele, R.color.blue);
                    holder.getView(R.id.tx_detele).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // There is one shared send bar for all rows. Tapping toggles it and
                            // records this row's id either way. With the bar open, tapping another
                            // row's button closes it instead of switching.
                            if (lay_send.getVisibility() == View.GONE) {
                                holder.setTextView(R.id.tx_detele, "取消");
                                lay_send.setVisibility(View.VISIBLE);
                                messageId = "" + data.getId();
                            } else {
                                holder.setTextView(R.id.tx_detele, "答疑");
                                lay_send.setVisibility(View.GONE);
                                messageId = "" + data.getId();
                            }
                        }
                    });
                } else {
                    holder.getView(R.id.lay_answer).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lay_back).setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tx_acontent, data.getAnswerName() + ":" + data.getAnswerContent());
                    holder.setTextView(R.id.tx_time1, TimeUtils.getTimeFormatText(data.getAnswerTime()));
                    holder.getView(R.id.tx_detele).setVisibility(View.GONE);
                }

                // The avatar field is a path, joined to the API base to form the image URL.
                holder.setImagecNet(R.id.img_head, "http://study.example/client-api" + data.getAvatar());

            }
        };
        message_recycler.setLayoutManager(new LinearLayoutManager(this));
        message_recycler.setPullRefreshEnabled(false);
        message_recycler.setAdapter(message_adapter);
    }

    /**
     * Hides the reply bar and reloads the message tab so the new state shows. The argument is not
     * used.
     */
    @Override
    public void delete(int i) {
        showToast("成功");
        lay_send.setVisibility(View.GONE);
        videoPersenter.getNote(this, courseId);
    }

    @Override
    public void getWork(WorkTData data) {
        // Each exercises reply builds a new PrsxisAdapter over the whole WorkTData.
        ExpandableListView praxisList = (ExpandableListView) praxis.findViewById(R.id.recycler);
        PrsxisAdapter prsxisAdapter = new PrsxisAdapter(this, data);
        praxisList.setAdapter(prsxisAdapter);
    }

    @Override
    public void getNote2(NoteData2 data) {
        // Each notes reply builds a new NoteAdapter on the notes page's expandable list.
        ExpandableListView noteList = (ExpandableListView) notice.findViewById(R.id.recycler);
        NoteAdapter noteAdapter = new NoteAdapter(this, data);
        noteList.setAdapter(noteAdapter);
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
        // The player gets the back key first, and returns true when it consumed it, such as when
        // leaving fullscreen. Only otherwise does the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
