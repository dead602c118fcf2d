package com.calveria.base;

/**
 * BaseActivity的接口类
 */
public interface BaseView extends IBaseView {
    /**
     * request success do UI change
     */
    void notifyUI();
}
