/*
 * Asks UMConfigure for the OAID and forwards it to an OaidListener. TextUtils.isEmpty counts null
 * as empty, so the listener never receives null, only a value or "".
 */
package app.common;

import android.text.TextUtils;

import com.jn.sxg.act.BaseAct;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class OaidHelper {

    public static void getOaid(BaseAct baseAct, final OaidListener listener) {
        // 通过友盟获取 OAID，为空时回调空字符串
        UMConfigure.getOaid(baseAct, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                if (!TextUtils.isEmpty(oaid)) {
                    listener.onOaid(oaid);
                } else {
                    listener.onOaid("");
                }
            }
        });
    }

    public interface OaidListener {
        void onOaid(String oaid);
    }
}
