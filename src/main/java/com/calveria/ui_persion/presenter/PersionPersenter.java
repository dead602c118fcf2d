/*
 * Sends profile edits, avatar uploads, password changes and sign-out to the account service
 * through an IBaseModel, and reports each outcome to a PersionView. Every request follows the same
 * path: the model performs the call, Gson parses the JSON reply, a code of 0 triggers the view's
 * success callback, and any other code or a transport failure goes to view.toast. Profile edits
 * and sign-out also keep the account fields stored through SpfUtils in step with the server. An
 * edit writes the returned values, and sign-out blanks them.
 */
package com.calveria.ui_persion.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.EdtPersionData;
import com.calveria.enpty.PicData;
import com.calveria.network.ICallBack;
import com.calveria.ui_persion.view.PersionView;
import com.calveria.utils.SpfUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersionPersenter {
    /**
     * Both fields are set once in the constructor and reused by all four requests.
     */
    PersionView view;
    IBaseModel model;

    public PersionPersenter(PersionView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    public void edtPersion(Context context, Map map) {
        model.doPutData(context, "https://edu-api.example/client-api/common/account/sign/updateSelf", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                EdtPersionData data = gson.fromJson(success, EdtPersionData.class);
                if (data.getCode() == 0) {
                    // Values are stored only after code 0. Appending "" turns avatar, nick, phone,
                    // sex and signInTimes into strings, so a null field is stored as the text
                    // "null". clientRoleType, id and unreadCount are passed with their own types.
                    SpfUtils.put(context, "avatar", data.getData().getAvatar() + "");
                    SpfUtils.put(context, "clientRoleType", data.getData().getClientRoleType());
                    SpfUtils.put(context, "id", data.getData().getId());
                    SpfUtils.put(context, "nick", data.getData().getNick() + "");
                    SpfUtils.put(context, "phone", data.getData().getPhone() + "");
                    SpfUtils.put(context, "sex", data.getData().getSex() + "");
                    SpfUtils.put(context, "signInTimes", data.getData().getSignInTimes() + "");
                    SpfUtils.put(context, "unreadCount", data.getData().getUnreadCount());
                    // This runs after the stores, so anything the view reads from SpfUtils already
                    // holds the new values.
                    view.notifyUI();
                } else {
                    view.toast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }

    public void uploadPic(Context context, File file) {
        // The file is sent as one part with a wildcard image type, whatever its actual format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // For a file named a.jpg, the map key below becomes imageFile";filename="a.jpg, so the
        // part name and the file name share one map entry.
        Map<String, RequestBody> map_file = new HashMap<>();
        // the key carries the multipart part name together with the file name
        map_file.put("imageFile\";filename=\"" + file.getName(), requestBody);
        model.doUpLoad(context, "https://edu-api.example/client-api/common/account/sign/upload", map_file, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PicData data = gson.fromJson(success, PicData.class);
                if (data.getCode() == 0) {
                    // On code 0 the reply's data field is handed to upload as the picture URL.
                    view.upload(data.getData());
                } else {
                    view.toast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }

    public void changePsw(Context context, Map map) {
        model.doPutData(context, "https://edu-api.example/client-api/common/account/sign/updatePassword", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                // PicData is reused here only for its code and msg, and its data field is ignored.
                PicData data = gson.fromJson(success, PicData.class);
                if (data.getCode() == 0) {
                    view.notifyUI();
                } else {
                    view.toast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }

    public void loginout(Context context) {
        // Sign-out sends an empty parameter map, so the request carries no fields of its own.
        Map m=new WeakHashMap();
        model.doPostData(context, "https://edu-api.example/client-api/common/account/sign/signOut", m, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PicData data = gson.fromJson(success, PicData.class);
                if (data.getCode() == 0) {
                    // Each key written by edtPersion, plus cookie, is overwritten with an empty
                    // string rather than removed, and only then is view.loginout called. On a
                    // non-zero code nothing is cleared.
                    SpfUtils.put(context, "cookie", "");
                    SpfUtils.put(context, "avatar", "");
                    SpfUtils.put(context, "clientRoleType", "");
                    SpfUtils.put(context, "id", "");
                    SpfUtils.put(context, "nick", "");
                    SpfUtils.put(context, "phone", "");
                    SpfUtils.put(context, "sex", "");
                    SpfUtils.put(context, "signInTimes", "");
                    SpfUtils.put(context, "unreadCount", "");
                    view.loginout();
                } else {
                    view.toast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }
}
