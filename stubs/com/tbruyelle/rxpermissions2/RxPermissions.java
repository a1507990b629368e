package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

/**
 * Small replacement for RxPermissions: request emits whether every permission is granted, read
 * from the context; it asks the user nothing.
 */
public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        // Only reads current grants; the real library asks the user for missing ones.
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (fragment.requireContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
