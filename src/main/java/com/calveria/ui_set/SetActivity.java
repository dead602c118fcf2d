/*
 * Settings screen with two on/off switches, a cache row and an about row. Each switch's state is
 * read in initView from SpfUtils under the key "open" or "open4g" (default false) and kept in a
 * field. Each tap flips the image, the stored value and the field together. The cache row shows
 * DataCleanManager's total size with an M suffix and clears the cache on tap; the about row opens
 * AboutUsActivity.
 */
package com.calveria.ui_set;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.utils.DataCleanManager;
import com.calveria.utils.SpfUtils;

/**
 * com.calveria.ui_set
 */

public class SetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    private LinearLayout lay_clear;
    private LinearLayout lay_about;
    private ImageView img_video, img_4g;
    /**
     * In-memory copies of the stored flags; widgetClick picks the new state from these rather than
     * rereading storage, so each write must update them too.
     */
    private boolean open,open4g;
  private   TextView cache;
    @Override
    protected void initView() {
        setTitle("设置");
        lay_clear= (LinearLayout) findViewById(R.id.lay_clear);
        lay_about= (LinearLayout) findViewById(R.id.lay_about);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_4g = (ImageView) findViewById(R.id.img_4g);
         // The false default leaves both switches showing close4 when nothing has been stored yet.
         open = (boolean) SpfUtils.get(this, "open", false);
        open4g = (boolean) SpfUtils.get(this, "open4g", false);
        img_video.setImageResource(open ? R.mipmap.open : R.mipmap.close4);
        img_4g.setImageResource(open4g ? R.mipmap.open : R.mipmap.close4);
        img_4g.setOnClickListener(this);
        img_video.setOnClickListener(this);
        lay_clear.setOnClickListener(this);
        lay_about.setOnClickListener(this);
    cache= (TextView) findViewById(R.id.cache);
        // If computing the size throws, the label keeps its layout text and the exception is only
        // printed.
        try {
            cache.setText(DataCleanManager.getTotalCacheSize(this)+"M");
        } catch (Exception e) {
            e.printStackTrace();
        }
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
            case R.id.img_4g:
                // A tap while on writes false, swaps to close4 and clears the field; a tap while
                // off does the reverse.
                if (open4g){
                    img_4g.setImageResource(R.mipmap.close4);
                    SpfUtils.put(this, "open4g", false);
                    open4g=false;
                }else {
                    img_4g.setImageResource(R.mipmap.open);
                    SpfUtils.put(this, "open4g", true);
                    open4g = true;
                }
                break;
            case R.id.img_video:
                if (open){
                    img_video.setImageResource(R.mipmap.close4);
                    SpfUtils.put(this, "open", false);
                    open=false;
                }else {
                    img_video.setImageResource(R.mipmap.open);
                    SpfUtils.put(this, "open", true);
                    open = true;
                }
                break;
            case R.id.lay_clear:
                // The label is set to 0M before clearing and the size is not recomputed
                // afterwards.
                cache.setText("0M");
                DataCleanManager.clearAllCache(this);
                showToast("清除成功");
                break;
            case R.id.lay_about:
                Intent intent = new Intent(this,AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
