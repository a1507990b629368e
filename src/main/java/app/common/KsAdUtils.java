/*
 * Configures KsAdSDK with an app id, notifications on and debug off, and builds a content page for
 * scene id 0L through the SDK's load manager, returning its Fragment for the caller to attach.
 */
package app.common;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

public class KsAdUtils {

    public static void initAdSdk(Context context) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .showNotification(true)
                .debug(false)
                .build());
    }

    public static Fragment getContentFragment() {
        KsScene scene = new KsScene.Builder(0L)
                .build();
        KsContentPage ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        return ksContentPage.getFragment();
    }

}
