/*
 * Fetches the teacher's class list and delivers it to a TeacherView. Gson parses the reply, a code
 * of 0 goes to view.getClass, and any other code or a request failure goes to view.toast.
 */
package com.calveria.ui_home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.calveria.base.BaseModelImpl;
import com.calveria.base.IBaseModel;
import com.calveria.enpty.TClassData;
import com.calveria.network.ICallBack;
import com.calveria.ui_home.view.TeacherView;

import java.util.HashMap;
import java.util.Map;

public class TeacherPersenter {
    TeacherView view;
    IBaseModel model;

    public TeacherPersenter(TeacherView view) {
        this.view = view;
        model = new BaseModelImpl();
    }

    /**
     * This getClass(Context) overloads the inherited Object.getClass() by parameter list and takes
     * no status filter; it asks for page 1 of up to 105 entries.
     */
    public void getClass(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "105");
        model.doGetData(context, "https://api.learning.example/client-api/teacher/study/studentCourse/list", map, new ICallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                TClassData classData = gson.fromJson(data, TClassData.class);
                if (classData.getCode() == 0) {
                    view.getClass(classData);
                } else {
                    view.toast(classData.getMsg());
                }
            }

            @Override
            public void onFailed(String failed) {
                view.toast(failed);
            }
        });
    }
}
