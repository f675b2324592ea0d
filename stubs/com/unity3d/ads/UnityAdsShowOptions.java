// Stand-in for the Unity Ads SDK (no registry serves it): the options passed to UnityAds.show.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
