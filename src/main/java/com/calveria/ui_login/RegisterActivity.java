/*
 * Registers a new account by phone number, verification code and password through
 * RegisterPresenter. Requesting a code validates the phone and asks for kind "1"; the getCode
 * callback then starts a 60-second countdown on the code text. Submitting checks the phone, a
 * 6-character code and a non-empty password before register is called. notifyUI shows a success
 * message and closes the screen. The countdown is cancelled in onDestroy.
 */
package com.calveria.ui_login;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.ui_login.presenter.RegisterPresenter;
import com.calveria.ui_login.view.RegisterView;
import com.calveria.utils.CommonUtils;
import com.calveria.view.TimeCount;

public class RegisterActivity extends BaseActivity implements RegisterView{
    private Button bt_rigister;
    private EditText edt_phone,edt_psw,edt_code;
    private ImageView img_phone,img_back,img_psw;
    private TextView tx_code;
    private RegisterPresenter presenter;
    private TimeCount timeCount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_regoster;
    }

    @Override
    protected void initView() {
        bt_rigister=findViewById(R.id.bt_rigister);
        edt_phone=findViewById(R.id.edt_phone);
        edt_code=findViewById(R.id.edt_code);
        tx_code=findViewById(R.id.tx_code);
        img_psw=findViewById(R.id.img_psw);
        img_psw.setOnClickListener(this);
        img_phone=findViewById(R.id.img_phone);
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_phone.setOnClickListener(this);
        tx_code.setOnClickListener(this);
        edt_psw=findViewById(R.id.edt_psw);
        bt_rigister.setOnClickListener(this);
        presenter=new RegisterPresenter(this);
        // Takes 60000 ms in total with a 1000 ms interval and is tied to tx_code. The same
        // instance is reused for every code request.
        timeCount=new TimeCount(60000,1000,tx_code);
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
            case  R.id.bt_rigister:
                // Validation stops at the first failed rule. For example, an empty password with a
                // valid phone and code "123456" reports only the password message.
                if (!CommonUtils.isMobile(edt_phone.getText().toString())){
                    showToast("请输入正确手机号");
                    return;
                }
                // Only the length is checked, so any 6 characters pass this rule.
                if (edt_code.getText().toString().length()!=6){
                    showToast("请输入6位验证码");
                    return;
                }
                if (edt_psw.getText().toString().equals("")){
                    showToast("请输入密码");
                    return;
                }


                presenter.register(this,edt_phone.getText().toString(),edt_psw.getText().toString(),edt_code.getText().toString());

                break;

            case R.id.img_back:
                finish();
                break;
            case  R.id.img_phone:

                edt_phone.setText("");


                break;

            case R.id.img_psw:
                // Anything but the bare visible-password type switches the field to visible,
                // otherwise back to masked text, so taps alternate between the two.
                if (edt_psw.getInputType()!= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){

                    img_psw.setImageResource(R.mipmap.visible);
                    edt_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    img_psw.setImageResource(R.mipmap.visible2);
                    edt_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }


                break;
            case R.id.tx_code:
                if (!CommonUtils.isMobile(edt_phone.getText().toString())){
                    showToast("请输入正确手机号");
                    return;
                }
                // The forgot-password screen sends "2" through the same presenter call.
                presenter.getcode(this,edt_phone.getText().toString(),"1");//1注册

                break;
        }


    }

    @Override
    public void toast(String toast) {

        showToast(toast);
    }

    @Override
    public void notifyUI() {

        showToast("注册成功,请登录");
        // Finishing returns to the screen below, which for a registration opened from
        // LoginActivity is the login form.
        finish();

    }

    @Override
    public void getCode() {
        showToast("发送成功");
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled with the activity whether or not a code was ever requested.
        timeCount.cancel();
    }
}
