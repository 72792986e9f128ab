/*
 * Declares the account endpoints as a Retrofit service interface, with each method returning an
 * unstarted Call around BaseResponse that the caller must enqueue or execute. Request objects from
 * the request package go out as the HTTP body through @Body. Responses come back as beans of this
 * package; the flow and invite lists arrive as one BasePageResponse page. getBuyAccountList
 * instead passes its type as a query parameter, such as type=2, and gets a plain List.
 */
package com.platform.zhongbao.data.account.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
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

public interface AccountApi {

    /**
     * Both list endpoints take their filter object as the body and answer with a single page of
     * beans inside BaseResponse.
     */
    @POST("v1/ums/userAccount/flow/list")
    Call<BaseResponse<BasePageResponse<AccountFlowBean>>> getFlowList(@Body AccountFlowListRequest requst);

    @POST("v1/ums/userAccount/invite/list")
    Call<BaseResponse<BasePageResponse<InviteUserDetailBean>>> getInviteList(@Body AccountInviteListRequest requst);

    /**
     * Uses the raw BaseResponse type, so the payload reaches callers with no declared element
     * type.
     */
    @GET("v1/ums/website/app/get")
    Call<BaseResponse> getWebsiteConfig();


    /**
     * 购卡
     */

    @GET("v1/ums/buyAccount/app/list")
    Call<BaseResponse<List<AccountInfoBean>>> getBuyAccountList(@Query("type") int type);

    @POST("v1/ums/buyAccount/insert")
    Call<BaseResponse<AccountInfoBean>> addBuyAccount(@Body AccountAddRequest request);



    /**
     * insertRealAuth and saveRealAuth send the same AccountRealRequest body and both answer with
     * an AccountRealBean; only the path tells them apart.
     */
    @POST("v1/ums/real/insert")
    Call<BaseResponse<AccountRealBean>> insertRealAuth(@Body AccountRealRequest requst);

    @POST("v1/ums/real/save")
    Call<BaseResponse<AccountRealBean>> saveRealAuth(@Body AccountRealRequest requst);

    /**
     * Sends only the two image references held in MatchRequest and, like getWebsiteConfig,
     * declares no payload type.
     */
    @POST("v1/ums/real/match")
    Call<BaseResponse> matchRealAuth(@Body MatchRequest requst);


    /**
     * 查询个人中心
     */
    @GET("v1/ums/userAccount/homepage")
    Call<BaseResponse<AccountHomeBean>> getHomePage();

    /**
     * 邀请人数
     */
    @GET("v1/ums/userAccount/invite/count")
    Call<BaseResponse<AccountInviteCount>> getInviteCount();

}
