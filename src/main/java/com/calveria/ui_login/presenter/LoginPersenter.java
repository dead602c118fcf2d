/*
 * Sends a sign-in request and, on success, saves the returned profile for later screens. The
 * request is built from the phone number, an MD5 hash of the password and a role picked from the
 * UI label. A reply with code 0 has its profile fields written to shared preferences, and then the
 * view's login() is called. Any other code, and any transport failure, is shown as a toast
 * instead.
 */
package com.calveria.ui_login.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.LoginData;
import com.calveria.network.ICallBack;
import com.calveria.ui_login.view.LoginView;
import com.calveria.utils.CommonUtils;
import com.calveria.utils.JsonUtil;
import com.calveria.utils.SpfUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPersenter {

    LoginView loginView;
    IBaseModel model;

    public LoginPersenter(LoginView loginView) {
        this.loginView = loginView;
        model = new BaseModelImpl();
    }

    public void login(final Context context, String numper, String psw, String type) {
        Map<String, String> params = new HashMap<>();
        // The label "学生" maps to role "1", and every other label maps to "2". type must not be
        // null, because equals is called on it.
        if (type.equals("学生")) {
            params.put("clientRoleType", "1");
        } else {
            params.put("clientRoleType", "2");
        }
        params.put("phone", numper);
        // Only the MD5 hash of the password goes into the request parameters.
        params.put("password", CommonUtils.getMD5(psw));
        model.doLogin(context, "https://api.example/client-api/common/account/sign/signIn", params, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                LoginData loginData = gson.fromJson(data, LoginData.class);
                // A code of 0 marks success, and any other value carries an error text in msg.
                if (loginData.getCode() == 0) {
                    // Appending "" turns these values into strings before storage, while the
                    // fields stored without it keep their own type.
                    SpfUtils.put(context, "avatar", loginData.getData().getAvatar() + "");
                    SpfUtils.put(context, "clientRoleType", loginData.getData().getClientRoleType());
                    SpfUtils.put(context, "id", loginData.getData().getId());
                    SpfUtils.put(context, "nick", loginData.getData().getNick() + "");
                    SpfUtils.put(context, "phone", loginData.getData().getPhone() + "");
                    SpfUtils.put(context, "sex", loginData.getData().getSex() + "");
                    SpfUtils.put(context, "signInTimes", loginData.getData().getSignInTimes() + "");
                    SpfUtils.put(context, "unreadCount", loginData.getData().getUnreadCount());
                    // Besides the single fields, the whole "data" object of the reply is kept as a
                    // JSON string under "userInfo".
                    SpfUtils.put(context, "userInfo", JsonUtil.getStr(JsonUtil.convertJsonObj(data), "data"));
                    // The view is told only after every preference is written, so the next screen
                    // can read them.
                    loginView.login();
                } else {
                    loginView.toast(loginData.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                loginView.toast(error);
            }
        });
    }


}
