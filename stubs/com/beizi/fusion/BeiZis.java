/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

import android.content.Context;
import android.util.Log;

public class BeiZis {
    private static String appId;

    /** Keeps the app id and reads, once, what the controller lets the SDK use. */
    public static void init(Context context, String appId, BeiZiCustomController controller) {
        Log.i("BeiZis", "init appId=" + appId
                + " location=" + controller.isCanUseLocation()
                + " wifiState=" + controller.isCanUseWifiState()
                + " phoneState=" + controller.isCanUsePhoneState()
                + " oaid=" + controller.isCanUseOaid()
                + " gaid=" + controller.isCanUseGaid());
        BeiZis.appId = appId;
    }
}
