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

//用户相关
public interface UserApi {

    //获取弹出浮层数据
    @e_2("e-commerce-user/popupFloating/getPopupFloating")
    j_2<HttpResult<Reward>> getPopupFloating(@q("type") int type);


    //查询应用链接信息
    @e_2("e-commerce-user/appLink/queryAppLink")
    j_2<HttpResult<EnterInfo>> getAppLink(@q("oaid") String oaId);


    //获取用户首页弹窗广告
    @e_2("e-commerce-user/homeAlert/getHomeAlertV2")
    j_2<HttpResult<HomePupInfo>> getHomeAlert();


    /**
     * Every field travels in the c_2 map, so callers set the names and nothing here checks them.
     * The raw HttpResult declares no payload type.
     */
    @d_2
    @l("e-commerce-user/pushRemind/saveUserAppPushSwitch")
    j_2<HttpResult> saveAppPushSwitch(@c_2 Map<String, Object> map);


    //活跃检查
    @e_2("e-commerce-user/activeLogin")
    j_2<HttpResult> activeLogin();


    //获取弹出浮层配置
    @e_2("e-commerce-user/popupFloating/getPopupFloatingConfig")
    j_2<HttpResult<PopupConfig>> getPopupFloatingConfig(@q("type") int type);


    //活动任务 弹窗列表
    @e_2("e-commerce-user/dailyTask/cardList")
    j_2<HttpResult<List<FlopCardListInfo>>> getCardList(@q("taskId") String taskId);


    /**
     * Has the same map-based shape as saveAppPushSwitch under the same pushRemind prefix.
     * queryAppPushRemind is the typed read on that prefix and returns PushDialogInfo.
     */
    @d_2
    @l("e-commerce-user/pushRemind/updateUserAppPushRemind")
    j_2<HttpResult> updateAppPushRemind(@c_2 Map<String, Object> map);


    //获取当前最新版本信息
    @e_2("e-commerce-user/app/version")
    j_2<HttpResult<Version>> getAppVersion();


    //申请签到
    @d_2
    @l("e-commerce-user/signIn/apply")
    j_2<HttpResult<SignInfo>> applySignIn(@b_2("id") int id);

    //手机检验
    @l("e-commerce-user/mobileValid")
    @d_2
    j_2<HttpResult<String>> validateMobile(@b_2("mobile") String mobile);


    //发送短信验证码
    @l("e-commerce-sms/sms/send")
    @d_2
    j_2<HttpResult<String>> sendSms(@c_2 Map<String, Object> map);


    //用户获取推送设置状态
    @e_2("e-commerce-user/pushRemind/queryUserAppPushRemind")
    j_2<HttpResult<PushDialogInfo>> queryAppPushRemind();


    //活动任务 翻牌子
    @d_2
    @l("e-commerce-user/dailyTask/flop")
    j_2<HttpResult<FlopRewardInfo>> flop(@c_2 Map<String, Object> map);


    //获取广告组广告列表
    @e_2("e-commerce-user/advert/getAppAdvert")
    j_2<HttpResult<AdSwitchInfo>> getAdvert();


    //添加常驻落地页
    @e_2("e-commerce-user/standPage/add")
    j_2<HttpResult> addStandPage(@r() Map<String, Object> map);


    //判断当前用户是否注销成功
    @e_2("e-commerce-user/invalidCancelAccount")
    j_2<HttpResult> invalidateCancelAccount();


    //增加卡片展示次数
    @d_2
    @l("e-commerce-user/dailyTask/addCardShowTimes")
    j_2<HttpResult> addCardShowTimes(@c_2 Map<String, Object> map);


    /**
     * Unlike invalidateCancelAccount, whose HttpResult is raw, this one declares a UserStatusInfo
     * payload.
     */
    @e_2("e-commerce-user/queryCancelAccountInfo")
    j_2<HttpResult<UserStatusInfo>> queryCancelAccountInfo();

    //完成每日任务
    @d_2
    @l("e-commerce-user/dailyTask/complete")
    j_2<HttpResult> completeDailyTask(@c_2 Map<String, Object> map);


    //查询用户信息
    @e_2("e-commerce-user/query")
    j_2<HttpResult<User>> getUser();


    /**
     * Returns a full User. UserManager.setUser merges such a User into the cached one. It keeps
     * the old strings where the new ones are empty and always overwrites isVip and vipPriceDesc.
     */
    @d_2
    @l("e-commerce-user/loginV2")
    j_2<HttpResult<User>> login(@c_2 Map<String, Object> map);


    //上报设备信息
    @d_2
    @l("e-commerce-user/device/add")
    j_2<HttpResult> addDevice(@c_2 Map<String, Object> map);


    //一键登录接口
    @d_2
    @l("e-commerce-user/oneLoginWithNoMobileAndVerifyCode")
    j_2<HttpResult<String>> oneLoginWithoutMobile(@c_2 Map<String, Object> map);


    //上报设备激活信息
    @d_2
    @l("e-commerce-user/device/active/add")
    j_2<HttpResult> addActiveDevice(@c_2 Map<String, Object> map);


    //获取配置信息
    @e_2("e-commerce-user/app/config")
    j_2<HttpResult<AppConfig>> getAppConfig();


    //获取秒杀H5地址
    @e_2("e-commerce-user/appLink/getSeckillUrl")
    j_2<HttpResult<SeckillUrl>> getSeckillUrl();


    //查询钱包信息
    @e_2("e-commerce-user/wallet/userCenter")
    j_2<HttpResult<WithdrawInfo>> getWalletCenter();


    //用户行为上报接口
    @d_2
    @l("e-commerce-user-act/channel/userAct")
    j_2<HttpResult> reportUserAct(@c_2 Map<String, Object> map);


}
