/*
 * View contract whose login() runs after a successful sign-in is saved.
 */
package com.calveria.ui_login.view;

import com.calveria.base.BaseView;

public interface LoginView extends BaseView {
    void login();
}
