package com.platform.zhongbao.data.account.api;

import c.b.a_2;
import c.b.f;
import c.b.o;
import c.b.t;
import c.b_2;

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

/**
 * Account endpoints. Every call returns a BaseResponse wrapper, and the two list calls nest a
 * BasePageResponse inside it.
 */
public interface AccountApi {

    @o(a = "v1/ums/userAccount/flow/list")
    b_2<BaseResponse<BasePageResponse<AccountFlowBean>>> getFlowList(@a_2 AccountFlowListRequest requst);

    @o(a = "v1/ums/userAccount/invite/list")
    b_2<BaseResponse<BasePageResponse<InviteUserDetailBean>>> getInviteList(@a_2 AccountInviteListRequest requst);

    /**
     * The BaseResponse has no type argument, so callers get the payload untyped.
     */
    @f(a = "v1/ums/website/app/get")
    b_2<BaseResponse> getWebsiteConfig();


    /**
     * 购卡
     */

    @f(a = "v1/ums/buyAccount/app/list")
    b_2<BaseResponse<List<AccountInfoBean>>> getBuyAccountList(@t(a = "type") int type);

    @o(a = "v1/ums/buyAccount/insert")
    b_2<BaseResponse<AccountInfoBean>> addBuyAccount(@a_2 AccountAddRequest request);



    /**
     * insertRealAuth and saveRealAuth take the same AccountRealRequest and return the same
     * AccountRealBean. Only the path tells them apart.
     */
    @o(a = "v1/ums/real/insert")
    b_2<BaseResponse<AccountRealBean>> insertRealAuth(@a_2 AccountRealRequest requst);

    @o(a = "v1/ums/real/save")
    b_2<BaseResponse<AccountRealBean>> saveRealAuth(@a_2 AccountRealRequest requst);

    /**
     * MatchRequest carries only the live photo and front-image URLs. The reply is an untyped
     * BaseResponse.
     */
    @o(a = "v1/ums/real/match")
    b_2<BaseResponse> matchRealAuth(@a_2 MatchRequest requst);


    /**
     * 查询个人中心
     */
    @f(a = "v1/ums/userAccount/homepage")
    b_2<BaseResponse<AccountHomeBean>> getHomePage();

    /**
     * 邀请人数
     */
    @f(a = "v1/ums/userAccount/invite/count")
    b_2<BaseResponse<AccountInviteCount>> getInviteCount();

}
