/*
 * Minimal view contract: implementers supply toast, which receives a message string.
 */
package com.calveria.base;

/**
 * IBaseView基类
 */
public interface IBaseView {

    void toast(String mess);
}
