package com.calveria.utils.callback;

/** The choice made in the sex dialog. */
public interface ChooseCallBack {
    /**
     * Called for the male choice; ChooseWomen for the female one.
     */
    void ChooseMan();

    void ChooseWomen();
}
