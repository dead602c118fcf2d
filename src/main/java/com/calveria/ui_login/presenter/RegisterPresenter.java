/*
 * Sends three account requests: sign-up, requesting a verification code, and resetting a forgotten
 * password. Each method fills a parameter map, hands it to the shared model with a URL and HTTP
 * style, and reads the reply as PicData only for its code and msg. A code of 0 calls notifyUI()
 * for sign-up and reset, or getCode() for the code request. Other codes and transport failures go
 * to the view's toast.
 */
package com.calveria.ui_login.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.PicData;
import com.calveria.network.ICallBack;
import com.calveria.ui_login.view.RegisterView;
import com.calveria.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter{

    /**
     * All three requests report back through this one view.
     */
    RegisterView registerView;
    IBaseModel model;

    public RegisterPresenter(RegisterView registerView) {
        this.registerView = registerView;
        model = new BaseModelImpl();
    }

    public void register(final Context context, String numper, String psw, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone",numper);
        params.put("verifyCode",code);
        params.put("password", CommonUtils.getMD5(psw));
        // Sign-up goes through doPostData, not the doLogin call the login presenter uses.
        model.doPostData(context, "https://api.example/client-api/common/account/sign/signUp", params, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // PicData is reused here only to read code and msg, and the reply's other fields
                // are ignored.
                PicData reply = gson.fromJson(data, PicData.class);
                if (reply.getCode()==0){
                    registerView.notifyUI();
                }else {
                    registerView.toast(reply.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                registerView.toast(error);
            }
        });
    }

    /**
     * type is passed through unchanged, and the role is fixed at "1", unlike login, which picks
     * "1" or "2".
     */
    public void getcode(final Context context, String numper, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone",numper);
        params.put("type",type);
        params.put("clientRoleType","1");
        model.doPostData(context, "https://api.example/client-api/common/account/sign/verify", params, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                PicData reply = gson.fromJson(data, PicData.class);
                if (reply.getCode()==0){
                    // This only tells the view that the server accepted the request for a code.
                    registerView.getCode();
                }else {
                    registerView.toast(reply.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                registerView.toast(error);
            }
        });
    }

    public void forgetPsw(final Context context, String numper, String pw, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone",numper);
        params.put("verifyCode",code);
        // The new password is hashed the same way as at sign-up and login, so all three send the
        // same form.
        params.put("password",CommonUtils.getMD5(pw));
        params.put("clientRoleType","1");
        // A password reset is sent as a PUT through doPutData.
        model.doPutData(context, "https://api.example/client-api/common/account/sign/forgetPassword", params, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                PicData reply = gson.fromJson(data, PicData.class);
                if (reply.getCode()==0){
                    registerView.notifyUI();
                }else {
                    registerView.toast(reply.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                registerView.toast(error);
            }
        });
    }

}
