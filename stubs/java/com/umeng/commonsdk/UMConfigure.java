// Stand-in for the UMeng SDK's UMConfigure, which Maven Central does not serve: the analytics service is not rebuilt, so pre-initialisation does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }
}
