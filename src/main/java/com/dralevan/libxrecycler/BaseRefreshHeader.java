/*
 * Refresh header contract: five state codes numbered 0 to 4 in sequence, plus callbacks for drag
 * movement, release and completion.
 */
package com.dralevan.libxrecycler;

interface BaseRefreshHeader {

    int STATE_NORMAL =0;
    int STATE_RELEASE_TO_REFRESH =STATE_NORMAL+1;
    int STATE_REFRESHING =STATE_RELEASE_TO_REFRESH+1;
    int STATE_DONE =STATE_REFRESHING+1;
    int STATE_REFRESHNONET =STATE_DONE+1;

    void onMove(float delta);
    boolean releaseAction();
    void refreshComplete();
}
