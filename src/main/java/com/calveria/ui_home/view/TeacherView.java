/*
 * Callback through which TeacherPersenter hands over the parsed teacher class list.
 */
package com.calveria.ui_home.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.TClassData;

public interface TeacherView extends BaseView {
    void getClass(TClassData data);
}
