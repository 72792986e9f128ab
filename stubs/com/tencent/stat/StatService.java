// Stand-in for Tencent MTA's StatService: no analytics service is reached; tracked events are
// dropped.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
