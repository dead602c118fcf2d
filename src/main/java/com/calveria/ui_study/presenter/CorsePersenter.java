/*
 * Issues course-related HTTP requests for a CorseView screen. Each method builds a parameter map
 * and passes it with an endpoint to the shared IBaseModel. It then parses the JSON reply with Gson
 * into a response type. A code of 0 goes to the matching view callback. Any other code sends the
 * server message to view.toast, and a transport failure sends its error text there too. Adding and
 * removing a course both report success only through view.getType, which echoes back the caller's
 * type argument.
 */
package com.calveria.ui_study.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.ClassData;
import com.calveria.enpty.CorseDataD;
import com.calveria.enpty.PicData;
import com.calveria.enpty.SearchData;
import com.calveria.network.ICallBack;
import com.calveria.ui_study.view.CorseView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds a single view and creates its own BaseModelImpl. It keeps no other state between calls, so
 * several requests can be in flight at once.
 */
public class CorsePersenter {
    CorseView view;
    IBaseModel model;

    public CorsePersenter(CorseView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    /**
     * Asks for page 1 with a page size of 10000 for the given majorId, so in practice one request
     * returns the whole course list for that major.
     */
    public void getCorse(Context context, String id) {
        Map<String, String> map = new WeakHashMap<>();
        map.put("majorId", id);
        map.put("pageSize", "10000");
        map.put("pageNum", "1");
        model.doGetData(context, "http://study.example/client-api/common/resource/course/listByMajor", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                CorseDataD data = gson.fromJson(success, CorseDataD.class);
                // The service marks success with code 0; any other code is shown to the user as
                // the returned msg.
                if (data.getCode() == 0) {
                    view.getCorse(data);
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

    /**
     * The course id is put into the URL path, not the parameter map, so the map stays empty.
     */
    public void getClassDetail(Context context, String id) {
        Map<String, String> map = new WeakHashMap<>();

        model.doGetData(context, "http://study.example/client-api/common/resource/course/details/" + id, map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                ClassData data = gson.fromJson(success, ClassData.class);
                if (data.getCode() == 0) {
                    view.getClassDetail(data);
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

    /**
     * The type argument does not go to the server. It is captured for the callback and handed to
     * view.getType on success, so the screen can tell which of its actions finished.
     */
    public void addClass(Context context, String id, final int type) {
        Map<String, String> map = new WeakHashMap<>();
        map.put("courseId", id);

        model.doPostData(context, "http://study.example/client-api/student/study/studentCourse", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                // Only the code and msg of the reply are read here, so PicData is used just as a
                // generic status wrapper.
                PicData data = gson.fromJson(success, PicData.class);
                if (data.getCode() == 0) {
                    view.getType(type);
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

    /**
     * Uses the same studentCourse endpoint as addClass, but with a DELETE request. Success is
     * reported in the same way, by echoing type to view.getType.
     */
    public void deleteClass(Context context, String id, final int type) {
        Map<String, String> map = new WeakHashMap<>();
        map.put("courseId", id);

        model.doDeleteData(context, "http://study.example/client-api/student/study/studentCourse", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                PicData data = gson.fromJson(success, PicData.class);
                if (data.getCode() == 0) {
                    view.getType(type);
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

    /**
     * Searches page 1 with a page size of 1000 for the given keyword, and hands the parsed
     * SearchData to view.getSearch.
     */
    public void searchClass(Context context, String keyword) {
        Map<String, String> map = new WeakHashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        map.put("keyword", keyword);
        model.doGetData(context, "http://study.example/client-api/common/resource/course/listByKeyword", map, new ICallBack() {
            @Override
            public void onSuccess(String success) {
                Gson gson = new Gson();
                SearchData data = gson.fromJson(success, SearchData.class);
                if (data.getCode() == 0) {
                    view.getSearch(data);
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
