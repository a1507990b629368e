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

import d.a.j_2;

import j.r.b_2;
import j.r.c_2;
import j.r.d_2;
import j.r.e_2;
import j.r.l;
import j.r.q;
import j.r.r;

import java.util.List;
import java.util.Map;

/**
 * Every method returns a j_2 over HttpResult. Every path is relative and starts with its service
 * prefix, so the base address comes from whoever builds the interface, such as RxRequest.create.
 * Two paths sit under e-commerce-order rather than e-commerce-product. For methods taking a Map,
 * the caller sets the key names and nothing here fixes them.
 */
public interface ProductApi {


    //获取商品列表
    @e_2("e-commerce-product/optimusProduct")
    j_2<HttpResult<ProductInfo>> getOptimusProducts(
            @q("page") int page);




    //按分类获取商品列表
    @e_2("e-commerce-product/categoryProductV2")
    j_2<HttpResult<ProductInfo>> getCategoryProducts(@q("cid") int categoryId,
                                                     @q("page") int page);


    //获取首页商品列表
    @e_2("e-commerce-product/homeProductList")
    j_2<HttpResult<ProductInfo>> getHomeProductList(@q("page") int page,
                                                    @q("sourceType") int sourceType,
                                                    @q("needAddActivity") int needAddActivity
    );


    //按分类获取banner图
    @e_2("e-commerce-product/banner/listByCategory")
    j_2<HttpResult<List<Category>>> getBannerByCategory(@q("categoryCode") String categoryCode);


    //获取搜索列表
    @e_2("e-commerce-product/search")
    j_2<HttpResult<ProductInfo>> searchProducts(@r() Map<String, Object> map);


    /**
     * Shares its List<MaxCategory> result type with getHomeTags, so only the path tells the two
     * apart.
     */
    @e_2("e-commerce-product/home")
    j_2<HttpResult<List<MaxCategory>>> getHome();

    //商品列表
    @e_2("e-commerce-product/goodsList")
    j_2<HttpResult<ProductInfo>> getGoodsList(@q("page") int page,
                                              @q("sourceType") int sourceType);


    //商城获取顶部广告列表
    @e_2("e-commerce-product/banner/mall/list")
    j_2<HttpResult<MallInfo>> getMallBanners(@q("sourceType") int sourceType);


    //申请Vip订单退款
    @l("e-commerce-order/order/applyVipRefundOrder")
    @d_2
    j_2<HttpResult> applyVipRefund(@b_2("payOrderId") String payOrderId);


    //获取跳转H5链接信息
    @l("e-commerce-product/getH5SkipUrl")
    @d_2
    j_2<HttpResult<H5Info>> getH5SkipUrl(@c_2 Map<String, Object> map);

    //首页顶部banner
    @e_2("e-commerce-product/banner/firstTopMSBanner")
    j_2<HttpResult<Category>> getFirstTopMSBanner();

    //获取登录弹窗广告列表
    @e_2("e-commerce-product/banner/login")
    j_2<HttpResult<LoginInfo>> getLoginBanner(@q("banner") int dialogKey);


    //获取热搜词
    @e_2("e-commerce-product/hotWords")
    j_2<HttpResult<DescInfo>> getHotWords(@q("locCode") String locCode);


    //获取0元购列表接口
    @e_2("e-commerce-product/activity/goodsList/zeroBuyBanner")
    j_2<HttpResult<ProductInfo>> getZeroBuyProducts(@r() Map<String, Object> map);

    //个人中心广告列表
    @e_2("e-commerce-product/banner/user/list")
    j_2<HttpResult<MineInfo>> getMineBanners();

    /**
     * Returns the same HomeInfo as getHomeBannerPage, but is scoped by a category id sent as cid,
     * the same name getCategoryProducts uses.
     */
    @e_2("e-commerce-product/banner/home/list")
    j_2<HttpResult<HomeInfo>> getHomeBanners(@q("cid") int categoryId);


    //根据口令查询商品信息
    @l("e-commerce-product/queryProductInfoByReverseWord")
    @d_2
    j_2<HttpResult<ClipInfo>> queryProductByReverseWord(@b_2("reverseWord") String reverseWord);


    //获取底部tab资源接口
    @e_2("e-commerce-product/bottom-icon-config/select-bottom")
    j_2<HttpResult<List<TabInfo>>> getBottomTabs();


    //获取商品子分类
    @e_2("e-commerce-product/homePage/tag/subclass")
    j_2<HttpResult<List<MinCategory>>> getSubclassTags(@q("tagId") int tagId);

    //获取首页顶部分类
    @e_2("e-commerce-product/homePage/tag")
    j_2<HttpResult<List<MaxCategory>>> getHomeTags();


    //首页顶部广告
    @e_2("e-commerce-product/banner/homePage/upper")
    j_2<HttpResult<HomeTopInfo>> getHomeUpperBanner();

    //首页活动
    @e_2("e-commerce-product/banner/home/page")
    j_2<HttpResult<HomeInfo>> getHomeBannerPage();


    //会员订单查询
    @l("e-commerce-order/order/queryUserVipOrderInfo")
    j_2<HttpResult<ChargeBackInfo>> queryVipOrder();


    //会员商品列表
    @e_2("e-commerce-product/listVipProduct")
    j_2<HttpResult<List<Product>>> listVipProducts();


    //首页下方banner图
    @e_2("e-commerce-product/banner/homePage/lower")
    j_2<HttpResult<HomeFirstInfo>> getHomeLowerBanner();


}
