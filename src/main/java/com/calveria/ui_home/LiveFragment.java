/*
 * Shows a list of live sessions and lets the user narrow it by course, type and play status
 * through three drop-down popups. A presenter fetches data and calls back into the LiveView
 * methods here: getLive fills the list or notifyUI shows the empty text, getMajor and getCorse
 * keep the major and course lists, and getType opens the type popup. The filter strings courseId,
 * typeId and playStatus are shared fields. Each popup changes one of them and then reloads the
 * list with all three, so earlier picks stay in force. The show flag and the shared list2 tie the
 * course popup to course replies that arrive later.
 */
package com.calveria.ui_home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.calveria.base.BaseFragment;
import com.calveria.base.RecycleHolder;
import com.calveria.base.RecyclerAdapter;
import com.calveria.enpty.CorseData;
import com.calveria.enpty.LiveData;
import com.calveria.enpty.MajarData;
import com.calveria.enpty.TypeData;
import com.calveria.ui_home.presenter.LivePresenter;
import com.calveria.ui_home.view.LiveView;
import com.calveria.ui_live.LiveBackActivity;
import com.calveria.ui_study.ClassSearchActivity;
import com.calveria.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements LiveView {



    private XRecyclerView recycler;
    private LivePresenter presenter;
    /**
     * Rows of the current live list. Each getLive reply replaces this list outright.
     */
    private List<LiveData.DataBean.PageListBean> list;
    /**
     * Majors for the left column of the course popup. Starts empty, so tapping lay_major only
     * shows a toast until getMajor has stored a non-empty reply.
     */
    private List<MajarData.DataBean> list1;
    /**
     * Courses of the selected major. This one list object is only cleared and refilled, because
     * adapter2 keeps a reference to it.
     */
    private List<CorseData.DataBean> list2;
    private RecyclerAdapter<MajarData.DataBean> adapter1;
    private RecyclerAdapter<LiveData.DataBean.PageListBean> adapter;
    private TextView tx_corse;
    /**
     * Set true whenever any of the three popups opens. It is reset to false only when the course
     * popup is dismissed.
     */
    private boolean show = false;
    private RecyclerAdapter<CorseData.DataBean> adapter2;
    private LinearLayout lay_status;
    private TextView tx_type;
    private TextView tx_status;
    private LinearLayout lay_type;
    private TextView tx_none;
    /**
     * The three filters start as empty strings, the same values as the first live request. Each
     * keeps its last pick across popups.
     */
    private String typeId = "";
    private String courseId = "";
    private String playStatus = "";
    private LinearLayout lay_major;
    private LinearLayout lay_search;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView() {
        // The presenter must exist before the two requests below. The first live request passes
        // three empty strings, in the order course, type, play status used by every later call.
        presenter = new LivePresenter(this);
        //直播列表
        presenter.getLive(getContext(),"","","");
        // Both lists must be non-null before widgetClick reads list1's size and before getCorse
        // clears list2.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        //获取专业和课程
        presenter.getMajor(getContext());
        recycler = (XRecyclerView) findViewWithId(R.id.recycler);
        tx_corse = (TextView) findViewWithId(R.id.tx_corse);
        lay_status = (LinearLayout) findViewWithId(R.id.lay_status);
        tx_type = (TextView) findViewWithId(R.id.tx_type);
        tx_status = (TextView) findViewWithId(R.id.tx_status);
        lay_type = (LinearLayout) findViewWithId(R.id.lay_type);
        tx_none = (TextView) findViewWithId(R.id.tx_none);
        lay_major = (LinearLayout) findViewWithId(R.id.lay_major);
        lay_search = (LinearLayout) findViewWithId(R.id.lay_search);

        // The fragment itself is the click listener for the major, search, status and type
        // layouts.
        lay_major.setOnClickListener(this);
        lay_search.setOnClickListener(this);
        lay_status.setOnClickListener(this);
        lay_type.setOnClickListener(this);



    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }



    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){//点选专业课程
            case R.id.lay_major:
                // With no majors stored, the popup is never opened with an empty left column.
                if (list1.size()==0){
                    showToast("暂无专业");
                }else {
                    // 1520 is the popup height in pixels. It is also the distance above its final
                    // place from which the slide-in animation starts.
                    showPopupMajor(1520);
                }

                break;
            case R.id.lay_search:
                Intent i = new Intent(getContext(), ClassSearchActivity.class);
                startActivity(i);
                break;
            case R.id.lay_status:
                showPopupplay(1520);
                break;
            case R.id.lay_type:
                // The type popup opens only from the getType callback, so the types are fetched
                // again on every tap.
                presenter.gettype(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void toast(String toast) {

    }


    @Override
    public void notifyUI() {
        // Hides the list and shows the empty-state text; getLive reverses both.
        tx_none.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
    }

    @Override
    public void getLive(LiveData data) {
        tx_none.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        // A new adapter is built on every reply instead of notifying the old one, so each reply
        // fully replaces the rows on screen.
        list = data.getData().getPageList();
        adapter = new RecyclerAdapter<LiveData.DataBean.PageListBean>(getContext(),list,R.layout.item_live) {
            @Override
            public void convert(RecycleHolder holder, final LiveData.DataBean.PageListBean data, int position) {
                holder.setImageNet(R.id.img_live,data.getCoverUrl());
                holder.setTextView(R.id.tx_type,data.getType());
                holder.setTextView(R.id.tx_corse,data.getCourse());
                holder.setTextView(R.id.tx_teacher,"讲师:"+data.getTeacher());
                holder.setTextView(R.id.tx_title,data.getTitle());
                holder.setTextView(R.id.tx_remark,data.getNotice());
                holder.setTextView(R.id.tx_count,data.getViewCount()+"");
                // Tapping a row opens LiveBackActivity with the course id as a string, the course
                // name and the teacher.
                holder.getView(R.id.lay_liveback).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(LiveFragment.this.getContext(), LiveBackActivity.class);
                                i.putExtra("id",""+data.getCourseId());
                                i.putExtra("name",data.getCourse());
                                i.putExtra("teacher",data.getTeacher());
                                LiveFragment.this.startActivity(i);

                            }
                        });

            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is off, so the list reloads only when a filter is picked.
        recycler.setPullRefreshEnabled(false);
        recycler.setAdapter(adapter);

    }

    @Override
    public void getMajor(MajarData data) {
        // A null payload becomes an empty list, so list1 is never null and widgetClick falls back
        // to its toast.
        list1 = data.getData() == null ? new ArrayList<MajarData.DataBean>() : data.getData();
        // 默认加载第一个专业的课程
        if (list1 != null && list1.size() > 0) {
            presenter.getCorse(getContext(),data.getData().get(0).getId()+"");
        }

    }

    @Override
    public void getCorse(CorseData data) {
        if (data.getData()==null||data.getData().size()==0){
            list2.clear();
            // adapter2 only exists once showPopupMajor has run, and show is also set by the type and
            // status popups, so notify is called only when an adapter exists. When the popup is
            // closed, the refilled list2 is picked up the next time showPopupMajor builds a new
            // adapter.
            if(show && adapter2 != null){
                adapter2.notifyDataSetChanged();

            }
        }else {
            // Clearing and refilling list2 in place keeps it the same object adapter2 shows.
            // Assigning a new list here would leave the popup showing the old rows.
            list2.clear();
            list2.addAll(data.getData());
            if (show && adapter2 != null){
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getType(TypeData data) {
        if (data.getData()==null||data.getData().size()==0){
            showToast("暂无分类");
        }else {
            showPopuptype(1520,data.getData());
        }

    }
    /**
     * 点选选择专业课程
     */
    private void showPopupMajor(int height) {
        // show is set before any course reply for this popup can arrive, so getCorse will notify
        // the adapter built below.
        show=true;
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_major, null);
        final PopupWindow popupWindow = new PopupWindow(popup);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The popup spans the full display width in pixels.
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        XRecyclerView recycler1 = (XRecyclerView) popup.findViewById(R.id.recycler1);
        XRecyclerView recycler2 = (XRecyclerView) popup.findViewById(R.id.recycler2);

        // adapter1 wraps whatever list1 object getMajor last stored.
        adapter1 = new RecyclerAdapter<MajarData.DataBean>(getContext(),list1,R.layout.item_major) {
            @Override
            public void convert(RecycleHolder holder, final MajarData.DataBean data, int position) {
                holder.setTextView(R.id.tx_name,data.getName());
                holder.getView(R.id.tx_name).setOnClickListener(
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a major only requests its courses and leaves the popup open. The
                        // right column changes when getCorse refills list2 and notifies adapter2.
                        presenter.getCorse(LiveFragment.this.getContext(),data.getId()+"");
                        show=true;

                    }
                });
            }
        };
        recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler1.setPullRefreshEnabled(false);
        recycler1.setAdapter(adapter1);
        // Each opening replaces the adapter2 field, so getCorse always notifies the adapter of the
        // most recent course popup.
        adapter2 = new RecyclerAdapter<CorseData.DataBean>(getContext(),list2,R.layout.item_corse) {
            @Override
            public void convert(RecycleHolder holder, final CorseData.DataBean data, int position) {
                holder.setTextView(R.id.tx_name,data.getName());
                holder.getView(R.id.tx_name).setOnClickListener(
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //通过点击获取
                        popupWindow.dismiss();
                        // courseId stays "" until a course has been picked here. The type and
                        // status popups pass it to getLive as it stands.
                        courseId =data.getId()+"";
                        tx_corse.setText(data.getName());
                        // The reload sends the new courseId together with the typeId and
                        // playStatus already chosen.
                        presenter.getLive(LiveFragment.this.getContext(),courseId,typeId,playStatus);
                    }
                });

            }

        };
        recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler2.setPullRefreshEnabled(false);
        recycler2.setAdapter(adapter2);
        // The transparent ColorDrawable set below replaces this background, so the window always
        // has a non-null background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // 设置点击弹窗内部时，事件可被看到，否则点击内部消囊后立即关闭
        popupWindow.setFocusable(true);
        // 设置弹窗的背景颜色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // All three popups hang below lay_type, shifted 16 dp to the right after dip2px converts
        // that to pixels.
        popupWindow.showAsDropDown(lay_type, CommonUtils.dip2px(getContext(),16), 0);
        // translationY runs from -1520 to 0 over 500 ms at constant speed, so the content slides
        // down into place.
        ObjectAnimator objectAnimator =ObjectAnimator.ofFloat(popup,"translationY",-height,0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.start();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                // show goes back to false only here, so a course reply that comes after this popup
                // closes does not notify its adapter.
                show=false;
            }
        });
    }

    /**
     * 点选选择分类
     */
    private void showPopuptype(int height, List<TypeData.DataBean> data) {
        // This popup's dismiss listener leaves show unchanged.
        show=true;
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_type, null);
        final PopupWindow popupWindow = new PopupWindow(popup);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        XRecyclerView recycler1 = (XRecyclerView) popup.findViewById(R.id.recycler3);

        // adapter3 is local and wraps the type list passed in from getType; nothing keeps it after
        // the popup closes.
        RecyclerAdapter<TypeData.DataBean> adapter3 = new RecyclerAdapter<TypeData.DataBean>(getContext(),data,R.layout.item_type) {
            @Override
            public void convert(RecycleHolder holder, final TypeData.DataBean data, int position) {
                holder.setTextView(R.id.tx_type,data.getName());
                holder.getView(R.id.tx_type).setOnClickListener(
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // The tapped type replaces typeId, and the reload reuses the current
                        // courseId and playStatus.
                        typeId = data.getId()+"";
                        tx_type.setText(data.getName());
                        presenter.getLive(LiveFragment.this.getContext(),courseId,typeId,playStatus);
                    }
                });
            }
        };
        recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler1.setPullRefreshEnabled(false);
        recycler1.setAdapter(adapter3);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // 设置点击弹窗内部时，事件可被看到，否则点击内部消囊后立即关闭
        popupWindow.setFocusable(true);
        // 设置弹窗的背景颜色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Placement and animation match the course popup: below lay_type, 16 dp right, sliding
        // down from 1520 px above.
        popupWindow.showAsDropDown(lay_type, CommonUtils.dip2px(getContext(),16), 0);
        ObjectAnimator objectAnimator =ObjectAnimator.ofFloat(popup,"translationY",-height,0);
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

    /**
     * 点选选择直播状态
     */
    private void showPopupplay(int height) {
        show=true;
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_play, null);
        final PopupWindow popupWindow = new PopupWindow(popup);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        // The views do not follow the numeric code order: tx_status1 sets "2", tx_status2 sets "0"
        // and tx_status3 sets "1".
        TextView status1 = (TextView) popup.findViewById(R.id.tx_status1);
        TextView status2 = (TextView) popup.findViewById(R.id.tx_status2);
        TextView status3 = (TextView) popup.findViewById(R.id.tx_status3);

        //0未开始,1直播中,2已结束
        status1.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        playStatus = "2";
                        tx_status.setText("已结束");
                        // Each status pick sends the new playStatus together with the current
                        // courseId and typeId.
                        presenter.getLive(getContext(),courseId,typeId,playStatus);

                    }
                });
        status2.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        playStatus = "0";
                        tx_status.setText("未开始");
                        presenter.getLive(getContext(),courseId,typeId,playStatus);

                    }
                });
        status3.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        playStatus = "1";
                        tx_status.setText("直播中");
                        presenter.getLive(getContext(),courseId,typeId,playStatus);

                    }
                });


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // 设置点击弹窗内部时，事件可被看到，否则点击内部消囊后立即关闭
        popupWindow.setFocusable(true);
        // 设置弹窗的背景颜色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Same placement and 500 ms slide-down as the other two popups.
        popupWindow.showAsDropDown(lay_type, CommonUtils.dip2px(getContext(),16), 0);
        ObjectAnimator objectAnimator =ObjectAnimator.ofFloat(popup,"translationY",-height,0);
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
