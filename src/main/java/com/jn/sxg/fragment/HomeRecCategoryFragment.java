/*
 * Shows a wrap-around row of category shortcuts from a list passed in the fragment arguments.
 * newInstance stores the list under "category", initData reads it back, and renderCategories
 * inflates one item per entry at one fifth of the screen width. Each click records page-view event
 * 2 with the item id and opens a Category built from the item's fields. There is no presenter and
 * no listener setup beyond the per-item clicks.
 */
package com.jn.sxg.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.net.observer.SimpleObserver;
import lib.app.core.util.RxClick;
import app.common.EventTracker;
import app.common.ScreenUtil;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HomeCommonInfo;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.widget.AutoNewLineLayout;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class HomeRecCategoryFragment extends BaseFragment {

    public AutoNewLineLayout mCategory;
    public BaseAct activity;

    /**
     * The "category" key must match the read in initData; an ArrayList is taken because
     * putSerializable needs a Serializable value.
     */
    public static HomeRecCategoryFragment newInstance(ArrayList<HomeCommonInfo> category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        HomeRecCategoryFragment fragment = new HomeRecCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_category;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        activity = (BaseAct) getActivity();

        List<HomeCommonInfo> category = (List<HomeCommonInfo>) getArguments().getSerializable("category");

        renderCategories(category);
    }

    @Override
    public void initListener() {

    }

    public final void renderCategories(List<HomeCommonInfo> categories) {
        // Clearing the views first means a second call replaces the items rather than adding
        // duplicates.
        mCategory.removeAllViews();
        for (HomeCommonInfo info : categories) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.category_item, null);
            // Every item gets the same width: a 1080px screen gives 216px, and integer division
            // drops any remainder, so 1082px also gives 216.
            int itemWidth = getItemWidth();
            ViewGroup.LayoutParams lp = new ViewGroup.MarginLayoutParams(
                    itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(lp);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView logo = item.findViewById(R.id.category_item_logo);
            TextView title = item.findViewById(R.id.category_item_title);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.imageView = logo;
            imageInfo.url = info.picUrl;
            ImageLoader.getInstance().load(imageInfo);
            title.setText(info.title);
            mCategory.addView(item);

            RxClick.clicks(item, this)
                    .subscribe(new SimpleObserver<Unit>() {
                        @Override
                        public void onSuccess(Unit o) {
                            EventTracker.trackPageViewWithId(activity,
                                    2, info.id);
                            // 直接跳转
                            Category category = new Category();
                            category.url = info.connUrl;
                            category.title = info.title;
                            category.logo = info.picUrl;
                            category.id = info.id;
                            activity.openCategory(category);
                        }
                    });
        }
    }

    public final int getItemWidth() {
        // Measured from the hosting activity's screen width, so activity must already be set in
        // initData.
        return ScreenUtil.getScreenWidth(activity) / 5;
    }

}
