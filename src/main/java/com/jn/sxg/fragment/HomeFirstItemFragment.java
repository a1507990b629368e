/*
 * Shows the first tab of a home screen for one MaxCategory. The presenter loads a HomeFirstInfo,
 * and showHomeData stops any pull-to-refresh and then fills each section in turn: top banner, icon
 * pager, seckill strip with countdown, direction images, middle banner, money list and
 * two-category images. A section is hidden when its list is null or empty. A HomeLikeItemFragment
 * sits in the bottom container, and refreshPage reloads it from page 1. Scroll positions feed
 * postScrollEvent, which posts a shared GoTopEvent while the page is visible, and an incoming
 * GoTopEvent with top set scrolls back up.
 */
package com.jn.sxg.fragment;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.image.ImageLoader;
import app.common.core.presenter.HomeFirstItemPresenter;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.common.DensityUtil;
import app.common.Logger;
import lib.app.core.util.RxClick;
import kotlin.Unit;
import app.common.ScreenUtil;
import app.common.core.view.HomeFirstItemView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HomeCommonInfo;
import com.jn.sxg.model.HomeFirstInfo;
import com.jn.sxg.model.HomeProduct;
import com.jn.sxg.model.HomeSecInfo;
import com.jn.sxg.model.IconInfo;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.SeckillUrl;
import com.jn.sxg.rx.event.GoTopEvent;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.UserRefreshEvent;
import com.jn.sxg.widget.RgRadioIndicator;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeFirstItemView so the presenter, which is built with this fragment, can call back
 * into showHomeData and showSeckillUrl.
 */
public class HomeFirstItemFragment extends BaseFragment<HomeFirstItemPresenter> implements HomeFirstItemView {


    public SmartRefreshLayout mRefresh;

    public Banner mTopBanner;

    public LinearLayout mIcon;

    public ViewPager mViewPager;

    public RgRadioIndicator mRadio;

    public LinearLayout mSeckill;

    public TextView mHour;

    public TextView mMinute;

    public TextView mSecond;

    public TextView mSeckillMore;

    public LinearLayout mSeckillGoods;

    public LinearLayout mDirection;

    public Banner mMidBanner;

    public LinearLayout mMoney;

    public ImageView mMoneyImage;

    public RecyclerView mMoneyRecycler;

    public LinearLayout mBottom;

    public FrameLayout mBottomProduct;

    public NestedScrollView mScroll;

    public MainAct activity;
    public List<Fragment> fragments;
    /**
     * Holds at most one timer, because startCountDown cancels the current one before it creates
     * another and cancelCountDown sets this field to null.
     */
    public CountDownTimer countDownTimer;
    public HomeLikeItemFragment likeFragment;
    public MaxCategory category;
    /**
     * Replaced with a new instance each time showMoneyArea receives a non-empty list.
     */
    public MyAdapter adapter;
    /**
     * Stays null until showSeckillUrl receives a non-empty URL, and a later empty response keeps
     * the previous value.
     */
    public String seckillUrl;
    public Resources resources;
    /**
     * 12dp converted to pixels in initData. showTwoCategory uses it as the side padding and
     * showDirection uses it as the vertical gap between images.
     */
    public int itemGap;
    /**
     * Created lazily and reused, so every post carries the same mutable object with only its type
     * changed.
     */
    public GoTopEvent goTopEvent;
    /**
     * Updated from setUserVisibleHint, and it gates scroll events so a hidden page does not post
     * GoTopEvents.
     */
    public boolean userVisible = false;
    public int lastScrollY = 0; //上次的位置
    public int scrollY;//ScrollView的实时位置
    /**
     * Set to the screen height, so the GoTopEvent type switches to 1 once the page has scrolled at
     * least one screen.
     */
    public int scrollThreshold;

    @Override
    public void initPresenter() {
        presenter = new HomeFirstItemPresenter(this,this);
    }

    @Override
    public void initData() {
        // Reads the MaxCategory that newInstance stores under "category". getArguments() is used
        // without a null check, so the fragment must be created through newInstance.
        category = (MaxCategory)getArguments().getSerializable("category");
        activity = (MainAct) getActivity();
        resources = getResources();
        // Both requests start here, and their results come back through showHomeData and
        // showSeckillUrl.
        presenter.loadHomeData();
        presenter.loadSeckillUrl();
        // The money list scrolls horizontally, with one picture per item from MyAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMoneyRecycler.setLayoutManager(manager);
        itemGap = DensityUtil.dp2px(activity,12);
        // The same category is passed on with source 1, and the fragment is placed into the
        // bottom_product container so that refreshPage can reload it later.
        likeFragment = HomeLikeItemFragment.newInstanceWithSource(category, 1);
        switchFragment(likeFragment,R.id.bottom_product);
        ClassicsHeader classicsHeader = new ClassicsHeader(activity);
        classicsHeader.setAccentColor(resources.getColor(R.color.black));
        mRefresh.setRefreshHeader(classicsHeader);

        //高度计算
        scrollThreshold = ScreenUtil.getScreenHeight(activity);
        Logger.logText("height"+scrollThreshold);

    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the whole page, and showHomeData stops the spinner when the new
        // data arrives.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshPage();
            }
        });
        // The click subscription is bound to this fragment through RxClick.
        RxClick.clicks(mSeckill,this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit o) {
                // A tap does nothing until showSeckillUrl has stored a non-empty URL.
                if(!TextUtils.isEmpty(seckillUrl)){
                    activity.openWebUrl(seckillUrl);
                }
            }
        });

        // Each event subscription is bound until FragmentEvent.DESTROY, so callbacks stop once the
        // fragment is destroyed.
        EventBus.getInstance().observe(LoginSuccessEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<LoginSuccessEvent>() {
                    @Override
                    public void onSuccess(LoginSuccessEvent t) {
                        refreshPage();
                    }
                });

        // Reloads only the home sections and leaves the like list's products as they are.
        EventBus.getInstance().observe(UserRefreshEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<UserRefreshEvent>() {
                    @Override
                    public void onSuccess(UserRefreshEvent t) {
                        presenter.loadHomeData();
                    }
                });


        mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The position is stored even while the page is hidden, so scrollY is already
                // current the next time postScrollEvent runs.
                HomeFirstItemFragment.this.scrollY = scrollY;
                if(userVisible){
                    postScrollEvent(false);
                }
            }
        });

        EventBus.getInstance().observe(GoTopEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<GoTopEvent>() {
                    @Override
                    public void onSuccess(GoTopEvent t) {
                        if(t.top){
                            // fling(0) stops any fling still in progress so that the smooth scroll
                            // to the top is not overridden by it.
                            mScroll.fling(0);
                            mScroll.smoothScrollTo(0,0);
                        }
                    }
                });

    }

    public final void refreshPage() {
        // The home data reloads even when likeFragment is null, and only the bottom list is
        // skipped in that case.
        presenter.loadHomeData();
        if(likeFragment == null)return;
        // Resets paging to the first page before loading, so the list starts over rather than
        // appending the next page.
        likeFragment.setPageIndex(1);
        likeFragment.loadProducts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_first_item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the seckill timer so its ticks no longer write into this fragment's TextViews
        // after destroy.
        cancelCountDown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page fragment's visibility is recorded here and read by the scroll listener.
        userVisible = isVisibleToUser;
    }

    /**
     * Stores the category under the "category" key, which is the key that initData reads back.
     */
    public static HomeFirstItemFragment newInstance(MaxCategory category){
        Bundle bundle = new Bundle();
        bundle.putSerializable("category",category);
        HomeFirstItemFragment fragment = new HomeFirstItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showHomeData(HomeFirstInfo homeFirstInfo) {
        // Ends a pull-to-refresh, if one is running, as soon as any home data arrives.
        if(mRefresh.isRefreshing()){
            mRefresh.finishRefresh();
        }
        showTopBanner(homeFirstInfo.bgBanner);
        // Errors from the icon section are only printed, for example a null IconInfo, so the
        // sections after it still render.
        try{
            showIcon(homeFirstInfo.mIcon);
        }catch (Exception e){
            e.printStackTrace();
        }

        // showSeckill reads seckill.productList directly, so homeFirstInfo.seckill must be
        // non-null for the rest of the sections to render.
        showSeckill(homeFirstInfo.seckill);
        showDirection(homeFirstInfo.directionCategories);
        showMidBanner(homeFirstInfo.banner);
        showMoneyArea(homeFirstInfo.moneyArea);
        showTwoCategory(homeFirstInfo.twoCategory);
    }

    public void showTwoCategory(List<Category> twoCategory) {
        // Clears the old images before the empty check, so a reload with an empty list removes
        // stale images and hides the row.
        mBottom.removeAllViews();
        if(twoCategory == null || twoCategory.size() == 0){
            mBottom.setVisibility(View.GONE);
            return;
        }
        mBottom.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int gap = DensityUtil.dp2px(activity,10);
        // Two images share one row inside the itemGap padding with one gap between them. At 3px
        // per dp on a 1080px screen this gives (1080 - 72 - 30) / 2 = 489.
        int width = (screenWidth - itemGap*2 - gap)/2 ;
        // Height follows the item width: 112*489/171 = 320px.
        int height = 112 * width / 171;
        int count = 0;
        for(Category category : twoCategory){
            ImageView view = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            Logger.logText("width"+width+"height"+height);
            // Only the images after the first get a left gap, so the row width adds up to the
            // padded screen width when there are two categories.
            if(count > 0){
                params.leftMargin = gap;
            }
            view.setLayoutParams(params);
            ImageInfo info = new ImageInfo();
            info.imageView = view;
            info.url = category.logo;
            ImageLoader.getInstance().load(info);
            mBottom.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own loop Category, so a tap opens the category
                    // shown in that image.
                    activity.openCategory(category);
                }
            });
            count ++;
        }
    }

    public void showMoneyArea(List<HomeCommonInfo> moneys) {
        if(moneys == null || moneys.size() == 0){
            mMoney.setVisibility(View.GONE);
            return;
        }
        mMoney.setVisibility(View.VISIBLE);
        // A fresh adapter replaces the list contents whenever home data reloads.
        adapter = new MyAdapter(moneys);
        mMoneyRecycler.setAdapter(adapter);
    }

    public void showMidBanner(List<Category> banner) {
        if(banner == null || banner.size() == 0){
            mMidBanner.setVisibility(View.GONE);
            return;
        }
        mMidBanner.setVisibility(View.VISIBLE);
        // The height is taken from the full screen width.
        int width = ScreenUtil.getScreenWidth(activity);
        // The 17:75 aspect is taken from the screen width, so 1080px gives 1080*17/75 = 244px. The
        // margins are applied inside the full width.
        int height = width * 17 /75;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        layoutParams.topMargin = DensityUtil.dp2px(activity,10);
        layoutParams.leftMargin = DensityUtil.dp2px(activity,12);
        layoutParams.rightMargin = DensityUtil.dp2px(activity,12);
        mMidBanner.setLayoutParams(layoutParams);
        // Each page loads its Category logo through ImageLoader, and tapping a page opens that
        // category.
        mMidBanner.setAdapter(new BannerImageAdapter<Category>(banner) {
            @Override
            public void onBindView(BannerImageHolder holder, Category category, int position, int size) {
                ImageInfo info = new ImageInfo();
                info.url = category.logo;
                info.imageView = holder.imageView;
                ImageLoader.getInstance().load(info);
            }
        }).setIntercept(false)
                .setOnBannerListener(new OnBannerListener<Category>() {
                    @Override
                    public void OnBannerClick(Category data, int position) {
                        activity.openCategory(data);
                    }
                })
                .setIndicator(new CircleIndicator(activity))
                .addBannerLifecycleObserver(activity);
    }

    public void showDirection(List<Category> directionCategories) {
        // Clears the old images before the empty check, so a reload with an empty list leaves
        // nothing behind.
        mDirection.removeAllViews();
        if(directionCategories == null || directionCategories.size() == 0){
            mDirection.setVisibility(View.GONE);
            return;
        }
        mDirection.setVisibility(View.VISIBLE);
        int width = ScreenUtil.getScreenWidth(activity);
        // Each direction image is as wide as the screen and 153dp tall, with one image per
        // category stacked vertically.
        int height = DensityUtil.dp2px(activity,153);
        int count = 0;
        for(Category category : directionCategories){
            ImageView view = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            params.topMargin = itemGap;
            // Only the first image has no top gap, so the gaps appear only between images.
            if(count == 0){
                params.topMargin = 0;
            }
            view.setLayoutParams(params);
            ImageInfo info = new ImageInfo();
            info.imageView = view;
            info.url = category.logo;
            ImageLoader.getInstance().load(info);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openCategory(category);
                }
            });
            mDirection.addView(view);
            count ++;
        }

    }

    public final void showTopBanner(List<Category> bgBanner) {
        if(bgBanner != null && bgBanner.size() > 0){
            mTopBanner.setVisibility(View.VISIBLE);
            int width = ScreenUtil.getScreenWidth(activity);
            // Keeps a 123:375 height-to-width ratio, so a 1080px screen gives 123 * 1080 / 375 =
            // 354px.
            int height = 123 * width /375;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            mTopBanner.setLayoutParams(lp);
            // The adapter is rebuilt on each call with the new list, and a tap on a page opens its
            // category.
            mTopBanner.setAdapter(new BannerImageAdapter<Category>(bgBanner) {
                @Override
                public void onBindView(BannerImageHolder holder, Category data, int position, int size) {
                    ImageInfo info = new ImageInfo();
                    info.url = data.logo;
                    info.imageView = holder.imageView;
                    ImageLoader.getInstance().load(info);
                }
            })
                    .setIntercept(false)
                    .setOnBannerListener(new OnBannerListener<Category>() {
                        @Override
                        public void OnBannerClick(Category data, int position) {
                            activity.openCategory(data);
                        }
                    })
                    .setIndicator(new CircleIndicator(activity))
                    .addBannerLifecycleObserver(activity);
        }else{
            mTopBanner.setVisibility(View.GONE);
        }
    }

    public final void showIcon(IconInfo iconInfo) {
        // The row count decides the page size below: 10 icons per page when it is 2, and 15 per
        // page otherwise.
        int row = iconInfo.templateRows;
        List<HomeCommonInfo> mIcon = iconInfo.homeRegionConfigVOList;
        if(mIcon == null || mIcon.size() == 0){
            this.mIcon.setVisibility(View.GONE);
            return;
        }
        this.mIcon.setVisibility(View.VISIBLE);
        int size = mIcon.size();
        // The pager is 70dp for up to 5 icons and 140dp for 6 or more. It grows to 220dp only when
        // there are more than 10 icons and more than 2 rows, so 12 icons in 2 rows stay at 140dp.
        int height = DensityUtil.dp2px(activity,70);
        if(size>5){
            height = DensityUtil.dp2px(activity,140);
        }
        if(size>10 && row >2){
            height = DensityUtil.dp2px(activity,220);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        mViewPager.setLayoutParams(lp);

        //fragment集合
        fragments = new ArrayList<>();
        ArrayList<HomeCommonInfo> temp = new ArrayList<>();
        // Splits the icons into pages. With 2 rows the check for 10 is hit first, so 23 icons
        // become pages of 10, 10 and 3. With 3 rows they become pages of 15 and 8.
        for(int i = 0;i<size;i++){
            temp.add(mIcon.get(i));
            if(temp.size() ==15){
                HomeRecCategoryFragment fragment = HomeRecCategoryFragment.newInstance(temp);
                fragments.add(fragment);
                temp = new ArrayList<>();
            }else if(temp.size() == 10 && row == 2){
                HomeRecCategoryFragment fragment = HomeRecCategoryFragment.newInstance(temp);
                fragments.add(fragment);
                temp = new ArrayList<>();
            }
        }
        // Adds the partial last page only when the size is not a multiple of the page size.
        // Otherwise the loop has already emitted every page and temp is empty.
        if(row != 2){
            if(size > 0 && size % 15 != 0 ){
                HomeRecCategoryFragment fragment = HomeRecCategoryFragment.newInstance(temp);
                fragments.add(fragment);
            }
        }else{
            if(size > 0 && size % 10 != 0 ){
                HomeRecCategoryFragment fragment = HomeRecCategoryFragment.newInstance(temp);
                fragments.add(fragment);
            }
        }

        // The adapter reads the fragments field at call time, which showIcon has just replaced. It
        // uses the child fragment manager so the pages belong to this fragment.
        FirstItemFragAdapter adapter = new FirstItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        mViewPager.setAdapter(adapter);
        // The radio indicator is shown only when there is more than one page to switch between.
        if(fragments.size()>1){
            mRadio.setVisibility(View.VISIBLE);
            mRadio.setViewPager(mViewPager);
        }else{
            mRadio.setVisibility(View.GONE);
        }

    }

    public final void showSeckill(HomeSecInfo seckill) {
        List<HomeProduct> products = seckill.productList;
        if(products == null || products.size() == 0){
            mSeckill.setVisibility(View.GONE);
            return;
        }
        mSeckill.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(String.valueOf(seckill.deadline))){
            startCountDown(seckill.deadline);
        }

        // The goods are cleared only after the empty check, so on an empty list the old items stay
        // attached but the whole section is hidden.
        mSeckillGoods.removeAllViews();
        // Four items share the width left after 48dp, with three 5dp gaps. At 3px per dp on a
        // 1080px screen each item is (936 - 45) / 4 = 222px wide.
        int width = ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity,48);
        int gap = DensityUtil.dp2px(activity,5);
        int itemWidth = (width - 3* gap) /4;
        int count = 0;
        for(HomeProduct product : products){
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_act_item_product, null);
            ImageView imageView = item.findViewById(R.id.image_content);
            TextView couponPrice = item.findViewById(R.id.count_price);
            TextView referencePrice = item.findViewById(R.id.before_price);
            referencePrice.setText("￥"+product.reservePrice);
            // Strikes through the reference price so it reads as the price before the coupon.
            referencePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            couponPrice.setText(product.couponPrice);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = gap;
            if (count == 0 ){
                params.leftMargin = 0;
            }
            item.setLayoutParams(params);
            ImageInfo info = new ImageInfo();
            info.imageView = imageView;
            info.url = product.picUrl;
            ImageLoader.getInstance().load(info);
            mSeckillGoods.addView(item);
            count ++;
        }

    }


    public void cancelCountDown(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The time is a duration in milliseconds that counts down in 1-second ticks. Any running timer
     * is cancelled first so that two timers never write to the same TextViews.
     */
    public void startCountDown(long time){
        cancelCountDown();
        countDownTimer = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                    // Skips UI updates once the host activity is finishing.
                    if(activity.isFinishing()){
                        return;
                    }
                    // Splits the remaining milliseconds into zero-padded parts. For 3,725,000 this
                    // gives hour 1 with 125,000 left, then minutes 2 with 5,000 left, then seconds
                    // 5, shown as 01:02:05. Hours of 100 or more show three digits.
                    long hour = millisUntilFinished / 3600000;
                    String hourText = hour < 10 ? "0" + hour : Long.toString(hour);
                    if (hour > 0) {
                        millisUntilFinished -= hour * 3600000;
                    }

                    long minutes = millisUntilFinished / 60000;
                    String minuteText = minutes < 10 ? "0" + minutes : Long.toString(minutes);
                    millisUntilFinished -= minutes * 60000;

                    long seconds = millisUntilFinished / 1000;
                    String secondText = seconds < 10 ? "0" + seconds : Long.toString(seconds);

                    mHour.setText(hourText);
                    mMinute.setText(minuteText);
                    mSecond.setText(secondText);

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

    }

    @Override
    public void showSeckillUrl(SeckillUrl seckillUrl) {
        // An empty URL from the server leaves the previously stored URL in place.
        if(!TextUtils.isEmpty(seckillUrl.seckillUrl)){
            this.seckillUrl = seckillUrl.seckillUrl;
        }
    }


    /**
     * Pages the icon fragments for mViewPager, and it always reflects the current contents of the
     * outer fragments list.
     */
    public class FirstItemFragAdapter extends FragmentStatePagerAdapter{

        public FirstItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Binds each money-area entry to one picture in the horizontal list, and a tap on the picture
     * opens that entry's connUrl.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        public List<HomeCommonInfo> items;
        /**
         * The inflater comes from the activity field, so the adapter must be built after initData
         * has set that field.
         */
        public LayoutInflater inflater = LayoutInflater.from(activity);

        public MyAdapter(List<HomeCommonInfo> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HomeCommonInfo info = items.get(position);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = info.picUrl;
            imageInfo.imageView = holder.imageView;
            ImageLoader.getInstance().load(imageInfo);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openWebUrl(info.connUrl);
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent but does not attach, so the RecyclerView adds the item
            // itself with the layout's parameters.
            View itemView = inflater.inflate(R.layout.money_recycler,parent,false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            viewHolder.imageView = itemView.findViewById(R.id.image_content);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }


    // Posts a GoTopEvent telling whether the scroll position is past the threshold
    public void postScrollEvent(boolean force){
        // One event instance is reused across posts, so subscribers see the same object with its
        // type rewritten each time.
        if(goTopEvent == null){
            goTopEvent = new GoTopEvent();
        }
        // Posts when the position changed, when the last position is still below one screen, or
        // when forced. With a threshold of 2000 and a repeated scrollY of 2500 nothing is posted,
        // but a repeated 1500 posts type 0 again.
        if(lastScrollY != scrollY || lastScrollY < scrollThreshold || force){
            if(scrollY >= scrollThreshold){
                goTopEvent.type = 1;
            }else{
                goTopEvent.type = 0;
            }
            EventBus.getInstance().post(goTopEvent);
            lastScrollY = scrollY;
        }
    }

}
