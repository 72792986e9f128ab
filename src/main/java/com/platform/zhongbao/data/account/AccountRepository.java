/*
 * Wraps the account endpoints behind callback methods. Each method builds an AccountApi service,
 * makes one call, passes it to bindCall from CancellableCalls, and enqueues it through
 * ServiceFactory, so the result goes through the caller's ApiCallback. Only getAccountHome also
 * keeps the last good home page in a static cache, which LoginRedirectInterceptor clears when the
 * session ends. The repository is a lazily created singleton.
 */
package com.platform.zhongbao.data.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linxiao.framework.net.CancellableCalls;
import com.linxiao.framework.net.ResultCallback;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.data.account.api.AccountApi;
import com.platform.zhongbao.data.account.bean.AccountFlowBean;
import com.platform.zhongbao.data.account.bean.AccountHomeBean;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.data.account.bean.AccountInviteCount;
import com.platform.zhongbao.data.account.bean.AccountRealBean;
import com.platform.zhongbao.data.account.bean.InviteUserDetailBean;
import com.platform.zhongbao.data.account.request.AccountAddRequest;
import com.platform.zhongbao.data.account.request.AccountFlowListRequest;
import com.platform.zhongbao.data.account.request.AccountInviteListRequest;
import com.platform.zhongbao.data.account.request.AccountRealRequest;
import com.platform.zhongbao.data.account.request.MatchRequest;

import java.util.List;

import retrofit2.Call;

public class AccountRepository extends CancellableCalls {

    /**
     * Created on the first getInstance call.
     */
    private static AccountRepository instance;
    /**
     * Shared across the process; set only by getAccountHome on a successful reply and reset by
     * clearCachedAccountHome.
     */
    private static AccountHomeBean cachedAccountHome;

    public static AccountRepository getInstance() {
        if (instance == null) {
            instance = new AccountRepository();
        }
        return instance;
    }

    /**
     * Passes the fixed argument 1 to getBuyAccountList; the callback receives the list wrapped in
     * BaseResponse.
     */
    public void fetchAccountInfoList(ApiCallback<BaseResponse<List<AccountInfoBean>>> callback) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<List<AccountInfoBean>>> call = api.getBuyAccountList(1);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


    /**
     * Required fields are marked NonNull and optional ones Nullable. The request also gets a
     * leading 1 and the fixed country value "china" between phone and province, so callers never
     * pass these.
     */
    public void addAccount(ApiCallback<BaseResponse<AccountInfoBean>> callback, @NonNull String accountId, @NonNull String name, int gender, @NonNull String birthday, @NonNull String phone,
                           @NonNull String province, @Nullable String city, @Nullable String address, int starLevel, @Nullable String idPicture,
                           @Nullable String huabeiPicture, @Nullable String levelPicture) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<AccountInfoBean>> call = api.addBuyAccount(new AccountAddRequest(
                1, accountId, name, gender, birthday, phone, "china", province, city, address, starLevel, idPicture, huabeiPicture, levelPicture
        ));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

    /**
     * Sends the seven identity fields to saveRealAuth; updateRealName below sends the same request
     * body to insertRealAuth instead.
     */
    public void verifyRealName(ApiCallback<BaseResponse<AccountRealBean>> callback, @NonNull String realName, @NonNull String idCard, @NonNull String imgUrlPos,
                               @NonNull String imgUrlAspect, @NonNull String imgUrlHold, @NonNull String id, @NonNull String biologicalPic) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<AccountRealBean>> call = api.saveRealAuth(new AccountRealRequest(
                realName, idCard, imgUrlPos, imgUrlAspect, imgUrlHold, id, biologicalPic
        ));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


    public void updateRealName(ApiCallback<BaseResponse<AccountRealBean>> callback, @NonNull String realName, @NonNull String idCard, @NonNull String imgUrlPos,
                               @NonNull String imgUrlAspect, @NonNull String imgUrlHold, @NonNull String id, @NonNull String biologicalPic) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<AccountRealBean>> call = api.insertRealAuth(new AccountRealRequest(
                realName, idCard, imgUrlPos, imgUrlAspect, imgUrlHold, id, biologicalPic
        ));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

    /**
     * The account home last loaded, kept so a screen can show it before a new load arrives.
     */
    public static AccountHomeBean getCachedAccountHome() {
        return cachedAccountHome;
    }

    /**
     * Ends the cache with the session, so the next user never sees this one's account home.
     */
    public static void clearCachedAccountHome() {
        cachedAccountHome = null;
    }

    /**
     * Wraps the caller's callback so the cache is updated before the caller sees the response.
     */
    public void getAccountHome(ApiCallback<BaseResponse<AccountHomeBean>> callback) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<AccountHomeBean>> call = api.getHomePage();
        bindCall(call);
        ServiceFactory.enqueue(call, new ResultCallback<BaseResponse<AccountHomeBean>>() {
            @Override
            public void onResult(BaseResponse<AccountHomeBean> response) {
                // Only a code of 0 with non-null data is cached; another ok code such as 600001
                // still reaches the callback but leaves the previous cache in place.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    cachedAccountHome = response.getData();
                }
                // Called for every response, cached or not, so ApiCallback still chooses between
                // onSuccess and onError; a null response also goes through and ends in its
                // onError.
                callback.onResult(response);
            }

            @Override
            public void onError(Throwable t, String msg) {
                // Failures are forwarded unchanged and never touch the cache.
                callback.onError(t, msg);
            }
        });
    }

    /**
     * current and size are forwarded unchanged into AccountInviteListRequest; no range check is
     * made here.
     */
    public void getInviteUsers(ApiCallback<BaseResponse<BasePageResponse<InviteUserDetailBean>>> callback, int current, int size) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<BasePageResponse<InviteUserDetailBean>>> call = api.getInviteList(
                new AccountInviteListRequest(current, size)
        );
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


    /**
     * Uses the same paging pair as getInviteUsers plus types, all forwarded as given to
     * AccountFlowListRequest.
     */
    public void getAccountFlow(ApiCallback<BaseResponse<BasePageResponse<AccountFlowBean>>> callback, int current, int size, int types) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<BasePageResponse<AccountFlowBean>>> call = api.getFlowList(new AccountFlowListRequest(current, size, types));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

    public void getInviteCount(ApiCallback<BaseResponse<AccountInviteCount>> callback) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse<AccountInviteCount>> call = api.getInviteCount();
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }

    /**
     * Takes a request the caller has already built; the raw BaseResponse type gives the callback
     * no typed data.
     */
    public void matchAccount(MatchRequest request, ApiCallback<BaseResponse> callback) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse> call = api.matchRealAuth(request);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


    /**
     * Fetches through getWebsiteConfig and returns the raw BaseResponse.
     */
    public void getAccountStatus(ApiCallback<BaseResponse> callback) {
        AccountApi api = ServiceFactory.create(AccountApi.class);
        Call<BaseResponse> call = api.getWebsiteConfig();
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


}
