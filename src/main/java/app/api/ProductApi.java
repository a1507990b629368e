/*
 * Retrofit interface for the product list, category, banner, search, hot word, passphrase lookup,
 * bottom tab and VIP order calls. Retrofit turns each annotated method into an HTTP request. For
 * GETs the @Query and @QueryMap values go into the query string. For POSTs marked @FormUrlEncoded
 * the @Field and @FieldMap values are sent as a form body. Each call's reply is decoded into the
 * model type named in HttpResult's type parameter. Through RxJava each returned Observable stays
 * idle until a caller subscribes. The interface keeps no state, so its calls need no set order.
 */
package app.api;

import com.jn.sxg.model.Category;
import com.jn.sxg.model.ChargeBackInfo;
import com.jn.sxg.model.ClipInfo;
import com.jn.sxg.model.DescInfo;
import com.jn.sxg.model.H5Info;
import com.jn.sxg.model.HomeFirstInfo;
import com.jn.sxg.model.HomeInfo;
import com.jn.sxg.model.HomeTopInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.LoginInfo;
import com.jn.sxg.model.MallInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.MinCategory;
import com.jn.sxg.model.MineInfo;
import com.jn.sxg.model.Product;
import com.jn.sxg.model.ProductInfo;
import com.jn.sxg.model.TabInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * Every method returns an Observable over HttpResult. Every path is relative and starts with its service
 * prefix, so the base address comes from whoever builds the interface, such as RxRequest.create.
 * Two paths sit under e-commerce-order rather than e-commerce-product. For methods taking a Map,
 * the caller sets the key names and nothing here fixes them.
 */
public interface ProductApi {


    //获取商品列表
    @GET("e-commerce-product/optimusProduct")
    Observable<HttpResult<ProductInfo>> getOptimusProducts(
            @Query("page") int page);




    //按分类获取商品列表
    @GET("e-commerce-product/categoryProductV2")
    Observable<HttpResult<ProductInfo>> getCategoryProducts(@Query("cid") int categoryId,
                                                     @Query("page") int page);


    //获取首页商品列表
    @GET("e-commerce-product/homeProductList")
    Observable<HttpResult<ProductInfo>> getHomeProductList(@Query("page") int page,
                                                    @Query("sourceType") int sourceType,
                                                    @Query("needAddActivity") int needAddActivity
    );


    //按分类获取banner图
    @GET("e-commerce-product/banner/listByCategory")
    Observable<HttpResult<List<Category>>> getBannerByCategory(@Query("categoryCode") String categoryCode);


    //获取搜索列表
    @GET("e-commerce-product/search")
    Observable<HttpResult<ProductInfo>> searchProducts(@QueryMap Map<String, Object> map);


    /**
     * Takes no parameters and yields a list of MaxCategory, the same payload type getHomeTags
     * returns from its own homePage/tag path.
     */
    @GET("e-commerce-product/home")
    Observable<HttpResult<List<MaxCategory>>> getHome();

    //商品列表
    @GET("e-commerce-product/goodsList")
    Observable<HttpResult<ProductInfo>> getGoodsList(@Query("page") int page,
                                              @Query("sourceType") int sourceType);


    //商城获取顶部广告列表
    @GET("e-commerce-product/banner/mall/list")
    Observable<HttpResult<MallInfo>> getMallBanners(@Query("sourceType") int sourceType);


    //申请Vip订单退款
    @POST("e-commerce-order/order/applyVipRefundOrder")
    @FormUrlEncoded
    Observable<HttpResult> applyVipRefund(@Field("payOrderId") String payOrderId);


    //获取跳转H5链接信息
    @POST("e-commerce-product/getH5SkipUrl")
    @FormUrlEncoded
    Observable<HttpResult<H5Info>> getH5SkipUrl(@FieldMap Map<String, Object> map);

    //首页顶部banner
    @GET("e-commerce-product/banner/firstTopMSBanner")
    Observable<HttpResult<Category>> getFirstTopMSBanner();

    //获取登录弹窗广告列表
    @GET("e-commerce-product/banner/login")
    Observable<HttpResult<LoginInfo>> getLoginBanner(@Query("banner") int dialogKey);


    //获取热搜词
    @GET("e-commerce-product/hotWords")
    Observable<HttpResult<DescInfo>> getHotWords(@Query("locCode") String locCode);


    //获取0元购列表接口
    @GET("e-commerce-product/activity/goodsList/zeroBuyBanner")
    Observable<HttpResult<ProductInfo>> getZeroBuyProducts(@QueryMap Map<String, Object> map);

    //个人中心广告列表
    @GET("e-commerce-product/banner/user/list")
    Observable<HttpResult<MineInfo>> getMineBanners();

    /**
     * The categoryId travels as the cid query, the same name getCategoryProducts uses. The
     * HomeInfo payload type is shared with getHomeBannerPage, which takes no parameters.
     */
    @GET("e-commerce-product/banner/home/list")
    Observable<HttpResult<HomeInfo>> getHomeBanners(@Query("cid") int categoryId);


    //根据口令查询商品信息
    @POST("e-commerce-product/queryProductInfoByReverseWord")
    @FormUrlEncoded
    Observable<HttpResult<ClipInfo>> queryProductByReverseWord(@Field("reverseWord") String reverseWord);


    //获取底部tab资源接口
    @GET("e-commerce-product/bottom-icon-config/select-bottom")
    Observable<HttpResult<List<TabInfo>>> getBottomTabs();


    //获取商品子分类
    @GET("e-commerce-product/homePage/tag/subclass")
    Observable<HttpResult<List<MinCategory>>> getSubclassTags(@Query("tagId") int tagId);

    //获取首页顶部分类
    @GET("e-commerce-product/homePage/tag")
    Observable<HttpResult<List<MaxCategory>>> getHomeTags();


    //首页顶部广告
    @GET("e-commerce-product/banner/homePage/upper")
    Observable<HttpResult<HomeTopInfo>> getHomeUpperBanner();

    //首页活动
    @GET("e-commerce-product/banner/home/page")
    Observable<HttpResult<HomeInfo>> getHomeBannerPage();


    //会员订单查询
    @POST("e-commerce-order/order/queryUserVipOrderInfo")
    Observable<HttpResult<ChargeBackInfo>> queryVipOrder();


    //会员商品列表
    @GET("e-commerce-product/listVipProduct")
    Observable<HttpResult<List<Product>>> listVipProducts();


    //首页下方banner图
    @GET("e-commerce-product/banner/homePage/lower")
    Observable<HttpResult<HomeFirstInfo>> getHomeLowerBanner();


}
