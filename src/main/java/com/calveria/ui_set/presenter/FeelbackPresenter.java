/*
 * Sends user feedback text and an image URL as a form post through IBaseModel, parses the reply
 * into PicData, and reports back to FeelBackView. A code of 0 calls feelback(); any other code
 * shows the server message as a toast, and transport failures are also shown as a toast.
 */
package com.calveria.ui_set.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.PicData;
import com.calveria.network.ICallBack;
import com.calveria.ui_set.view.FeelBackView;

import java.util.Map;
import java.util.WeakHashMap;

public class FeelbackPresenter {
    /**
     * Created in the constructor, so every request from this presenter shares one BaseModelImpl.
     */
    IBaseModel model;
    FeelBackView view;

    public FeelbackPresenter(FeelBackView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    public void feelback(Context context, String url, String content) {
        Map map = new WeakHashMap();
        map.put("content", content);
        map.put("imgUrl", url);
        model.doPostData(context, "http://api.example/client-api/common/message/feedback", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PicData data = gson.fromJson(success, PicData.class);
                if (data.getCode() == 0) {
                    view.feelback();
                } else view.toast(data.getMsg());
            }

            @Override
            public void onFailed(String error) {
                view.toast(error);
            }
        });
    }
}
