/*
 * Keeps one in-memory User for the process and mirrors it through SpUtil to the store
 * "jsyx_user_info" as JSON under the key "user". getInstance lazily creates the manager and a
 * blank User; getUser reloads from storage whenever the in-memory sessionId is null; setUser
 * merges and then saves; logout clears only the sessionId and saves.
 */
package app.user;

import android.text.TextUtils;

import app.common.SpUtil;

import com.google.gson.Gson;
import com.jn.sxg.CustomApplication;
import com.jn.sxg.model.User;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

    public static UserManager instance;
    public static User currentUser;

    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            currentUser = new User();
        }

        return instance;
    }

    //合并传入用户中非空的信息
    private void update(User user) {
        // Strings are merged only when non-empty, so a partial User cannot blank out known fields,
        // while isVip and vipPriceDesc below are copied every time, even when false or null.
        if (!TextUtils.isEmpty(user.sessionId)) currentUser.sessionId = user.sessionId;
        if (!TextUtils.isEmpty(user.mobile)) currentUser.mobile = user.mobile;
        if (!TextUtils.isEmpty(user.avatar)) currentUser.avatar = user.avatar;
        if (!TextUtils.isEmpty(user.mobileInput)) currentUser.mobileInput = user.mobileInput;
        if (!TextUtils.isEmpty(user.userId)) currentUser.userId = user.userId;

        currentUser.isVip = user.isVip;
        currentUser.vipPriceDesc = user.vipPriceDesc;
    }

    //退出登录
    public void logout() {
        currentUser.sessionId = null;
        persistUser();
    }

    public User getUser() {

        //本地取 用户信息
        if (currentUser.sessionId == null) {
            // The reload runs on every call while sessionId is null; after logout the stored
            // sessionId is also null, so it stays null.
            Map<String, ?> map = SpUtil.getAll(CustomApplication.getInstance(), "jsyx_user_info");
            String json = (String) map.get("user");
            if (json != null) {
                User user = new Gson().fromJson(json, User.class);
                update(user);
            }
        }

        return currentUser;
    }

    //是否已登录
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(currentUser.sessionId);
    }

    //把用户信息保存本地
    public void persistUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("user", new Gson().toJson(currentUser));
        SpUtil.saveAll(map, CustomApplication.getInstance(), "jsyx_user_info");
    }


    //写入用户信息
    public void setUser(User user) {
        update(user);
        persistUser();
    }
}
