/*
 * Passes the OAID from OaidHelper straight to an OaidCallback, so callers get a non-null string
 * that is empty when no OAID is available.
 */
package app.common;

import com.jn.sxg.act.BaseAct;

public class OaidAdapter {
    public static void getOaid(BaseAct baseAct, final OaidCallback callback) {
        OaidHelper.getOaid(baseAct, new OaidHelper.OaidListener() {
            @Override
            public void onOaid(String oaid) {
                callback.onResult(oaid);
            }
        });
    }

    public interface OaidCallback {
        void onResult(String oaid);
    }
}
