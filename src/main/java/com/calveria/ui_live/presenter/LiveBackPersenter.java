/*
 * Fetches the playback record of one course live session and hands it to a LiveBackView.
 * getLiveBack builds the request path from the session id, and the model performs a GET. The
 * callback parses the JSON reply into LiveBackData before routing it to the view.
 */
package com.calveria.ui_live.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.LiveBackData;
import com.calveria.network.ICallBack;
import com.calveria.ui_live.view.LiveBackView;

import java.util.Map;
import java.util.WeakHashMap;

public class LiveBackPersenter {
    LiveBackView view;
    IBaseModel model;

    public LiveBackPersenter(LiveBackView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    /**
     * Only a reply whose code is 0 reaches view.getLive. Any other code ends in view.toast with
     * the reply's message, and a transport failure ends in view.toast with the error text.
     */
    public void getLiveBack(Context context, String id) {
        String url = "http://zx.school.example/client-api/common/live/courseLive/playback/" + id;
        // The map carries no query parameters; the id travels in the path instead.
        Map map = new WeakHashMap();
        model.doGetData(context, url, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                LiveBackData data = gson.fromJson(success, LiveBackData.class);
                if (data.getCode() == 0) {
                    view.getLive(data);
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
