/* Stand-in for the ad SDK, an ad service that cannot be had here: plain placeholder ads that report as the service would. */
package com.beizi.fusion;

/** What the app lets the SDK use. */
public interface BeiZiCustomController {
    boolean isCanUseLocation();

    boolean isCanUseWifiState();

    boolean isCanUsePhoneState();

    boolean isCanUseOaid();

    boolean isCanUseGaid();
}
