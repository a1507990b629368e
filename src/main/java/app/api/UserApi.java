/*
 * Retrofit interface for the user account, login, SMS, device reporting, push settings, sign-in,
 * daily task, popup, advert and wallet calls. Each method returns an RxJava Observable of
 * HttpResult. Most paths start with e-commerce-user, but sendSms uses e-commerce-sms and
 * reportUserAct uses e-commerce-user-act, so all three services hang off the one base address
 * given when the interface is built. POSTs marked @FormUrlEncoded send their @Field or @FieldMap
 * values as a form body, and GETs put theirs in the query string. Methods declared with the raw
 * HttpResult bind the reply to no model type.
 */
package app.api;

import com.jn.sxg.model.AdSwitchInfo;
import com.jn.sxg.model.AppConfig;
import com.jn.sxg.model.EnterInfo;
import com.jn.sxg.model.FlopCardListInfo;
import com.jn.sxg.model.FlopRewardInfo;
import com.jn.sxg.model.HomePupInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.PopupConfig;
import com.jn.sxg.model.PushDialogInfo;
import com.jn.sxg.model.Reward;
import com.jn.sxg.model.SeckillUrl;
import com.jn.sxg.model.SignInfo;
import com.jn.sxg.model.User;
import com.jn.sxg.model.UserStatusInfo;
import com.jn.sxg.model.Version;
import com.jn.sxg.model.WithdrawInfo;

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

//用户相关
public interface UserApi {

    //获取弹出浮层数据
    @GET("e-commerce-user/popupFloating/getPopupFloating")
    Observable<HttpResult<Reward>> getPopupFloating(@Query("type") int type);


    //查询应用链接信息
    @GET("e-commerce-user/appLink/queryAppLink")
    Observable<HttpResult<EnterInfo>> getAppLink(@Query("oaid") String oaId);


    //获取用户首页弹窗广告
    @GET("e-commerce-user/homeAlert/getHomeAlertV2")
    Observable<HttpResult<HomePupInfo>> getHomeAlert();


    /**
     * Every field travels in the FieldMap, so callers set the names and nothing here checks them.
     * The raw HttpResult declares no payload type.
     */
    @FormUrlEncoded
    @POST("e-commerce-user/pushRemind/saveUserAppPushSwitch")
    Observable<HttpResult> saveAppPushSwitch(@FieldMap Map<String, Object> map);


    //活跃检查
    @GET("e-commerce-user/activeLogin")
    Observable<HttpResult> activeLogin();


    //获取弹出浮层配置
    @GET("e-commerce-user/popupFloating/getPopupFloatingConfig")
    Observable<HttpResult<PopupConfig>> getPopupFloatingConfig(@Query("type") int type);


    //活动任务 弹窗列表
    @GET("e-commerce-user/dailyTask/cardList")
    Observable<HttpResult<List<FlopCardListInfo>>> getCardList(@Query("taskId") String taskId);


    /**
     * Posts to the same pushRemind path group that saveAppPushSwitch and queryAppPushRemind use.
     * Like saveAppPushSwitch, it takes every form field from the caller's map and declares no
     * payload type.
     */
    @FormUrlEncoded
    @POST("e-commerce-user/pushRemind/updateUserAppPushRemind")
    Observable<HttpResult> updateAppPushRemind(@FieldMap Map<String, Object> map);


    //获取当前最新版本信息
    @GET("e-commerce-user/app/version")
    Observable<HttpResult<Version>> getAppVersion();


    //申请签到
    @FormUrlEncoded
    @POST("e-commerce-user/signIn/apply")
    Observable<HttpResult<SignInfo>> applySignIn(@Field("id") int id);

    //手机检验
    @POST("e-commerce-user/mobileValid")
    @FormUrlEncoded
    Observable<HttpResult<String>> validateMobile(@Field("mobile") String mobile);


    //发送短信验证码
    @POST("e-commerce-sms/sms/send")
    @FormUrlEncoded
    Observable<HttpResult<String>> sendSms(@FieldMap Map<String, Object> map);


    //用户获取推送设置状态
    @GET("e-commerce-user/pushRemind/queryUserAppPushRemind")
    Observable<HttpResult<PushDialogInfo>> queryAppPushRemind();


    //活动任务 翻牌子
    @FormUrlEncoded
    @POST("e-commerce-user/dailyTask/flop")
    Observable<HttpResult<FlopRewardInfo>> flop(@FieldMap Map<String, Object> map);


    //获取广告组广告列表
    @GET("e-commerce-user/advert/getAppAdvert")
    Observable<HttpResult<AdSwitchInfo>> getAdvert();


    //添加常驻落地页
    @GET("e-commerce-user/standPage/add")
    Observable<HttpResult> addStandPage(@QueryMap Map<String, Object> map);


    //判断当前用户是否注销成功
    @GET("e-commerce-user/invalidCancelAccount")
    Observable<HttpResult> invalidateCancelAccount();


    //增加卡片展示次数
    @FormUrlEncoded
    @POST("e-commerce-user/dailyTask/addCardShowTimes")
    Observable<HttpResult> addCardShowTimes(@FieldMap Map<String, Object> map);


    /**
     * Unlike invalidateCancelAccount, which declares only the raw HttpResult, this call decodes
     * its reply into UserStatusInfo.
     */
    @GET("e-commerce-user/queryCancelAccountInfo")
    Observable<HttpResult<UserStatusInfo>> queryCancelAccountInfo();

    //完成每日任务
    @FormUrlEncoded
    @POST("e-commerce-user/dailyTask/complete")
    Observable<HttpResult> completeDailyTask(@FieldMap Map<String, Object> map);


    //查询用户信息
    @GET("e-commerce-user/query")
    Observable<HttpResult<User>> getUser();


    /**
     * Sends every login field through the caller's map and decodes the reply as User, the same
     * model getUser returns. oneLoginWithoutMobile, by contrast, yields a plain String.
     */
    @FormUrlEncoded
    @POST("e-commerce-user/loginV2")
    Observable<HttpResult<User>> login(@FieldMap Map<String, Object> map);


    //上报设备信息
    @FormUrlEncoded
    @POST("e-commerce-user/device/add")
    Observable<HttpResult> addDevice(@FieldMap Map<String, Object> map);


    //一键登录接口
    @FormUrlEncoded
    @POST("e-commerce-user/oneLoginWithNoMobileAndVerifyCode")
    Observable<HttpResult<String>> oneLoginWithoutMobile(@FieldMap Map<String, Object> map);


    //上报设备激活信息
    @FormUrlEncoded
    @POST("e-commerce-user/device/active/add")
    Observable<HttpResult> addActiveDevice(@FieldMap Map<String, Object> map);


    //获取配置信息
    @GET("e-commerce-user/app/config")
    Observable<HttpResult<AppConfig>> getAppConfig();


    //获取秒杀H5地址
    @GET("e-commerce-user/appLink/getSeckillUrl")
    Observable<HttpResult<SeckillUrl>> getSeckillUrl();


    //查询钱包信息
    @GET("e-commerce-user/wallet/userCenter")
    Observable<HttpResult<WithdrawInfo>> getWalletCenter();


    //用户行为上报接口
    @FormUrlEncoded
    @POST("e-commerce-user-act/channel/userAct")
    Observable<HttpResult> reportUserAct(@FieldMap Map<String, Object> map);


}
