/*
 * Loads the data behind a live-course screen: the live list itself, plus the major, course and
 * type lists. Each method builds a query map, calls doGetData on the model with its endpoint, and
 * parses the reply with Gson into the matching data class. A code of 0 passes the object to the
 * matching LiveView method. Any other code shows the server message, and a request failure shows
 * the failure text, both through view.toast. The methods share only the view and model fields and
 * can be called in any order.
 */
package com.calveria.ui_home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.CorseData;
import com.calveria.enpty.LiveData;
import com.calveria.enpty.MajarData;
import com.calveria.enpty.TypeData;
import com.calveria.network.ICallBack;
import com.calveria.ui_home.view.LiveView;

import java.util.HashMap;
import java.util.Map;

public class LivePresenter {
    LiveView view;
    IBaseModel model;

    public LivePresenter(LiveView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    /**
     * Asks for the first page with a page size of 100. The three filters are sent unchanged under
     * courseId, typeId and playStatus, so curseID becomes the courseId parameter.
     */
    public void getLive(Context context, String curseID, String typeId, String playStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", curseID);
        map.put("playStatus", playStatus);
        map.put("typeId", typeId);
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        model.doGetData(context, "https://api.learning.example/client-api/common/live/courseLive/list", map, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                LiveData liveData = gson.fromJson(data, LiveData.class);
                if (liveData.getCode() == 0) {
                    // A successful reply with no entries does not reach getLive; notifyUI is
                    // called instead, so the view learns the request finished without receiving an
                    // empty LiveData.
                    if (liveData.getData().getPageList().size() != 0)
                        view.getLive(liveData);
                    else {
                        view.notifyUI();
                    }
                } else {
                    view.toast(liveData.getMsg());
                }
            }

            @Override
            public void onFailed(String failed) {
                view.toast(failed);
            }
        });
    }

    public void getMajor(Context context) {
        Map<String, String> map = new HashMap<>();
        // The major list is requested with no query parameters.
        model.doGetData(context, "https://api.learning.example/client-api/common/live/courseLive/majorList", map, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                MajarData majorData = gson.fromJson(data, MajarData.class);
                if (majorData.getCode() == 0) {
                    view.getMajor(majorData);
                } else {
                    view.toast(majorData.getMsg());
                }
            }

            @Override
            public void onFailed(String failed) {
                view.toast(failed);
            }
        });
    }

    public void getCorse(Context context, String majorId) {
        Map<String, String> map = new HashMap<>();
        // The course list is limited to a single major through the majorId parameter.
        map.put("majorId", majorId);
        model.doGetData(context, "https://api.learning.example/client-api/common/live/courseLive/courseList", map, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                CorseData courseData = gson.fromJson(data, CorseData.class);
                if (courseData.getCode() == 0) {
                    view.getCorse(courseData);
                } else {
                    view.toast(courseData.getMsg());
                }
            }

            @Override
            public void onFailed(String failed) {
                view.toast(failed);
            }
        });
    }

    public void gettype(Context context) {
        Map<String, String> map = new HashMap<>();
        // Types are requested without parameters, like the major list.
        model.doGetData(context, "https://api.learning.example/client-api/common/live/courseLive/type/list", map, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                TypeData typeData = gson.fromJson(data, TypeData.class);
                if (typeData.getCode() == 0) {
                    view.getType(typeData);
                } else {
                    view.toast(typeData.getMsg());
                }
            }

            @Override
            public void onFailed(String failed) {
                view.toast(failed);
            }
        });
    }
}
