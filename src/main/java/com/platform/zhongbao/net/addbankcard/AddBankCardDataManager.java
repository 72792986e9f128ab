/*
 * Turns bank-card add, update and delete requests into Retrofit calls on AddBankCardApi and starts
 * them with the caller's callback. Each method builds a fresh service through
 * ServiceFactory.create, registers the call with the inherited bindCall, and then passes it with
 * the callback to ServiceFactory.enqueue. Add delivers an AddBankCardResponse, while update and
 * delete deliver only the bare BaseResponse.
 */
package com.platform.zhongbao.net.addbankcard;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

public class AddBankCardDataManager extends CancellableCalls {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    static AddBankCardDataManager dataManager;

    public static AddBankCardDataManager getInstance() {

        if (dataManager == null) {

            dataManager = new AddBankCardDataManager();
        }

        return dataManager;
    }

    /**
     * 添加
     */
    public void requestAdd(AddBankCardRequest request, ApiCallback<BaseResponse<AddBankCardResponse>> callback) {

        Call<BaseResponse<AddBankCardResponse>> call = ServiceFactory.create(AddBankCardApi.class).request(request);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

    /**
     * 更新
     */
    public void requestUpdate(AddBankCardRequest request, ApiCallback<BaseResponse> callback) {

        Call<BaseResponse> call = ServiceFactory.create(AddBankCardApi.class).requestUpdate(request);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);

    }


    /**
     * Only the card id is sent; no other card details travel with a delete.
     */
    public void requestDelete(String id, ApiCallback<BaseResponse> callback) {

        Call<BaseResponse> call = ServiceFactory.create(AddBankCardApi.class).requestDelete(id);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
