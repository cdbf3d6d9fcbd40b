/*
 * Pairs the launcher's view callbacks with its presenter, which extends BasePresenter and has one
 * start-up method.
 */
package com.brarefen.speedtest.ui.launcher;

import com.brarefen.common.base.BasePresenter;

public interface LauncherContract {

    interface View {
        void toMain();

        void hideLoading();

        void networkstateChange(boolean connected);
    }

    interface Presenter extends BasePresenter {
        void initWithPermissions();
    }
}
