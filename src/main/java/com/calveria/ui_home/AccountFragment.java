/*
 * Shows the signed-in user's account screen: avatar, nickname and login count read from SpfUtils,
 * plus rows that open other screens. The same profile values load in initView and again in
 * onResume, so changes saved elsewhere appear when the user comes back. When the stored type is
 * "教师", the practice row is removed, the login count is made invisible, and the record rows open
 * the teacher record screen instead of the student one.
 */
package com.calveria.ui_home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseFragment;
import com.calveria.glide.GlideUtils;
import com.calveria.ui_message.MessageActivity;
import com.calveria.ui_persion.PersionActivity;
import com.calveria.ui_praxis.PraxisActivity;
import com.calveria.ui_score.DetermineActivity;
import com.calveria.ui_set.SetActivity;
import com.calveria.ui_set.SeviceActivity;
import com.calveria.ui_study.RecodeActivity;
import com.calveria.ui_teacher.TRecodeActivity;
import com.calveria.utils.SpfUtils;

public class AccountFragment extends BaseFragment {

    private ImageView img_head,img_bghead;
    private TextView tx_loginnum,tx_code,tx_recode1;
    private LinearLayout lay_recode,lay_msg,lay_set,lay_determmine,lay_praxis,lay_sevices;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView() {
        // Each cast must match the widget type in R.layout.fragment_account, or it throws
        // ClassCastException.
        img_head= (ImageView) findViewWithId(R.id.img_head);
        img_bghead= (ImageView) findViewWithId(R.id.img_bghead);
        tx_loginnum= (TextView) findViewWithId(R.id.tx_loginnum);
        lay_msg= (LinearLayout) findViewWithId(R.id.lay_msg);
        lay_recode= (LinearLayout) findViewWithId(R.id.lay_recode);
        tx_recode1= (TextView) findViewWithId(R.id.tx_recode1);
        lay_determmine= (LinearLayout) findViewWithId(R.id.lay_determmine);
        lay_praxis= (LinearLayout) findViewWithId(R.id.lay_praxis);
        lay_set= (LinearLayout) findViewWithId(R.id.lay_set);
        lay_sevices= (LinearLayout) findViewWithId(R.id.lay_sevices);
        tx_code= (TextView) findViewWithId(R.id.tx_code);

        // Each view registers this fragment as its listener; widgetClick then switches on the
        // clicked view's id.
        tx_loginnum.setOnClickListener(this);
        lay_msg.setOnClickListener(this);
        tx_recode1.setOnClickListener(this);
        lay_recode.setOnClickListener(this);
        lay_determmine.setOnClickListener(this);
        lay_praxis.setOnClickListener(this);
        lay_set.setOnClickListener(this);
        lay_sevices.setOnClickListener(this);
        img_head.setOnClickListener(this);

        // The stored avatar value is appended to the server prefix with nothing in between, so it
        // must start with "/": "/img/a.png" gives prefix + "/img/a.png". An empty value requests
        // the bare prefix. The background view gets the plain image and the head view a rounded
        // copy.
        GlideUtils.loadNetPic(getContext(),"http://edu-server.example/client-api"+(String) SpfUtils.get(getContext(),"avatar",""),img_bghead);
        GlideUtils.loadRoundNetPic(getContext(),"http://edu-server.example/client-api"+(String) SpfUtils.get(getContext(),"avatar",""),img_head);
        // signInTimes is read as a String: "5" shows "这是您第5次登录", and with nothing saved the
        // default "" leaves the number blank.
        tx_loginnum.setText("这是您第"+(String) SpfUtils.get(getContext(),"signInTimes","")+"次登录");
        tx_code.setText((String) SpfUtils.get(getContext(),"nick",""));
        // With no saved type, the default "" fails this check and the student layout stays.
        if("教师".equals((String) SpfUtils.get(getContext(),"type",""))){
            lay_praxis.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the text's space in the layout. Nothing here makes
            // these views visible again, so once hidden they stay hidden for this view.
            tx_loginnum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    public void onResume() {
        // Repeats the loading from initView, because onResume runs each time the fragment comes
        // back to the foreground, for example after PersionActivity closes.
        super.onResume();
        //        头像更换
        GlideUtils.loadNetPic(getContext(),"http://edu-server.example/client-api"+(String) SpfUtils.get(getContext(),"avatar",""),img_bghead);
        GlideUtils.loadRoundNetPic(getContext(),"http://edu-server.example/client-api"+(String) SpfUtils.get(getContext(),"avatar",""),img_head);
        tx_loginnum.setText("这是您第"+(String) SpfUtils.get(getContext(),"signInTimes","")+"次登录");
        tx_code.setText((String) SpfUtils.get(getContext(),"nick",""));
        if("教师".equals((String) SpfUtils.get(getContext(),"type",""))){
            lay_praxis.setVisibility(View.GONE);
            tx_loginnum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void widgetClick(View v) {
        // A view with no case here, such as tx_loginnum, does nothing when tapped.
        switch (v.getId()){
            case R.id.img_head:
                Intent i=new Intent(getContext(), PersionActivity.class);
                startActivity(i);
                break;
            case R.id.lay_msg:
                Intent i2=new Intent(getContext(), MessageActivity.class);
                startActivity(i2);
                break;
            case R.id.lay_recode:
                // The destination depends on the user type read when the row is tapped, not when
                // the view was created.
                if("教师".equals((String) SpfUtils.get(getContext(),"type",""))) {
                    Intent i13 = new Intent(getContext(), TRecodeActivity.class);
                    startActivity(i13);
                }
                else {
                    Intent i3 = new Intent(getContext(), RecodeActivity.class);
                    startActivity(i3);
                }
                break;
            case R.id.lay_determmine:
                Intent i4=new Intent(getContext(), DetermineActivity.class);
                startActivity(i4);
                break;
            case R.id.lay_praxis:
                Intent i5=new Intent(getContext(), PraxisActivity.class);
                startActivity(i5);
                break;
            case R.id.lay_set:
                Intent i6=new Intent(getContext(), SetActivity.class);
                startActivity(i6);
                break;
            case R.id.lay_sevices:
                Intent i7=new Intent(getContext(), SeviceActivity.class);
                startActivity(i7);
                break;
            case R.id.tx_recode1:
                // Makes the same choice as lay_recode, so the row and its text open the same
                // screen.
                if("教师".equals((String) SpfUtils.get(getContext(),"type",""))) {
                    Intent i13 = new Intent(getContext(), TRecodeActivity.class);
                    startActivity(i13);
                }
                else {
                    Intent i3 = new Intent(getContext(), RecodeActivity.class);
                    startActivity(i3);
                }
                break;
        }
    }
}
