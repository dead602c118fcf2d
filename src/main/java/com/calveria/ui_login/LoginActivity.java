/*
 * Collects account, password and role, and logs in through LoginPersenter. The role label in
 * tx_type starts from the layout and is replaced by the label ChooseActivty returns under request
 * code 100. On submit, the label is stored under "type" in SpfUtils and also passed to the
 * presenter. When the presenter calls login, the screen closes and "login" is stored as true.
 * Separate links open the registration and forgot-password screens.
 */
package com.calveria.ui_login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.base.BaseActivity;
import com.calveria.ui_login.presenter.LoginPersenter;
import com.calveria.ui_login.view.LoginView;
import com.calveria.utils.SpfUtils;

public class LoginActivity extends BaseActivity implements LoginView {
    private EditText edt_account,det_psw;
    private ImageView img_account,img_psw,img_agreed;
    boolean  check=true;
    private Button bt_login,bt_rigister;
    private TextView tx_forgetpsw,tx_type;
    private LoginPersenter persenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        tx_type=findViewById(R.id.tx_type);
        tx_type.setOnClickListener(this);

        edt_account=findViewById(R.id.edt_account);
        det_psw=findViewById(R.id.det_psw);
        img_account=findViewById(R.id.img_account);
        img_psw=findViewById(R.id.img_psw);
        img_agreed=findViewById(R.id.img_agreed);//是否同意服务
        bt_login=findViewById(R.id.bt_login);
        bt_rigister=findViewById(R.id.bt_rigister);
        tx_forgetpsw=findViewById(R.id.tx_forgetpsw);

        img_account.setOnClickListener(this);
        img_agreed.setOnClickListener(this);
        img_psw.setOnClickListener(this);
        tx_forgetpsw.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_rigister.setOnClickListener(this);
        persenter=new LoginPersenter(this);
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

            case R.id.bt_login:
                // Only empty fields are rejected here; the account and password are sent as typed.
                if (edt_account.getText().toString().equals("")){
                    showToast("请输入账号");
                    return;
                }

                if (det_psw.getText().toString().equals("")){
                    showToast("请输入密码");
                    return;
                }
                // The role is saved before the request is sent, so it stays stored even if the
                // login later fails.
                SpfUtils.put(LoginActivity.this,"type",tx_type.getText().toString());
                persenter.login(this,edt_account.getText().toString(),det_psw.getText().toString(),tx_type.getText().toString());



                break;

            case R.id.bt_rigister:
                    Intent i=new Intent(LoginActivity.this, RegisterActivity.class);
                     startActivity(i);

                break;

            case  R.id.img_account://输入账号清空

                edt_account.setText("");


                break;


            case R.id.img_psw:
                // Same toggle as on the other forms: anything but the bare visible-password type
                // switches to visible, otherwise back to masked text.
                if (det_psw.getInputType()!= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                     img_psw.setImageResource(R.mipmap.visible);
                    det_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    img_psw.setImageResource(R.mipmap.visible2);
                    det_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }


                break;

            case  R.id.tx_forgetpsw:

                Intent i3=new Intent(LoginActivity.this, ForgetPswActivity.class);
                 startActivity(i3);
                break;


            case  R.id.tx_type:

                // The current label is passed so ChooseActivty can mark the matching role as
                // already selected.
                Intent type=new Intent(LoginActivity.this, ChooseActivty.class);

                type.putExtra("type",tx_type.getText().toString());
                startActivityForResult(type,100);

                break;

        }
    }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Results with another request code, or a choice left without an OK result, leave the
         // label unchanged.
         if (resultCode== RESULT_OK&&requestCode==100){
             String text=data.getStringExtra("type");
             // Concatenating with an empty string means a missing extra is shown as the text null
             // rather than passed as null.
             tx_type.setText(""+text);
         }

     }

    @Override
    public void toast(String toast) {
        showToast(toast);

    }

    /**
     * Left empty; this screen reacts only to login and toast.
     */
    @Override
    public void notifyUI() {

    }

    @Override
    public void login() {

        // finish only requests closing, so the "login" flag below is still written after it.
        finish();
        SpfUtils.put(LoginActivity.this,"login",true);


    }
}
