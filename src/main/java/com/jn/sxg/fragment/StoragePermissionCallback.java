/*
 * Handles the storage-permission result that WebFragment requests for a page's save-image command.
 * A denial shows a settings toast; a grant hands the image string to WebFragment.saveImage.
 */
package com.jn.sxg.fragment;

import app.net.observer.SimpleObserver;
import app.common.ToastUtil;

import com.jn.jsyx.app.R;

public class StoragePermissionCallback extends SimpleObserver<Boolean> {
    private final WebFragment fragment;
    private final String image;

    StoragePermissionCallback(WebFragment fragment, String image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (!result) {
            ToastUtil.show(fragment.activity, R.string.setting_storage);
        } else {
            // saveImage opens a file and decodes and compresses a bitmap, so it runs on a new
            // background thread rather than in the permission callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fragment.saveImage(image);
                }
            }).start();
        }
    }
}
