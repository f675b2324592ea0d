// Stand-in for the Unity Ads SDK (no registry serves it): the listener that UnityAds.initialize reports to.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
