/*
 * Callbacks a feedback screen implements: an upload result and feedback completion.
 */
package com.calveria.ui_set.view;

import com.calveria.base.BaseView;

public interface FeelBackView extends BaseView{

    void upload(String data);

    void feelback();

}
