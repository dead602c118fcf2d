/*
 * Shows the recordings of a live course: a video player with a horizontal list of recordings, and
 * the course name and teacher taken from the launching Intent. initView reads the extras and asks
 * LiveBackPersenter for the recordings of the given id. The reply arrives in getLive, which fills
 * the list, loads the first recording into the player and builds the adapter. Tapping an item
 * switches the player to that recording, and tx_detail opens ClassDetailActivity for the same id.
 */
package com.calveria.ui_live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.LiveBackData;
import com.calveria.ui_live.presenter.LiveBackPersenter;
import com.calveria.ui_live.view.LiveBackView;
import com.calveria.ui_study.ClassDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveBackActivity extends BaseActivity implements LiveBackView {
    private RecyclerView recycler;
    /**
     * Backing list for the adapter; getLive clears and refills it in place from each reply.
     */
    private List<LiveBackData.DataBean> datas;
    private RecyclerAdapter<LiveBackData.DataBean> adapter;
    private TextView tx_name, tx_detail;
    private JZVideoPlayerStandard video;
    private TextView tx_teacher;
    private LiveBackPersenter presenter;
    /**
     * Course id from the Intent's "id" extra, used both for the playback request and for the
     * detail screen.
     */
    private String id;
    private String name = "", teacher = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveback;
    }

    @Override
    protected void initView() {
        setTitle("回放");
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tx_name = (TextView) findViewById(R.id.tx_name);
        video = (JZVideoPlayerStandard) findViewById(R.id.video);
        tx_detail = (TextView) findViewById(R.id.tx_detail);
        tx_detail.setOnClickListener(this);
        // The player starts with an empty URL and title until getLive supplies the first
        // recording.
        video.setUp("", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        tx_teacher = (TextView) findViewById(R.id.tx_teacher);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        teacher = getIntent().getStringExtra("teacher");
        tx_name.setText(name);
        tx_teacher.setText("讲师:" + teacher);
        presenter = new LiveBackPersenter(this);
        presenter.getLiveBack(this, id);
        datas = new ArrayList<>();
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
            case R.id.tx_detail:
                Intent intent = new Intent(this, ClassDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void toast(String data) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void getLive(LiveBackData data) {
        datas.clear();
        datas.addAll(data.getData());
        // The first recording is loaded by default; a course without recordings leaves the player empty.
        if (!datas.isEmpty()) {
            video.setUp(data.getData().get(0).getPlaybackUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, data.getData().get(0).getTitle());
        }
        recycler.setHasFixedSize(true);
        // A single span laid out horizontally turns the staggered grid into one row that scrolls
        // sideways.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(mLayoutManager);
        // A new adapter is built on every reply, and each row shows the recording title and its
        // cover image from getCoverUrl.
        adapter = new RecyclerAdapter<LiveBackData.DataBean>(this, datas, R.layout.item_liveback) {
            @Override
            public void convert(RecycleHolder holder, LiveBackData.DataBean o, int position) {
                holder.setTextView(R.id.tx_name, o.getTitle());
                holder.setImageNet(R.id.img_book, o.getCoverUrl());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items are looked up in datas by adapter position, which matches because the
                // adapter was built over this same list.
                video.setUp(datas.get(position).getPlaybackUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, datas.get(position).getTitle());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the back press itself, such as leaving
        // fullscreen, and the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player once the activity leaves the foreground, so playback stops.
        JZVideoPlayer.releaseAllVideos();
    }
}
