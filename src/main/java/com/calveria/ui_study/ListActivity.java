/*
 * Lists the courses of the category whose id arrives in the launching Intent and lets the user
 * open one in ClassDetailActivity. initView sends the request through CorsePersenter, and
 * getCorse, the only CorseView callback acted on, replaces the list, shows the course count and
 * builds a fresh adapter. Tapping the lay_all bar opens a full-width popup of four filter labels
 * that slides down from above. Choosing one dismisses the popup and copies its label into tx_all,
 * without fetching anything.
 */
package com.calveria.ui_study;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralevan.libxrecycler.XRecyclerView;
import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.base.OnItemClickListener;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.ClassData;
import com.calveria.enpty.CorseDataD;
import com.calveria.enpty.SearchData;
import com.calveria.ui_study.presenter.CorsePersenter;
import com.calveria.ui_study.view.CorseView;
import com.calveria.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity implements CorseView {
    private String id;
    private CorsePersenter persenter;
    private LinearLayout lay_all;
    private TextView tx_all, tx_num;
    private XRecyclerView recycler;
    private List<CorseDataD.DataBean.PageListBean> list;
    private RecyclerAdapter<CorseDataD.DataBean.PageListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        setTitle("专业课程");
        recycler = findViewById(R.id.recycler);
        lay_all = findViewById(R.id.lay_all);
        tx_all = findViewById(R.id.tx_all);
        tx_num = findViewById(R.id.tx_num);
        lay_all.setOnClickListener(this);
        // id comes from the "id" extra and is used only for this one getCorse request.
        id = getIntent().getStringExtra("id");
        persenter = new CorsePersenter(ListActivity.this);
        persenter.getCorse(this, id);
        list = new ArrayList<>();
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
            case R.id.lay_all:
                // 500 is the popup height in pixels, and also the distance the slide-in animation
                // covers.
                showPopupplay(500);
                break;
        }
    }

    /**
     * toast and every callback other than getCorse are empty, so presenter messages are not shown
     * here.
     */
    @Override
    public void toast(String toast) {

    }

    @Override
    public void notifyUI() {

    }

    @Override
    public void getCorse(CorseDataD data) {
        // Clearing first makes each response replace the list. The count label uses the new size,
        // so 12 courses give "为你显示出12门课".
        list.clear();
        list.addAll(data.getData().getPageList());
        tx_num.setText("为你显示出" + list.size() + "门课");
        adapter = new RecyclerAdapter<CorseDataD.DataBean.PageListBean>(this, list, R.layout.item_list) {

            @Override
            public void convert(RecycleHolder holder, CorseDataD.DataBean.PageListBean data, int position) {
                holder.setImageNet(R.id.img_book, data.getCoverUrl());
                holder.setTextView(R.id.tx_name, data.getName());
                holder.setTextView(R.id.tx_type, "专业课·" + data.getWareCount() + "课时");
                holder.setTextView(R.id.tx_num, data.getSelectCount() + "");
                holder.setTextView(R.id.tx_content, data.getSummary());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(ListActivity.this, ClassDetailActivity.class);
                // Item positions are offset by one from list indices, so position 1 maps to
                // element 0.
                i.putExtra("id", list.get(position - 1).getId() + "");
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(ListActivity.this));
        // Pull-to-refresh is disabled, so the list loads only once, when the screen is created.
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);
    }

    @Override
    public void getClassDetail(ClassData data) {

    }

    @Override
    public void getType(int type) {

    }

    @Override
    public void getSearch(SearchData data) {

    }

    // 显示弹出窗口
    private void showPopupplay(int height) {
        // 加载布局
        View contentview = LayoutInflater.from(this).inflate(R.layout.layout_popup_apply, null);

        // Created from the inflated view with no size; width and height are set explicitly below
        // before showing.
        final PopupWindow popupWindow = new PopupWindow(contentview);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Uses the full default display width in pixels, so the popup spans the screen regardless
        // of the width of lay_all.
        int width = wm.getDefaultDisplay().getWidth();         //你要显示的宽度
        popupWindow.setWidth(width);            //弹出的窗口的宽度
        popupWindow.setHeight(height);  //弹出的窗口的高度

        TextView status1 = contentview.findViewById(R.id.tx_status1);
        status1.setText("全部");
        TextView status2 = contentview.findViewById(R.id.tx_status2);
        status2.setText("专业课");
        TextView status3 = contentview.findViewById(R.id.tx_status3);
        status3.setText("公共课");
        TextView status4 = contentview.findViewById(R.id.tx_status4);
        status4.setText("选修课");
        // Each option only dismisses the popup and writes its own label into tx_all; the course
        // list is not filtered or reloaded.
        status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tx_all.setText("全部");
            }
        });
        status2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tx_all.setText("专业课");
            }
        });
        status3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tx_all.setText("公共课");
            }
        });
        status4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tx_all.setText("选修课");
            }
        });

        // A background is needed for outside touches to dismiss the popup. The transparent
        // ColorDrawable set below replaces this one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches and focus let a tap elsewhere or the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        // Anchored below lay_all and shifted 16 dp to the right, converted to pixels by
        // CommonUtils.dip2px.
        popupWindow.showAsDropDown(lay_all, CommonUtils.dip2px(this, 16), 0);
        // 动画效果
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentview,
                "translationY", -height, 0);
        // The view starts height pixels above its resting place, -500 for the lay_all click, and
        // moves down to 0 at a constant rate over 500 ms. Because this distance matches the popup
        // height, the content appears to drop out of the bar.
        objectAnimator.setInterpolator(new LinearInterpolator());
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
