/*
 * Shows one note passed by intent: the "title" extra becomes the screen title and the "content"
 * extra fills the text view.
 */
package com.calveria.ui_video;

import android.view.View;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;

public class NoteDetailActivity extends BaseActivity {


    private String title;
    private String content;
    private TextView tx_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noticedetail;
    }

    @Override
    protected void initView() {
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        setTitle(title);
        tx_content=(TextView)findViewById(R.id.content);
        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to setText.
        tx_content.setText(""+content);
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
}
