package com.calveria.utils.callback;

/** Called with the dialog's text when the user confirms it. */
public interface EdtCallBack {
    /**
     * Receives the text entered in the dialog.
     */
    void Send(String text);
}
