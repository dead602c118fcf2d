/*
 * Callbacks a course screen implements to receive course lists, add/remove confirmations, search
 * results and course details.
 */
package com.calveria.ui_study.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.ClassData;
import com.calveria.enpty.CorseDataD;
import com.calveria.enpty.SearchData;

public interface CorseView extends BaseView {
    void getCorse(CorseDataD data);

    void getType(int type);

    void getSearch(SearchData data);

    void getClassDetail(ClassData data);
}
