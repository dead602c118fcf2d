/*
 * View contract for MsgPersenter results: a notice list page in getMsg, notice info in getMsg1,
 * plus BaseView's toast and notifyUI.
 */
package com.calveria.ui_message.view;

import com.calveria.base.BaseView;
import com.calveria.enpty.Msg1Data;
import com.calveria.enpty.MsgData;

public interface MsgView extends BaseView {
    void getMsg(MsgData data);
    void getMsg1(Msg1Data data);
}
