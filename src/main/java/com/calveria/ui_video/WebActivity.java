package com.calveria.ui_video;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calveria.R;
import com.calveria.base.BaseActivity;

/**
 * The page of one exercise, from the "workId" extra; titled by "workName" when given.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        String workName = getIntent().getStringExtra("workName");
        // Without workName the activity keeps its default title.
        if (workName != null) {
            setTitle(workName);
        }
        WebView webview = (WebView) findViewById(R.id.webview);
        // A WebView runs no JavaScript unless it is enabled.
        webview.getSettings().setJavaScriptEnabled(true);
        // pages and their links stay inside this view
        webview.setWebViewClient(new WebViewClient());
        // A missing workId puts the text "null" at the end of the path.
        webview.loadUrl("http://edu.example/client-api/student/study/studentTask/" + getIntent().getStringExtra("workId"));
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
