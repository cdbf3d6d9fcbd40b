/*
 * Splash screen that waits about two seconds and then gates startup on privacy consent and
 * permissions. A countdown observable completes on the main thread and calls permissionsCheck. If
 * consent was never stored, a dialog appears: accepting initializes the third-party SDK, asks the
 * presenter to initialize and saves consent, and declining exits the app. With stored consent,
 * camera and manage-storage permissions are requested, and the presenter initializes whether they
 * are granted or not. toMain plays a splash event inside binding.container and opens MainActivity
 * only when that event finishes.
 */
package com.brarefen.speedtest.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.killua.ui.utils.UIUtils;
import com.brarefen.basecore.VTBEventMgr;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.baseUi.UserPrivacyOrAgreementActivity;
import com.brarefen.common.utils.SharedPreferencesUtil;
import com.brarefen.common.widget.dialog.PermissionsDialog;
import com.brarefen.speedtest.App;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.databinding.ActivityLauncherBinding;
import com.brarefen.speedtest.ui.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherContract.Presenter> implements LauncherContract.View{
    private static final String TAG = LauncherActivity.class.getName();
    /**
     * Kept so onDestroy can stop the countdown if the activity closes before it completes.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
        Log.i(TAG, "onCreate: "+ UIUtils.getScreenWidthDp(this));
        createPresenter(new LauncherPresenter(this));

        // interval emits 0, 1, 2 at 0 s, 1 s and 2 s, and map turns them into 2, 1, 0. take(3)
        // then completes, so onComplete fires about two seconds after onCreate. The values are
        // ignored in onNext.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long increaseTime) throws Exception {
                        return 2 - increaseTime.intValue();
                    }
                })
                .take(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer value) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn, so the dialog and
                        // permission request can touch the UI.
                        permissionsCheck();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval if it is still running, so permissionsCheck does not fire
        // for a destroyed activity.
        disposable.dispose();
    }

    private void start(){
        startActivity(new Intent(mContext, MainActivity.class));
        // finish removes the launcher from the back stack, so Back from MainActivity does not
        // return to the splash.
        finish();
    }

    private void permissionsCheck() {
        // The stored flag picks the path. On the first launch the dialog is shown; after consent
        // is saved, later launches go straight to the permission request.
        if (!SharedPreferencesUtil.getArgeePrivacy(this)) {
            //弹出运行时权限dialog
            showPermissionsDialog();
        } else {
            checkPermissions();
        }
    }

    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                //比如初始化第三方服务
                App.getInstance().initThirdSdk();
                // On this path the presenter initializes at once, and no runtime permissions are
                // requested here.
                presenter.initWithPermissions();
                //记录已同意用户协议
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            @Override
            public void onNo() {
                App.getInstance().exit();
            }

            @Override
            public void onYinsi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                // The type extra carries the enum constant's name, which selects the privacy page
                // rather than the user agreement.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "李明德");
                intent.putExtra("replayAppName", "网络引擎测速");
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                // Same extras as onYinsi, except the type selects the agreement page.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "李明德");
                intent.putExtra("replayAppName", "网络引擎测速");
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onClickCallback(View v) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void toMain() {
        // The splash event is shown in binding.container, and start runs only from eventFinish, so
        // the main screen waits for the event to end.
        VTBEventMgr.getInstance().statEventSplash(this, binding.container, new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        start();
                    }
                });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void networkstateChange(boolean connected) {

    }

    /**
     * 申请权限，无论是否授予都继续初始化
     */
    public void checkPermissions() {
        XXPermissions.with(this)
                .permission(
                        Permission.CAMERA,
                        Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Granted and denied both lead to the same initialization, so a refusal
                        // never blocks startup.
                        presenter.initWithPermissions();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The library's default denial handling runs first, then startup
                        // continues.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        presenter.initWithPermissions();
                    }
                });
    }

}
