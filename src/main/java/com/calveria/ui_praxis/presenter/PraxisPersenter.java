/*
 * Fetches the exercise list for one course and hands it to a PraxisView. The course id is sent as
 * the courseId parameter of a GET request, and the reply is parsed into PraxisData. Code 0
 * delivers it to getPraxis, while any other code or a request failure goes to toast.
 */
package com.calveria.ui_praxis.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.PraxisData;
import com.calveria.network.ICallBack;
import com.calveria.ui_praxis.view.PraxisView;

import java.util.Map;
import java.util.WeakHashMap;

public class PraxisPersenter {
    PraxisView view;
    IBaseModel model;

    public PraxisPersenter(PraxisView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    public void getPraxis(Context context, String id) {
        Map map = new WeakHashMap();
        map.put("courseId", id);
        model.doGetData(context, "https://edu-api.example/client-api/student/study/studentTask/list", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PraxisData data = gson.fromJson(success, PraxisData.class);
                // Only code 0 counts as success, and the server's msg is shown otherwise.
                if (data.getCode() == 0) {
                    view.getPraxis(data);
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
