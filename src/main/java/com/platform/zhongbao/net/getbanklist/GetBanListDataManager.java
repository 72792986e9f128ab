/*
 * Fetches the user's bank cards as a list and passes it to the caller's callback. The single
 * shared instance builds a new GetBankListApi call for each request.
 */
package com.platform.zhongbao.net.getbanklist;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

import java.util.List;

public class GetBanListDataManager extends CancellableCalls {

    static GetBanListDataManager dataManager;

    public static GetBanListDataManager getInstance() {

        if (dataManager == null) {

            dataManager = new GetBanListDataManager();
        }

        return dataManager;
    }

    public void request(ApiCallback<BaseResponse<List<GetBankListResponse>>> callback) {

        // No arguments are needed, because the endpoint takes neither a body nor any parameters.
        Call<BaseResponse<List<GetBankListResponse>>> call = ServiceFactory.create(GetBankListApi.class).request();
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
