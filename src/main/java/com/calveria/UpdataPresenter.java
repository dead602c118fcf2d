/*
 * Asks the server for the latest app version and passes the reply to an UpDataView: a differing
 * version code brings up the update dialog, and errors go to toast.
 */
package com.calveria;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.UpData;
import com.calveria.network.ICallBack;
import com.calveria.utils.CommonUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class UpdataPresenter {

    UpDataView iView;
    IBaseModel model;

    public UpdataPresenter(UpDataView iView) {
        this.iView = iView;
        model = new BaseModelImpl();
    }

    public void updata(final Context context) {
        Map map = new WeakHashMap<>();
        map.put("deviceType", "1");
        // deviceType "1" is the only parameter sent with the request.
        model.doGetData(context, "https://api.school.example/client-api/common/system/appVersion", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                UpData data = gson.fromJson(success, UpData.class);
                // Code 0 marks success; a differing version code, older or newer, counts as an
                // update, e.g. installed 6 against server 5 still shows the dialog. Any other code
                // sends the server's message to toast.
                if (data.getCode() == 0) {
                    if (CommonUtils.getVersionCode(context) != data.getData().getVersionCode()) {
                        iView.updata(data);
                    }
                } else {
                    iView.toast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                iView.toast(error);
            }
        });
    }
}
