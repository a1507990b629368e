/*
 * Connects WelcomeAct to its layout by looking up each required view by id in source, casting it
 * and assigning it to the activity's public fields. These include the splash image, the ad area
 * and its countdown text, the third-party ad containers and the four environment buttons with
 * their container.
 */
package com.jn.sxg.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;

public class WelcomeAct_ViewBinding implements Unbinder {
    /**
     * Each lookup throws, naming the field, when the id is absent or the view has another type, so
     * the layout must contain all thirteen ids before WelcomeAct uses them.
     */
    @UiThread
    public WelcomeAct_ViewBinding(WelcomeAct target, View source) {
        target.mImageCon = Utils.findRequiredViewAsType(source, R.id.welcome_image_con, "field 'mImageCon'", FrameLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.welcome_image, "field 'image'", ImageView.class);
        target.mAdCon = Utils.findRequiredViewAsType(source, R.id.welcome_ad_con, "field 'mAdCon'", FrameLayout.class);
        target.mAd = Utils.findRequiredViewAsType(source, R.id.welcome_ad, "field 'mAd'", ImageView.class);
        target.mDown = Utils.findRequiredViewAsType(source, R.id.welcome_ad_down, "field 'mDown'", TextView.class);
        target.mCsjCon = Utils.findRequiredViewAsType(source, R.id.welcome_csj_con, "field 'mCsjCon'", LinearLayout.class);
        target.mCsj = Utils.findRequiredViewAsType(source, R.id.welcome_csj, "field 'mCsj'", FrameLayout.class);
        target.mCsjImage = Utils.findRequiredViewAsType(source, R.id.welcome_csj_image, "field 'mCsjImage'", ImageView.class);
        target.mCon =  Utils.findRequiredViewAsType(source, R.id.welcome_con, "field 'mCon'", LinearLayout.class);
        target.online =  Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TextView.class);
        target.staging =  Utils.findRequiredViewAsType(source, R.id.staging, "field 'staging'", TextView.class);
        target.test =  Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", TextView.class);
        target.dev =  Utils.findRequiredViewAsType(source, R.id.dev, "field 'dev'", TextView.class);
    }

    /**
     * Nothing is released, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
