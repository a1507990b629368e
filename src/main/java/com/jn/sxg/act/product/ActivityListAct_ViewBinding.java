/*
 * Generated-style view binder for ActivityListAct. The constructor finds the activity_list_image
 * view under the given root and stores it in the activity's mImageView field; unbind has nothing
 * to release.
 */
package com.jn.sxg.act.product;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jn.jsyx.app.R;

public class ActivityListAct_ViewBinding implements Unbinder {

    @UiThread
    public ActivityListAct_ViewBinding(ActivityListAct target, View source) {
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.activity_list_image, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
