/*
 * View contract whose getCode() signals that a verification-code request succeeded.
 */
package com.calveria.ui_login.view;

import com.calveria.base.BaseView;

public interface RegisterView extends BaseView {
    void getCode();
}
