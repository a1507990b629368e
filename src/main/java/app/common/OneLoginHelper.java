/*
 * The three setters fill the fields that showLoginPage reads, so they must be called before it;
 * left unset, category is null and both flags are false. showLoginPage packs the category into a
 * Bundle and hands it to the screen it starts through BaseAct.startActivityWith.
 */
package app.common;

import android.os.Bundle;

import com.jn.sxg.act.BaseAct;
import com.jn.sxg.act.LoginActivity;
import com.jn.sxg.act.LoginCodeAct;
import com.jn.sxg.model.Category;
import com.jn.sxg.rx.event.OneLoginClickEvent;

import app.net.EventBus;

/**
 * One-click login. Started from another screen it opens the one-click screen; from the login
 * screens it falls back to the SMS login, as the carriers' one-click service cannot be had here.
 */
public class OneLoginHelper {
    public BaseAct activity;
    public Category category;
    public boolean loginFailed;
    public boolean fromStart;

    public OneLoginHelper(BaseAct activity) {
        this.activity = activity;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setLoginFailed(boolean loginFailed) {
        this.loginFailed = loginFailed;
    }

    public void setFromStart(boolean fromStart) {
        this.fromStart = fromStart;
    }

    public void showLoginPage() {
        Bundle bundle = new Bundle();
        // Without a category, the bundle carries no "category" key at all.
        if (category != null) {
            bundle.putSerializable("category", category);
        }
        if (fromStart) {
            activity.startActivityWith(LoginActivity.class, bundle);
            // Returns here so that no event is posted and LoginCodeAct is not also started.
            return;
        }
        // The event is posted before LoginCodeAct starts, and only this branch sends
        // isOneLoginFailure.
        EventBus.getInstance().post(new OneLoginClickEvent());
        bundle.putBoolean("isOneLoginFailure", loginFailed);
        activity.startActivityWith(LoginCodeAct.class, bundle);
    }
}
