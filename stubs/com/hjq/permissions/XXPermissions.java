package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (not on Maven Central): runtime permissions through the activity's
 * result registry, all-files access through this app's page in the system settings.
 */
public class XXPermissions {
    private static int sNextKey;
    private final ComponentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(ComponentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Context context) {
        // A context that is not a ComponentActivity throws ClassCastException here; XXPermissions
        // itself accepts other contexts.
        return new XXPermissions((ComponentActivity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) ? !Environment.isExternalStorageManager()
                    : context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permission list is ignored and the all-files access page always opens, where
        // XXPermissions opens the settings for the permissions given.
        context.startActivity(allFilesSettings(context));
    }

    private static Intent allFilesSettings(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> runtime = new ArrayList<>(mPermissions);
        boolean allFiles = runtime.remove(Permission.MANAGE_EXTERNAL_STORAGE);
        launch(new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]), grants -> {
            if (allFiles && !Environment.isExternalStorageManager()) {
                launch(new ActivityResultContracts.StartActivityForResult(), allFilesSettings(mActivity), result -> answer(callback));
            } else {
                answer(callback);
            }
        });
    }

    private void answer(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(mPermissions, true);
        } else {
            // never is always false here, so a permanently refused permission is not reported as
            // such, unlike XXPermissions.
            callback.onDenied(denied, false);
        }
    }

    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        mActivity.getActivityResultRegistry().register("XXPermissions#" + sNextKey++, contract, callback).launch(input);
    }
}
