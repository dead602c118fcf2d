/*
 * Course study screen with a video player above a four-page pager (catalog, exercises, notes form,
 * messages). initView builds the pages and requests the wares of the course in the "id" extra.
 * getWares fills the catalog and loads the first ware into the player at its stored position.
 * Tapping another ware records the current ware's progress and switches the player. Selecting the
 * exercise or message page fetches its list. The notes form saves through notesave, and the
 * message box sends through sendNote. onDestroy reports the positions of watched wares.
 * expand_nomoudatas, whichid and wareId are shared by the catalog clicks, the save button and
 * onDestroy.
 */
package com.calveria.ui_video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dralevan.libxrecycler.XRecyclerView;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkData;
import com.calveria.ui_video.presenter.VideoPersenter;
import com.calveria.ui_video.view.VideoView;
import com.calveria.utils.DialogManager;
import com.calveria.utils.TimeUtils;
import com.calveria.utils.callback.EdtCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VideoActivity extends BaseActivity implements VideoView {
    private PagerAdapter adapter;
    private View praxis;
    private View catalog;
    private NavigationTabStrip navigation;
    private ViewPager viewpaper;
    private JZVideoPlayerStandard video;
    /**
     * Catalog wares in server order. whichid indexes into this list, and onDestroy reads progress
     * from it.
     */
    private List<WaresData.DataBean> expand_nomoudatas =new ArrayList<>();
    private RecyclerAdapter<WaresData.DataBean> expandAdapter;
    /**
     * Index of the ware currently loaded in the player. getWares resets it to 0, and catalog
     * clicks move it.
     */
    private int whichid;
    /**
     * Page views in pager order: 0 catalog, 1 exercises, 2 notes form, 3 messages. onPageSelected
     * depends on this order.
     */
    private List<View> views;
    /**
     * Id of the ware in the player, as a string. It stays null until a non-empty wares response
     * arrives, and the save button refuses to save while it is null.
     */
    private String wareId;
    private EditText edt_title;
    private EditText edt_content;
    private ImageView img_sendnote;
    private EditText edt_note;
    private String courseId;
    private VideoPersenter videoPersenter;
    private View message;
    private View notice;
    private TextView bt_notelist;
    private TextView bt_save;
    private TextView tx_num;

    @Override
    protected int getLayoutId() {
        // Pan mode shifts the window rather than resizing it, so the focused note or message field
        // stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        setTitle("课程学习");
        navigation = (NavigationTabStrip) findViewById(R.id.navigation);
        viewpaper=(ViewPager)findViewById(R.id.viewpaper);
        video = (JZVideoPlayerStandard)findViewById(R.id.video);
        // FULLSCREEN_ORIENTATION is static, so landscape applies to every JZ player that enters
        // fullscreen, not only this one.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // The player starts with an empty URL and title until getWares supplies the first ware.
        video.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        views = new ArrayList<>();
        courseId=getIntent().getStringExtra("id");
        videoPersenter=new VideoPersenter(this);
        // The request is sent before the catalog page exists. getWares looks up its recycler, so
        // the response is expected after initView returns.
        videoPersenter.getWares(this,courseId);
        catalog = LayoutInflater.from(this).inflate(R.layout.viewpaper_catalog, null);
        praxis = LayoutInflater.from(this).inflate(R.layout.viewpaper_momoul, null);
        notice =LayoutInflater.from(this).inflate(R.layout.viewpaper_notice, null);
        message= LayoutInflater.from(this).inflate(R.layout.viewpaper_momoul1, null);
        edt_title=(EditText)notice.findViewById(R.id.edt_title);
        edt_content=(EditText)notice.findViewById(R.id.edt_content);
        bt_notelist=(TextView) notice.findViewById(R.id.bt_notelist);
        bt_notelist.setOnClickListener(this);
        tx_num=(TextView)notice.findViewById(R.id.tx_num);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the full length of the content field after each edit. Typing
                // "abc" shows 3.
                tx_num.setText("您已输入了"+edt_content.getText().toString().length()+"个字");
            }
        });
        bt_save=(TextView) notice.findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        edt_note=(EditText) message.findViewById(R.id.edt_note);
        img_sendnote=(ImageView)message.findViewById(R.id.img_sendnote);
        img_sendnote.setOnClickListener(this);
        views.add(catalog);
        views.add(praxis);
        views.add(notice);
        views.add(message);
        // The four pages are inflated once and kept. The adapter adds the stored view and returns
        // that same view as the page key, which is why isViewFromObject can compare by identity.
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
                // The view is only detached, so instantiateItem can reattach the same instance
                // with its typed text intact.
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
                // Page 3 (messages) loads the note list through getNote, and page 1 (exercises)
                // loads through execise. Pages 0 and 2 need no request: the catalog is filled by
                // getWares and page 2 is an input form.
                if (position==3){
                    videoPersenter.getNote(VideoActivity.this,courseId);
                }else if (position==1){
                    videoPersenter.execise(VideoActivity.this,courseId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpaper.setAdapter(adapter);

        // The four titles must stay in the same order as the views list.
        navigation.setTitles("目录","习题","笔记","留言");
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
        switch (v.getId()){
            case R.id.bt_notelist:
                Intent i=new Intent(VideoActivity.this,NoteActivity.class);
                i.putExtra("id",courseId);
                startActivity(i);
                break;
            case R.id.bt_save:
                // Title and content are both required before anything else is checked.
                if (edt_content.getText().toString().length()==0||edt_title.getText().toString().length()==0){
                    showToast("请输入内容和标题");
                }else
                if (wareId==null){
                    showToast("该课程下没有课件,不能笔记");
                }else{
                    // wareId only gates saving; the map sent carries courseId, title and content.
                    Map map=new WeakHashMap<>();
                    map.put("courseId",courseId);
                    map.put("title",edt_title.getText().toString());
                    map.put("content",edt_content.getText().toString());
                    videoPersenter.notesave(this,map);
                    // The form is cleared as soon as the request is handed to the presenter,
                    // before its outcome is known.
                    edt_title.setText("");
                    edt_content.setText("");
                }
                break;
            case R.id.img_sendnote:
                if (edt_note.getText().toString().length()==0){
                    showToast("请输入内容");
                }else{
                    // The dialog's own text argument is ignored. On confirm, the current text of
                    // edt_note is what gets sent.
                    DialogManager.getInstance(VideoActivity.this).EdtDialog("确定发送?", "", new EdtCallBack() {
                        @Override
                        public void Send(String edt_text) {
                                videoPersenter.sendNote(VideoActivity.this,edt_note.getText().toString(),courseId);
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
        // Any failure reported through notifyUI ends up as the same generic retry toast.
        showToast("访问出错,请重试");
    }

    @Override
    public void getWares(WaresData waresData) {
        // A course without wares leaves wareId null
        if (waresData.getData()==null||waresData.getData().isEmpty()){
            return;
        }
        // The first ware becomes current. Its id feeds wareId, and its URL, name and position set
        // up the player.
        wareId =""+waresData.getData().get(0).getId();
        expand_nomoudatas.clear();
        expand_nomoudatas.addAll(waresData.getData());
        whichid=0;
        // playPosition is scaled by 1000 for seekToInAdvance, so a stored 75 becomes 75000.
        video.seekToInAdvance=expand_nomoudatas.get(0).getPlayPosition()*1000;
        video.setUp(expand_nomoudatas.get(0).getPlayUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, expand_nomoudatas.get(0).getName());
        XRecyclerView expandableList = (XRecyclerView) catalog.findViewById(R.id.recycler);
        expandableList.setLayoutManager(new LinearLayoutManager(VideoActivity.this));
        expandableList.setPullRefreshEnabled(false);
        expandAdapter=new RecyclerAdapter<WaresData.DataBean>(VideoActivity.this,expand_nomoudatas,R.layout.item_catlog) {
            @Override
            public void convert(RecycleHolder holder, final WaresData.DataBean data, final int position) {
                holder.setTextView(R.id.tx_name,data.getName());
                // A playStatus of 0 shows as not finished; any other value shows as finished.
                if (data.getPlayStatus()==0){
                    holder.setTextView(R.id.tx_type,"未学完");
                }else{
                    holder.setTextView(R.id.tx_type,"已学完");
                }
                holder.getView(R.id.lay_catlog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the ware that is already loaded does nothing, so its playback is
                        // not restarted.
                        if (whichid!=position){
                            // remember where the current ware stopped before switching
                            JZVideoPlayer.releaseAllVideos();
                        // Stored library progress for the tapped URL is dropped, leaving
                        // seekToInAdvance below as the requested start point.
                        JZVideoPlayer.clearSavedProgress(VideoActivity.this,data.getPlayUrl());
                            // The outgoing ware at whichid, not the tapped one, receives time11
                            // and is marked looked, so onDestroy will report it.
                            expand_nomoudatas.get(whichid).setPlayPosition(Integer.valueOf(""+video.time11));
                            expand_nomoudatas.get(whichid).setIslooked(true);
                        // whichid and wareId are moved together, so the save button and onDestroy
                        // both refer to the newly selected ware.
                        whichid=position;
                        video.seekToInAdvance=data.getPlayPosition()*1000;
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
        XRecyclerView message_recycler = (XRecyclerView)  message.findViewById(R.id.recycler);
        // The response list is used directly as the adapter's data. Each call builds a new adapter
        // that replaces the previous one.
        final List<NoteData.DataBean.PageListBean> message_nomoudatas = noteData.getData().getPageList();
        RecyclerAdapter< NoteData.DataBean.PageListBean> message_adapter=new RecyclerAdapter< NoteData.DataBean.PageListBean>(VideoActivity.this,message_nomoudatas,R.layout.item_message) {
            @Override
            public void convert(RecycleHolder holder, final NoteData.DataBean.PageListBean data, final int position) {
               holder.setTextView(R.id.tx_name,data.getNick());
                holder.setTextView(R.id.tx_time,TimeUtils.getTimeFormatText(data.getAskTime()));
                holder.setTextView(R.id.tx_content,data.getAskContent());
                // A null answerName means there is no reply, so both answer rows are hidden. Both
                // branches set visibility because holders are recycled between items.
                if (data.getAnswerName()==null){
                    holder.getView(R.id.lay_answer).setVisibility(View.GONE);
                    holder.getView(R.id.lay_back).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.lay_answer).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lay_back).setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tx_acontent,data.getAnswerName()+":"+data.getAnswerContent());
                    holder.setTextView(R.id.tx_time1,TimeUtils.getTimeFormatText(data.getAnswerTime()));
                }
                // The avatar value is appended to a fixed base URL, so it is expected to be a
                // path.
                holder.setImagecNet(R.id.img_head,"http://api.example/client-api"+data.getAvatar());
                holder.getView(R.id.tx_detele).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogManager.getInstance(VideoActivity.this).EdtDialog("确定删除?", "", new EdtCallBack() {
                            @Override
                            public void Send(String edt_text) {
                                // The note id goes as a string along with the row position. delete
                                // then refetches the whole list instead of removing that row.
                                videoPersenter.deleteNote(VideoActivity.this,data.getId()+"",position);
                            }
                        });
                    }
                });
                }
        };
        message_recycler.setLayoutManager(new LinearLayoutManager(VideoActivity.this));
        message_recycler.setPullRefreshEnabled(false);
        message_recycler.setAdapter(message_adapter);
    }

    @Override
    public void delete(int which) {
        showToast("成功");
        // The message list is reloaded from the server after any successful delete.
        videoPersenter.getNote(VideoActivity.this,courseId);
    }

    @Override
    public void getWork(WorkData data) {
        XRecyclerView praxis_recycler = (XRecyclerView) praxis.findViewById(R.id.recycler);
        final List<WorkData.DataBean> praxis_nomoudatas = data.getData();
        // A new adapter is built on every exercise response. Each row shows only the name, with
        // its type label hidden.
        RecyclerAdapter< WorkData.DataBean> praxis_adapter=new RecyclerAdapter< WorkData.DataBean>(VideoActivity.this,praxis_nomoudatas,R.layout.item_praxisdetail) {
            @Override
            public void convert(RecycleHolder holder, final WorkData.DataBean data, final int position) {
                holder.setTextView(R.id.tx_prxisname,data.getName());
                holder.getView(R.id.tx_type).setVisibility(View.GONE);
            }
        };
        praxis_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // positions are offset by one for the list header
                if (praxis_nomoudatas.get(position-1).getId()>0){
                    Intent i=new Intent(VideoActivity.this,WebActivity.class);
                    // WebActivity receives the work id, course id and work name as string extras.
                    i.putExtra("workId",""+praxis_nomoudatas.get(position-1).getId());
                    i.putExtra("courseId",courseId);
                    i.putExtra("workName",""+praxis_nomoudatas.get(position-1).getName());
                    startActivity(i);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        praxis_recycler.setLayoutManager(new LinearLayoutManager(VideoActivity.this));
        praxis_recycler.setPullRefreshEnabled(false);
        praxis_recycler.setAdapter(praxis_adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On exit the current ware's time11 is stored as its play position and the ware is marked
        // looked, then every looked ware with a nonzero playPosition has that position sent to the
        // server.
        if (expand_nomoudatas!=null&&expand_nomoudatas.size()>0){
            expand_nomoudatas.get(whichid).setPlayPosition(Integer.valueOf(""+video.time11));
            expand_nomoudatas.get(whichid).setIslooked(true);
            // report the play position of every ware that was watched
            for (WaresData.DataBean resultDataBean:expand_nomoudatas){
                // Wares that were never marked looked, or whose position is 0, are skipped. Each
                // remaining ware sends its own save request.
                if (resultDataBean.isIslooked()&&resultDataBean.getPlayPosition()!=0){
                    Map map=new WeakHashMap<>();
                    map.put("position",""+resultDataBean.getPlayPosition());
                    // The save requests go out after super.onDestroy has already run.
                    videoPersenter.save(this,map,""+resultDataBean.getId());
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself, for example by leaving
        // fullscreen. In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen leaves the foreground, so it does not keep
        // playing in the background.
        JZVideoPlayer.releaseAllVideos();
    }

}
