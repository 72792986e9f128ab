// Stand-in for an analytics SDK's init entry that StartActivity calls as a_2.a(ctx, appId,
// channel); its real name is not known, so the given one is kept. Nothing is sent: it counts
// the calls (initCount).
package com.a.a.a;

import android.content.Context;

public class a_2 {

    public static volatile int initCount;

    public static void a(Context context, String sdkAppId, String sdkChannel) {
        initCount++;
    }
}
