/*
 * End-to-end tests of the money screens: bank card binding, withdrawals, invites and sharing, and
 * balance flows. Each test signs a user in over HTTP and seeds state with the server's hooks
 * (credit, review, settleWithdrawal) or backend calls, then builds screens under Robolectric. It
 * clicks through them and checks both the shown texts and the backend's records. Screens that a
 * screen starts for a result are run and answered by answer. Screens started plainly are taken
 * with next or launch. Fragment swaps inside BindBankCardActivity are read through shown.
 */
package com.platform.zhongbao;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.platform.zhongbao.activity.AccountRealNameActivity;
import com.platform.zhongbao.activity.BindBankCardActivity;
import com.platform.zhongbao.activity.ConfirmBankCardActivity;
import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.activity.InviteActivity;
import com.platform.zhongbao.activity.InviteIncomeDetailsActivity;
import com.platform.zhongbao.activity.InviteUserDetailsActivity;
import com.platform.zhongbao.activity.RealNameBaiduActivity;
import com.platform.zhongbao.activity.SupportBankListActivity;
import com.platform.zhongbao.activity.TakeOutCashActivity;
import com.platform.zhongbao.activity.WithdrawCashActivity;
import com.platform.zhongbao.fragment.BankInfoFragment;
import com.platform.zhongbao.fragment.BindBankCardFragment;
import com.platform.zhongbao.fragment.RealNameWarnFragment;
import com.platform.zhongbao.fragment.SubmitBankCardFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Bank card, balances and withdrawal, invites and sharing, money flows. */
public class MoneyJobsTest extends JobTestBase {

    /**
     * Every test uses this one phone, which works because each test gets a fresh backend.
     */
    private static final String PHONE = "13900000001";

    @Test
    public void bindReplaceAndRemoveABankCard() throws Exception {
        // The verified name must later match the card holder field, which the submit checks below
        // rely on.
        String token = verifiedUser(PHONE, "张三");
        BindBankCardActivity bind = openFromMine(R.id.view_bank_card, BindBankCardActivity.class);
        waitFor("the no-card hint", () -> shown(bind) instanceof BindBankCardFragment);
        click(bind.findViewById(R.id.bind_bank_card_now));
        waitFor("the card form", () -> shown(bind) instanceof SubmitBankCardFragment);
        assertEquals("张三", text(bind, R.id.edit_real_name));
        // With the number and branch still empty the submit button is disabled; it becomes enabled
        // once both are filled.
        assertFalse(bind.findViewById(R.id.submit_bind_bank).isEnabled());

        // the card scanned: the recogniser reads nothing, so the user types the number to confirm
        click(bind.findViewById(R.id.camera_bank_card));
        // The camera screen gets no step: it must finish on its own during setup, or answer's
        // finishing check fails. Its result then makes the host start the confirm screen.
        answer(bind, CameraActivity.class, camera -> { });
        answer(bind, ConfirmBankCardActivity.class, confirm -> {
            type(confirm, R.id.edit_bank_code, "6222021234567890");
            click(confirm.findViewById(R.id.confirm_bank_card));
        });
        // The host shows the confirmed number in groups of four: 6222021234567890 becomes "6222
        // 0212 3456 7890".
        assertEquals("6222 0212 3456 7890", text(bind, R.id.edit_bank_code));
        type(bind, R.id.bank_branch_name, "中关村支行");
        assertTrue(bind.findViewById(R.id.submit_bind_bank).isEnabled());
        click(bind.findViewById(R.id.submit_bind_bank));
        // The checks run in a fixed order: the bank is checked first, then an empty holder name,
        // then the name against the verified real name.
        waitForToast("请选择银行");
        click(bind.findViewById(R.id.seclect_bank));
        answer(bind, SupportBankListActivity.class, list -> click(row(list, R.id.bank_list, "工商银行")));
        assertEquals("工商银行", text(bind, R.id.bank_name));
        type(bind, R.id.edit_real_name, "");
        click(bind.findViewById(R.id.submit_bind_bank));
        waitForToast("请填写真实姓名");
        type(bind, R.id.edit_real_name, "李四");
        click(bind.findViewById(R.id.submit_bind_bank));
        waitForToast("持卡人须与实名认证姓名一致");
        type(bind, R.id.edit_real_name, "张三");
        click(bind.findViewById(R.id.submit_bind_bank));
        waitFor("the bound card", () -> shown(bind) instanceof BankInfoFragment);
        // Only the first four and last four digits stay visible: 6222021234567890 shows as "6222
        // **** **** 7890".
        assertEquals("6222 **** **** 7890", text(bind, R.id.bank_code));
        assertEquals("工商银行", cards(token).getJSONObject(0).getString("bankName"));

        // replace it
        click(bind.findViewById(R.id.replace_bank));
        confirmDialog(bind, "更换绑定");
        waitFor("the card form", () -> shown(bind) instanceof SubmitBankCardFragment);
        // A 19-digit number is masked the same way, keeping 6217 and 2333, as the wait below
        // checks.
        type(bind, R.id.edit_bank_code, "6217000011112222333");
        type(bind, R.id.bank_branch_name, "西单支行");
        click(bind.findViewById(R.id.seclect_bank));
        answer(bind, SupportBankListActivity.class, list -> click(row(list, R.id.bank_list, "建设银行")));
        click(bind.findViewById(R.id.submit_bind_bank));
        waitFor("the new card", () -> shown(bind) instanceof BankInfoFragment
                && "6217 **** **** 2333".equals(text(bind, R.id.bank_code)));
        JSONArray cards = cards(token);
        // Replacing leaves exactly one card on the backend, holding the new number and bank.
        assertEquals(1, cards.length());
        assertEquals("6217000011112222333", cards.getJSONObject(0).getString("cardNumber"));
        assertEquals("建设银行", cards.getJSONObject(0).getString("bankName"));

        // remove it
        click(bind.findViewById(R.id.remove_bank));
        confirmDialog(bind, "解除绑定");
        waitFor("the no-card hint", () -> shown(bind) instanceof BindBankCardFragment);
        assertEquals(0, cards(token).length());
    }

    @Test
    public void withdrawPrincipal() throws Exception {
        String token = verifiedUser(PHONE, "张三");
        // Cash type 1 is the balance that the mine tab shows as principal and that the take-out
        // screen titles as principal withdrawal.
        server.credit(PHONE, 1, 100, "任务本金");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.view_mine));
        waitFor("the balances", () -> "100.00".equals(text(home, R.id.tv_money_principal)));
        // Only the last character of the verified name is shown; the rest is masked with "*".
        assertEquals("*三", text(home, R.id.tv_real_name));
        click(home.findViewById(R.id.tv_money_principal_layout));
        // launch keeps the controller, so the test can later take this screen through stop and
        // resume.
        ActivityController<WithdrawCashActivity> cashScreen = launch(WithdrawCashActivity.class);
        WithdrawCashActivity cash = cashScreen.get();
        assertEquals("¥ 100.00", text(cash, R.id.cash_number));

        // with no card the withdrawal asks for one first
        click(cash.findViewById(R.id.cash_button));
        confirmDialog(cash, "绑定银行卡");
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        waitFor("the no-card hint", () -> shown(bind) instanceof BindBankCardFragment);
        // The card is added over HTTP instead of through the form opened above, so the second tap
        // finds a bound card.
        addCard(token, "工商银行", "6222021234567890");

        click(cash.findViewById(R.id.cash_button));
        TakeOutCashActivity takeOut = nextWhenStarted(TakeOutCashActivity.class);
        assertEquals("本金提现", title(takeOut));
        assertEquals("6222 **** **** 7890", text(takeOut, R.id.bank_code));
        type(takeOut, R.id.take_out_cash_num, "50");
        click(takeOut.findViewById(R.id.take_out));
        DialogFragment dialog = dialog(takeOut, "TakeOutCashDialog");
        View view = dialog.getDialog().getWindow().getDecorView();
        // With a 1% fee, withdrawing 50 costs 50 + 0.5 = 50.5 in total. The card shows as its bank
        // name plus its last four digits.
        assertTrue(visibleTexts(view).containsAll(Arrays.asList(
                "¥ 50.0", "50.5元（服务费：0.5元)", "工商银行7890")));
        click(view.findViewById(R.id.take_out_cash_sure));
        waitForToast("提现成功，请耐心等待转账");
        waitFor("the screen closed", takeOut::isFinishing);
        // 100 - 50.5 leaves 49.50 on the backend.
        assertEquals("49.50", homepage(token).getString("principalMoney"));

        // back on the balance, the new one shows
        cashScreen.pause().stop().restart().start().resume();
        waitFor("the new balance", () -> "¥ 49.50".equals(text(cash, R.id.cash_number)));

        // a second withdrawal the same day is refused
        click(cash.findViewById(R.id.cash_button));
        TakeOutCashActivity again = nextWhenStarted(TakeOutCashActivity.class);
        type(again, R.id.take_out_cash_num, "10");
        click(again.findViewById(R.id.take_out));
        DialogFragment warn = dialog(again, "TakeOutFailWarnDialog");
        assertTrue(visibleTexts(warn.getDialog().getWindow().getDecorView()).contains("每天只能提现一次，请明天再来"));
    }

    @Test
    public void inviteCountsInvitedUsersAndSharing() throws Exception {
        String token = verifiedUser(PHONE, "张三");
        String code = server.inviteCodeOf(PHONE);
        // Two phones register with PHONE's code and only the second is verified, so the invite
        // counts become 2 invited and 1 verified.
        register("13900000011", code);
        verify(register("13900000012", code), "13900000012", "王五", "110101199001011235");
        // Cash type 3 is the invite income that InviteActivity shows and withdraws.
        server.credit(PHONE, 3, 40, "邀请奖励");
        addCard(token, "招商银行", "6225880011112222");

        InviteActivity invite = openFromMine(R.id.tv_money_invite_layout, InviteActivity.class);
        waitFor("the counts", () -> "2".equals(text(invite, R.id.tv_invite_value)));
        assertEquals("1", text(invite, R.id.tv_auth_value));
        assertEquals("￥40.00", text(invite, R.id.tv_invite_income));

        click(invite.findViewById(R.id.tv_my_invite));
        InviteUserDetailsActivity users = next(InviteUserDetailsActivity.class);
        waitFor("the invited users", () -> visibleTexts(users.findViewById(R.id.recycler_view)).contains("139****0011"));
        List<String> rows = visibleTexts(users.findViewById(R.id.recycler_view));
        // The later registration is listed first: 13900000012 appears before 13900000011.
        assertTrue(rows.toString(), rows.indexOf("139****0012") < rows.indexOf("139****0011"));
        assertEquals(1, Collections.frequency(rows, "未实名"));
        // Toolbar child 0 is the back button, which finishes the screen.
        click(((ViewGroup) users.findViewById(R.id.tool_bar)).getChildAt(0));
        assertTrue(users.isFinishing());

        // share: no WeChat, no QQ, then the link
        share(invite, R.id.view_share_wechat);
        waitForToast("未安装微信");
        share(invite, R.id.view_share_qq);
        waitForToast("未安装QQ");
        share(invite, R.id.view_share_link);
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.example.com/invite?" + code,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Installing a package under that name is enough for the share code to treat the app as
        // present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Clearing the toasts first makes a null latest toast prove that no "not installed" toast
        // appeared.
        ShadowToast.reset();
        share(invite, R.id.view_share_wechat);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        // the invite money withdrawn
        click(invite.findViewById(R.id.btn_withdraw_card));
        TakeOutCashActivity takeOut = nextWhenStarted(TakeOutCashActivity.class);
        assertEquals("邀请收益提现", title(takeOut));
        // The take-out screen opens with the invite balance of 40 as the largest amount it allows.
        assertEquals("当前可提现40.00元", text(takeOut, R.id.show_biggest_cash));
    }

    @Test
    public void flowsOfACashTypeWithAFailedWithdrawal() throws Exception {
        String token = verifiedUser(PHONE, "张三");
        // The seeded state gives 80 as reward (type 2) and 5 as principal (type 1). The reward
        // withdrawal of 50 with its 0.5 fee then fails on the backend with a reason.
        server.credit(PHONE, 2, 80, "任务奖励");
        server.credit(PHONE, 1, 5, "任务本金");
        addCard(token, "工商银行", "6222021234567890");
        call(token, "POST", "v1/ums/userAccount/withdraw/add", new JSONObject().put("bankId", cards(token)
                .getJSONObject(0).getString("id")).put("cashAmount", 50).put("tradeType", 2).put("remark", "").toString());
        server.settleWithdrawal(PHONE, false, "银行卡信息有误");

        WithdrawCashActivity cash = openFromMine(R.id.tv_money_award_layout, WithdrawCashActivity.class);
        // Toolbar child 2 opens the flow list for this screen's cash type.
        click(((ViewGroup) cash.findViewById(R.id.tool_bar)).getChildAt(2));
        InviteIncomeDetailsActivity flows = next(InviteIncomeDetailsActivity.class);
        assertEquals("奖励金明细", title(flows));
        RecyclerView list = flows.findViewById(R.id.recycler_view);
        // The four reward rows are +80 credited, -50 withdrawn, -0.5 fee, and +50.5 returned after
        // the failure. The principal credit of 5 is a different cash type and is not listed.
        waitFor("the flows", () -> list.getAdapter().getItemCount() == 4);
        List<String> texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "提现退回", "+50.5", "提现服务费", "-0.5", "提现", "-50.0", "提现失败", "任务奖励", "+80.0")));
        assertFalse(texts.contains("任务本金"));

        click(row(flows, R.id.recycler_view, "提现失败"));
        DialogFragment warn = dialog(flows, "TakeOutFailWarnDialog");
        View view = warn.getDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(view).containsAll(Arrays.asList("说明", "银行卡信息有误")));
        // The reason dialog shows the backend's reason text with its error logo hidden.
        assertEquals(View.GONE, view.findViewById(R.id.error_logo).getVisibility());

        // the failed row's holder, recycled for an ordinary flow, opens no reason
        warn.dismiss();
        // Rebinding the failed row's holder to position 3 makes it show the reward credit. A click
        // must then follow the newly bound item, not what the holder showed before.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(flows, R.id.recycler_view, "提现失败"));
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, 3);
        assertTrue(visibleTexts(holder.itemView).contains("任务奖励"));
        click(holder.itemView);
        assertNull(flows.getSupportFragmentManager().findFragmentByTag("TakeOutFailWarnDialog"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void cardAndInviteWithdrawalFollowTheRealNameStatus() throws Exception {
        // Only signed in, so the real-name status is still none.
        String token = signIn(PHONE);
        // none: the warning, whose button asks which real-name route to take
        BindBankCardActivity none = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        waitFor("the real-name warning", () -> shown(none) instanceof RealNameWarnFragment);
        click(none.findViewById(R.id.to_real_name_check));
        // The card route leads to AccountRealNameActivity, while the invite withdrawal below leads
        // to RealNameBaiduActivity.
        nextWhenStarted(AccountRealNameActivity.class);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        click(invite.findViewById(R.id.btn_withdraw_card));
        nextWhenStarted(RealNameBaiduActivity.class);

        // under review, then rejected: the waiting dialog, whose button closes the screen
        call(token, "POST", "v1/ums/real/insert", realName("张三", "110101199001011234"));
        // Status 1 is the form under review, status 2 the same form rejected. Both must show the
        // same waiting dialog.
        for (int status = 1; status <= 2; status++) {
            if (status == 2) {
                server.reviewRealName(PHONE, false, "照片不清晰");
            }
            BindBankCardActivity waiting = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
            waitFor("the waiting dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(
                    "您当前账号实名认证正在审核中，审核通过之后即可进行银行卡绑定。"));
            // While the dialog shows, no fragment fills the card screen's container.
            assertNull(shown(waiting));
            click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            assertTrue(waiting.isFinishing());
            // Clearing the recorded dialogs makes the next turn's getLatestDialog find only the
            // newly built screen's dialog.
            ShadowDialog.reset();
        }
        InviteActivity rejected = Robolectric.buildActivity(InviteActivity.class).setup().get();
        click(rejected.findViewById(R.id.btn_withdraw_card));
        waitFor("the waiting dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                "您当前账号实名认证正在审核中，审核通过之后即可进行提现操作。"));

        // verified without a card: the invite withdrawal asks for one and leads to the card form
        verify(signIn(PHONE), PHONE, "张三", "110101199001011234");
        InviteActivity verified = Robolectric.buildActivity(InviteActivity.class).setup().get();
        click(verified.findViewById(R.id.btn_withdraw_card));
        confirmDialog(verified, "绑定银行卡");
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        waitFor("the no-card hint", () -> shown(bind) instanceof BindBankCardFragment);
    }

    @Test
    public void takeOutChecksTheAmountThenTheFeeAgainstTheBalance() throws Exception {
        // Only signed in: takeOut builds the screen with its card and balance in the intent, so no
        // real name or card is needed.
        signIn(PHONE);
        TakeOutCashActivity principal = takeOut(1, "100.00");
        type(principal, R.id.take_out_cash_num, "0");
        click(principal.findViewById(R.id.take_out));
        waitForToast("请填写正确金额");
        // The second invalid amount gives the same text. Clearing first proves that a new toast
        // appeared.
        ShadowToast.reset();
        type(principal, R.id.take_out_cash_num, ".");
        click(principal.findViewById(R.id.take_out));
        waitForToast("请填写正确金额");

        TakeOutCashActivity reward = takeOut(2, "100.00");
        assertFalse(reward.findViewById(R.id.take_out).isEnabled());
        type(reward, R.id.take_out_cash_num, "5");
        type(reward, R.id.take_out_cash_num, "");
        click(reward.findViewById(R.id.take_out));
        waitForToast("请填写正确金额");
        type(reward, R.id.take_out_cash_num, "0");
        click(reward.findViewById(R.id.take_out));
        // For the reward type, 0 hits a minimum-amount check instead of the invalid-amount one the
        // principal type gave.
        waitForToast("30元起提，输入金额未到30元");
        type(reward, R.id.take_out_cash_num, "100.01");
        // 100.01 is above the 100.00 balance, so the button is disabled and the hint turns into
        // the over-limit text.
        assertFalse(reward.findViewById(R.id.take_out).isEnabled());
        assertEquals("输入金额超出可提现额度", text(reward, R.id.show_biggest_cash));

        // the whole balance plus the 1 % fee is more than the balance: the dialog refuses it
        click(reward.findViewById(R.id.seclect_all_cash));
        // Selecting all fills in the whole balance, and the hint goes back to the available
        // amount.
        assertEquals("100.00", text(reward, R.id.take_out_cash_num));
        assertEquals("当前可提现100.00元", text(reward, R.id.show_biggest_cash));
        click(reward.findViewById(R.id.take_out));
        DialogFragment refused = dialog(reward, "TakeOutCashDialog");
        assertEquals("提额+服务费超过用户余额，不能提取",
                ((TextView) refused.getDialog().findViewById(R.id.dialog_take_out_cash)).getText().toString());
        // 100 + 1 = 101 is more than 100, so the dialog shows the refusal and disables its confirm
        // button.
        assertFalse(refused.getDialog().findViewById(R.id.take_out_cash_sure).isEnabled());
        click(refused.getDialog().findViewById(R.id.take_out_cash_cancel));
        // The dialog must be gone before the next take-out tap, or dialog would find the old
        // fragment under the same tag.
        waitFor("the dialog closed", () -> reward.getSupportFragmentManager().findFragmentByTag("TakeOutCashDialog") == null);

        type(reward, R.id.take_out_cash_num, "99");
        click(reward.findViewById(R.id.take_out));
        DialogFragment fits = dialog(reward, "TakeOutCashDialog");
        assertEquals("¥ 99.0", ((TextView) fits.getDialog().findViewById(R.id.dialog_take_out_cash)).getText().toString());
        // 99 + 0.99 = 99.99 is within the 100.00 balance, so this dialog can be confirmed.
        assertEquals("99.99元（服务费：0.99元)",
                ((TextView) fits.getDialog().findViewById(R.id.dialog_benjin_text)).getText().toString());
        assertTrue(fits.getDialog().findViewById(R.id.take_out_cash_sure).isEnabled());
    }

    @Test
    public void invitedUsersAndFlowsArePagedTenAtATime() throws Exception {
        String token = signIn(PHONE);
        String code = server.inviteCodeOf(PHONE);
        // i from 10 to 21 registers 12 phones, from 13900000010 to 13900000021, all with PHONE's
        // invite code.
        for (int i = 10; i < 22; i++) {
            register("139000000" + i, code);
        }
        // Eleven credits of 1 each, named 0 to 10, make one more invite flow than a page holds.
        for (int i = 0; i < 11; i++) {
            server.credit(PHONE, 3, 1, "邀请奖励" + i);
        }
        signIn(PHONE);

        InviteUserDetailsActivity users = Robolectric.buildActivity(InviteUserDetailsActivity.class).setup().get();
        RecyclerView userList = users.findViewById(R.id.recycler_view);
        // The newest invitee, 13900000021, comes on the first page of 10.
        waitFor("the first page", () -> userList.getAdapter().getItemCount() == 10);
        assertTrue(visibleTexts(userList).contains("139****0021"));
        scrollToEnd(userList);
        waitFor("the second page", () -> userList.getAdapter().getItemCount() == 12);
        // The second page holds the last 2 users. A further scroll loads nothing more, so the
        // count stays at 12.
        scrollToEnd(userList);
        assertTrue(visibleTexts(userList).contains("139****0010"));
        assertEquals(12, userList.getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteIncomeDetailsActivity.class);
        InviteIncomeDetailsActivity flows = Robolectric.buildActivity(InviteIncomeDetailsActivity.class,
                intent.putExtra("cashType", 3)).setup().get();
        RecyclerView flowList = flows.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> flowList.getAdapter().getItemCount() == 10);
        scrollToEnd(flowList);
        // 11 flows come as 10 plus 1, and the first credit, named 0, is the one that arrives on
        // the second page.
        waitFor("the second page", () -> flowList.getAdapter().getItemCount() == 11);
        scrollToEnd(flowList);
        assertTrue(visibleTexts(flowList).contains("邀请奖励0"));

        InviteIncomeDetailsActivity none = Robolectric.buildActivity(InviteIncomeDetailsActivity.class,
                new Intent(intent).putExtra("cashType", 1)).setup().get();
        // There are no principal flows, so the list shows its empty view text.
        waitFor("the empty view", () -> visibleTexts(none.findViewById(R.id.recycler_view)).contains("暂无内容"));
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T openFromMine(int row, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.view_mine));
        // the user's own account home, not the one a screen kept from before
        String inviteCode = "邀请码：" + server.inviteCodeOf(PHONE);
        // The invite code matching PHONE's own shows that the account home has loaded for this
        // user.
        waitFor("the balances", () -> inviteCode.equals(text(home, R.id.tv_account_id)));
        click(home.findViewById(row));
        return next(type);
    }

    /** TakeOutCashActivity as WithdrawCashActivity opens it, for a bound card and the balance. */
    private static TakeOutCashActivity takeOut(int cashType, String balance) {
        // A card id is put in preferences alongside the card extras in the intent.
        com.linxiao.framework.preferences.SharedPrefs.getInstance().putString("bankCardId", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeOutCashActivity.class)
                .putExtra("BankName", "工商银行").putExtra("cardNumber", "6222021234567890")
                .putExtra("cashNumber", balance).putExtra("cashType", cashType);
        return Robolectric.buildActivity(TakeOutCashActivity.class, intent).setup().get();
    }

    private static void scrollToEnd(RecyclerView list) {
        // One large scroll reaches the list's end, and idling runs the next-page load that the
        // scroll triggers.
        list.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Unlike next, it returns the controller, so the caller can drive the screen's lifecycle
     * afterwards.
     */
    private static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The step may throw, so lambdas can make backend calls or use helpers that declare Exception.
     */
    interface Step<T> {
        void on(T screen) throws Exception;
    }

    /** Runs the screen the host started for a result, as the user does there, and hands its result back. */
    private static <T extends Activity> void answer(Activity host, Class<T> type, Step<T> step) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        step.on(screen);
        assertTrue(type.getSimpleName() + " finished", screen.isFinishing());
        shadowOf(host).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads whichever fragment fills BindBankCardActivity's container, or null when none does.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bind_bank_view);
    }

    /**
     * Toolbar child 1 holds the screen title, with the back button at 0 and the action at 2.
     */
    private static String title(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.tool_bar)).getChildAt(1)).getText().toString();
    }

    /** The row of the list whose texts hold the given one. */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + text + " in " + visibleTexts(list));
        return null;
    }

    /** Confirms the GeneralWarnDialog shown under the tag. */
    private static void confirmDialog(FragmentActivity activity, String tag) {
        // The dialog is waited for by its tag, then its confirm button is clicked.
        click(dialog(activity, tag).getDialog().findViewById(R.id.dialog_sure));
    }

    private static void share(InviteActivity invite, int target) {
        click(invite.findViewById(R.id.view_share));
        // The share targets live in the dialog tagged BaseDialogFragment, which opens when
        // view_share is clicked.
        click(dialog(invite, "BaseDialogFragment").getDialog().findViewById(target));
        // Waiting for that dialog to be removed lets the next share open a fresh one instead of
        // finding the closing one.
        waitFor("the share dialog closed",
                () -> invite.getSupportFragmentManager().findFragmentByTag("BaseDialogFragment") == null);
    }

    private JSONArray cards(String token) throws Exception {
        // The list call is a POST with an empty JSON object, and its data is the array of cards.
        return call(token, "POST", "v1/ums/bankCard/list", "{}").getJSONArray("data");
    }

    private void addCard(String token, String bank, String number) throws Exception {
        // The holder name comes from the account home's realName, so the user must be verified
        // first for it to hold the verified name.
        call(token, "POST", "v1/ums/bankCard/add", new JSONObject().put("bankName", bank).put("branchName", "支行")
                .put("cardNumber", number).put("cardOwner", homepage(token).getString("realName")).put("type", 1).toString());
    }

    /** Signs the phone in and has its manual real-name form passed, as the reviewer does. */
    private String verifiedUser(String phone, String name) throws Exception {
        String token = signIn(phone);
        // Every verified user in these tests gets the same ID-card number.
        verify(token, phone, name, "110101199001011234");
        return token;
    }

    /** Registers the phone with the invite code through the backend; returns its token. */
    private String register(String phone, String inviteCode) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "v1/ums/user/smsCode?phone=" + phone
                + "&authPictureCode=123456").build()).execute().close();
        JSONObject body = new JSONObject().put("mobile", phone).put("authSmsCode", server.lastSmsCode(phone))
                .put("inviteCode", inviteCode).put("authPictureCode", "123456");
        JSONObject reply = new JSONObject(client.newCall(new Request.Builder().url(server.baseUrl() + "v1/ums/user/register")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build())
                .execute().body().string());
        // A registration that the backend refuses fails here with the backend's reply as the
        // message.
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        return reply.getJSONObject("data").getString("token");
    }
}
