/*
 * Shows a teacher's study records in an expandable list. It reuses the TVideoView contract and
 * TVideoPersenter shared with the video screen, but only the record callback does any work.
 * initView requests the records; getTrecode then wraps the reply in a RecodeAdapter and attaches
 * it. Every other callback from the contract, including toast and notifyUI, is left empty here, so
 * errors produce no message on this screen.
 */
package com.calveria.ui_teacher;

import android.view.View;
import android.widget.ExpandableListView;

import com.calveria.R;
import com.calveria.adapter.RecodeAdapter;
import com.calveria.base.BaseActivity;
import com.calveria.enpty.NoteData;
import com.calveria.enpty.NoteData2;
import com.calveria.enpty.TRecodeData;
import com.calveria.enpty.WaresData;
import com.calveria.enpty.WorkTData;
import com.calveria.ui_teacher.presenter.TVideoPersenter;
import com.calveria.ui_teacher.view.TVideoView;

public class TRecodeActivity extends BaseActivity implements TVideoView {
    private TVideoPersenter persenter;
    private ExpandableListView recycler;
    private RecodeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trecode;
    }

    @Override
    protected void initView() {
        setTitle("学习记录");
        recycler = (ExpandableListView) findViewById(R.id.recycler);
        persenter = new TVideoPersenter(this);
        // The reply arrives through getTrecode, which is the only callback here that touches the
        // view.
        persenter.getRecode(this);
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

    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void getWares(WaresData waresData) {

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
        // A fresh adapter is built from each reply, so a repeated call replaces the displayed
        // records entirely.
        adapter = new RecodeAdapter(this, data);
        recycler.setAdapter(adapter);
    }
}
