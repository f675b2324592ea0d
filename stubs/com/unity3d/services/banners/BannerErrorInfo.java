// Stand-in for the Unity Ads SDK (no registry serves it): why a banner failed to load.
package com.unity3d.services.banners;

public class BannerErrorInfo {

    public final String errorCode;

    public BannerErrorInfo(String errorCode) {
        this.errorCode = errorCode;
    }
}
