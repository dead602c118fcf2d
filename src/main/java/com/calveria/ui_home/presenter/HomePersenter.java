/*
 * Fetches the home page data and the unread message count, and hands the parsed results to a
 * HomeView. Each request goes through an IBaseModel with an empty parameter map, and the JSON
 * reply is parsed with Gson. A code of 0 sends the object to the view. Any other code, or a failed
 * request, is shown through view.toast.
 */
package com.calveria.ui_home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.Data;
import com.calveria.enpty.HomeData;
import com.calveria.network.ICallBack;
import com.calveria.ui_home.view.HomeView;

import java.util.HashMap;
import java.util.Map;

public class HomePersenter {
 HomeView view;
 IBaseModel model;

 public HomePersenter(HomeView view) {
  this.view = view;
  model = new BaseModelImpl();
 }

 public void gethome(Context context) {
  Map<String, String> map = new HashMap<>();
  model.doGetData(context, "https://api.learning.example/client-api/common/page/mainpage", map, new ICallBack() {
   @Override
   public void onSuccess(String data) {
    Gson gson = new Gson();
    HomeData datas = gson.fromJson(data, HomeData.class);
    // A code of 0 marks success; any other code shows the server's msg text instead of the data.
    if (datas.getCode() == 0) {
     view.gethome(datas);
    } else {
     view.toast(datas.getMsg());
    }
   }

   @Override
   public void onFailed(String failed) {
    view.toast(failed);
   }
  });
 }

 public void getMsgCount(Context context) {
  Map<String, String> map = new HashMap<>();
  model.doGetData(context, "https://api.learning.example/client-api/common/account/sign/messageCount", map, new ICallBack() {
   @Override
   public void onSuccess(String data) {
    Gson gson = new Gson();
    Data datas = gson.fromJson(data, Data.class);
    if (datas.getCode() == 0) {
     // only report a non-zero message count
     if (datas.getData() != 0) {
      // The count becomes a String by concatenation with an empty string, so 3 is passed as "3".
      view.getMsg(datas.getData() + "");
     }

    } else {
     view.toast(datas.getMsg());
    }
   }

   @Override
   public void onFailed(String failed) {
    view.toast(failed);
   }
  });
 }
}
