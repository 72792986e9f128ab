// Stands in for com.linxiao.framework.net.CancellableCalls of the linxiao framework library.
package com.linxiao.framework.net;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the calls a data manager sends, so a screen can cancel them all when it goes away.
 */
public class CancellableCalls {

    private final List<Call<?>> calls = new ArrayList<>();

    protected synchronized void bindCall(Call<?> call) {
        calls.add(call);
    }

    public synchronized void cancelAllCalls() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
