// Stand-in for the Unity Ads SDK (no registry serves it): keeps the context that UnityAds.initialize received.
package com.unity3d.services.core.properties;

import android.content.Context;

public final class ClientProperties {

    private static Context applicationContext;

    private ClientProperties() {
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
