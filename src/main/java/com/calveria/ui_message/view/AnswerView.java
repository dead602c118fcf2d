/*
 * View contract for a screen that receives a parsed notice list page; toast comes from BaseView.
 */
package com.calveria.ui_message.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.MsgData;

public interface AnswerView extends BaseView {
    void getMsg(MsgData data);
}
