/*
 * Password change screen. Tapping save checks the three fields in order and stops at the first
 * empty one or at a mismatch between new and confirmed password, each with its own toast. When all
 * checks pass, it sends the hashed old and new passwords through PersionPersenter.changePsw.
 * notifyUI reports success and closes the screen; the other PersionView callbacks do nothing here.
 */
package com.calveria.ui_persion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.ui_persion.presenter.PersionPersenter;
import com.calveria.ui_persion.view.PersionView;
import com.calveria.utils.CommonUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class ChangePswActivity extends BaseActivity implements PersionView{
    private TextView tx_save;
    private EditText edt_psw,edt_npsw,edt_rpsw;
    private PersionPersenter persenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initView() {
        setTitle("修改密码");
        tx_save=(TextView)findViewById(R.id.tx_save);
        tx_save.setOnClickListener(this);
        edt_psw=(EditText)findViewById(R.id.edt_psw);
        edt_npsw=(EditText)findViewById(R.id.edt_npsw);
        edt_rpsw=(EditText)findViewById(R.id.edt_rpsw);
        // The activity passes itself as the PersionView, so the presenter's results come back to
        // the callbacks below.
        persenter=new PersionPersenter(this);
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
            case R.id.tx_save:
                // The checks run in a fixed order, so with every field empty only the
                // original-password prompt appears.
                if(edt_psw.getText().toString().equals("")){
                    showToast("请输入原密码");
                    return;
                }
                if(edt_npsw.getText().toString().equals("")){
                    showToast("请输入新密码");
                    return;
                }
                if(edt_rpsw.getText().toString().equals("")){
                    showToast("请确认新密码");
                    return;
                }
                // The comparison is exact and untrimmed, so "abc" and "abc " count as different
                // and the request is not sent.
                if(!edt_rpsw.getText().toString().equals(edt_npsw.getText().toString())){
                    showToast("两次密码输入不一致");
                    return;
                }
                // passwords are sent as MD5 hashes
                Map map=new WeakHashMap();
                // Only the old and new values are sent, under oldPassword and password; the
                // confirmation field is used only for the local check.
                map.put("oldPassword", CommonUtils.getMD5(edt_psw.getText().toString()));
                map.put("password",CommonUtils.getMD5(edt_npsw.getText().toString()));
                persenter.changePsw(this,map);
                break;
        }

    }

    @Override
    public void toast(String toast) {

    }

    /**
     * Shows a success toast and finishes, which returns the user to the screen that opened this
     * one.
     */
    @Override
    public void notifyUI() {
        showToast("修改成功");
        finish();
    }

    @Override
    public void upload(String data) {

    }

    @Override
    public void loginout() {

    }


}
