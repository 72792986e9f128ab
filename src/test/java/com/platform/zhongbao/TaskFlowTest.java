/*
 * Drives the task-taking flow on Robolectric screens against the backend held in the inherited
 * server field: the home list, the my-task tabs, the order screen's search and push-socket offers,
 * the offer dialog, and the progress screen's step for each status. Each test first calls
 * signInWithBuyer, which stores the token that call, atWork, submit and taken need, so it must run
 * before them. Tasks are created on the server, offered to BUYER through offered, and confirmed
 * through taken when needed, so each unit reaches the screen in a known status. Screens are built
 * directly or followed through the intent they start, and waitFor polls until the asynchronous
 * answers land.
 */
package com.platform.zhongbao;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.platform.zhongbao.activity.AccountOrderActivity;
import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.activity.OrderProcessActivity;
import com.platform.zhongbao.activity.TaskListForMineActivity;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.config.ApiConfig;
import com.platform.zhongbao.fragment.CheckTaskFragment;
import com.platform.zhongbao.fragment.HighOpinionFragment;
import com.platform.zhongbao.fragment.SubmitBrowseTaskFragment;
import com.platform.zhongbao.fragment.SubmitTaskFragment;
import com.platform.zhongbao.fragment.TaskCompleteFragment;
import com.platform.zhongbao.fragment.TaskListFragment;
import com.platform.zhongbao.netty.NettyService;
import com.platform.zhongbao.task.TaskDataCache;
import com.platform.zhongbao.widget.dialog.TaskDescDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.TaskSpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home list, my task lists, looking for orders (also through the task push socket), the offered task and
 * its progress; then the rules under them: giving an offered task up, and the progress tab's routing by status.
 */
public class TaskFlowTest extends JobTestBase {

    /**
     * The one buyer account every test signs in with; the server offers units to it, and row,
     * dialog and detail texts are asserted against it.
     */
    static final String BUYER = "tb_buyer_1";

    /**
     * Session token from signInWithBuyer; it stays null until then, so every API helper below
     * needs a sign-in first.
     */
    String token;

    @Test
    public void homeListsRecentTasksWithCountdownAndRowsOpenByStatus() throws Exception {
        // Working is true so the server offers new units to BUYER right away, which offered relies
        // on.
        signInWithBuyer(true);
        TaskSpec shortTask = TaskSpec.advance();
        // A one-minute limit lets the 61 seconds of idle time below run the countdown out.
        shortTask.limitMinutes = 1;
        String taken = taken(shortTask);
        String offered = offered(TaskSpec.browse());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView recent = home.findViewById(R.id.recycler_recent_task);
        // Waits until both rows are laid out and the taken row's countdown reads zero hours and
        // zero minutes, which holds only within its one-minute limit.
        waitFor("two recent tasks", () -> recent.getChildCount() == 2
                && statusText(recent, 1).startsWith("待提交：00:00:"));
        // Row 0 holds the offered unit and row 1 the taken one, as the intents checked below show.
        assertEquals("待领取", statusText(recent, 0));

        // An offered row opens the order screen with showDialog set, so the offer's dialog appears
        // for the unit named in taskId.
        click(recent.getChildAt(0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountOrderActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("showDialog", false));
        assertEquals(offered, open.getStringExtra("taskId"));
        // A confirmed row opens the progress screen with the unit id under "id" and its status 2.
        click(recent.getChildAt(1));
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderProcessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(taken, open.getStringExtra("id"));
        assertEquals(2, open.getIntExtra("status", 0));

        // the countdown runs out
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // 61 virtual seconds pass the one-minute limit, and the row switches to the timeout text
        // without a new answer from the server.
        assertEquals("接单超时/撤销", statusText(recent, 1));
    }

    @Test
    public void myTaskListsShowThreeTabsTenAPageWithLoadMore() throws Exception {
        signInWithBuyer(true);
        TaskSpec over = TaskSpec.advance();
        // A zero-minute limit makes this unit time out at once, so it belongs in the ended tab and
        // nowhere else among the first pages.
        over.limitMinutes = 0;
        taken(over);
        // Eleven more units make twelve in all: the all tab shows a first page of 10 and then 2
        // more, the going tab shows its first 10 of 11, and the ended tab shows 1.
        for (int i = 0; i < 11; i++) {
            taken(TaskSpec.advance());
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_task_recent_look));
        TaskListForMineActivity mine = next(TaskListForMineActivity.class);

        // Tab types 1, 2 and 3 are the all, in-progress and ended lists, matching the counts
        // awaited below.
        RecyclerView all = tab(mine, 1);
        RecyclerView going = tab(mine, 2);
        RecyclerView ended = tab(mine, 3);
        waitFor("the first pages", () -> all.getAdapter().getItemCount() == 10
                && going.getAdapter().getItemCount() == 10 && ended.getAdapter().getItemCount() == 1);
        // The timed-out unit's row shows the timeout label.
        assertTrue(visibleTexts(ended).contains("已超时"));

        // Scrolling far past the end triggers load-more; the count becomes 10 + 2 = 12.
        all.scrollBy(0, 100000);
        waitFor("the second page", () -> all.getAdapter().getItemCount() == 12);
    }

    @Test
    public void lookForOrdersFindsATaskUnitByTheFifteenSecondPoll() throws Exception {
        signInWithBuyer(true);
        // A second account is added without the review, and the assertion below shows the list
        // leaves it out.
        addBuyerAccount(token, "tb_waiting");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.view_center));
        AccountOrderActivity order = next(AccountOrderActivity.class);
        RecyclerView list = order.findViewById(R.id.list_child_account);
        waitFor("the reviewed account", () -> visibleTexts(list).contains("账号：" + BUYER));
        assertFalse(visibleTexts(list).contains("账号：tb_waiting"));
        TextView start = order.findViewById(R.id.tv_receiver_order);
        // The start button stays disabled until an account row is ticked; each tap on the row
        // toggles the tick.
        assertFalse(start.isEnabled());
        click(list.getChildAt(0));
        assertTrue(start.isEnabled());
        click(list.getChildAt(0));
        assertFalse("an unticked account is no choice", start.isEnabled());
        // Ticked again so the search below has one account to start with.
        click(list.getChildAt(0));

        click(start);
        // Starting the search sets BUYER's work status on the server to 1, which atWork reads
        // back.
        waitFor("the account at work", () -> atWork() == 1);
        // While searching, the ongoing notification shows the elapsed time as minutes and seconds.
        waitFor("the waiting time", () -> notificationText().equals("寻找任务中，已等待00:03"));
        // A second tap stops the search: status 0 on the server and the notification is removed.
        click(start);
        waitFor("the account off work", () -> atWork() == 0);
        assertEquals("", notificationText());

        click(start);
        waitFor("looking again", () -> notificationText().equals("寻找任务中，已等待00:02"));
        // A task created while searching is found by the poll and offered to BUYER.
        server.createTask(TaskSpec.advance());
        // When the offer dialog opens, the search ends: the button gets back its start label and
        // the notification is gone.
        TaskDescDialog dialog = waitForDialog(order);
        assertEquals("开始接单", start.getText().toString());
        assertEquals("", notificationText());
        List<String> texts = visibleTexts(dialog.getDialog().getWindow().getDecorView());
        // The dialog shows the account, the price line, the task type label and the reward.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                BUYER, "45.8元，购买指定商品", "(手机淘宝)垫付任务", "5.0元")));
    }

    @Test
    public void acceptingTheOfferedTaskOpensItsProgress() throws Exception {
        signInWithBuyer(true);
        String unit = offered(TaskSpec.advance());
        // offerScreen opens the order screen as a status-1 home row does, so the dialog appears
        // without a search.
        TaskDescDialog dialog = waitForDialog(offerScreen(unit));
        List<String> texts = visibleTexts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                BUYER, "45.8元，购买指定商品", "(手机淘宝)垫付任务", "5.0元")));

        // Accepting confirms the unit on the server (status 2) and opens its progress screen.
        click(dialog.getDialog().findViewById(R.id.get_task));
        OrderProcessActivity process = nextWhenStarted(OrderProcessActivity.class);
        assertEquals(unit, process.getIntent().getStringExtra("id"));
        assertEquals(2, server.progressStatus(unit));
        // The accept time is stored in TaskDataCache under the unit id.
        assertFalse("the receive time kept", TaskDataCache.getInstance().getReceiveTaskTime(unit).isEmpty());
        // A freshly accepted unit shows the submit step.
        step(process, SubmitTaskFragment.class);
    }

    @Test
    public void acceptedTaskOpensItsProgressThoughTheDialogWasClosedBeforeTheAnswer() throws Exception {
        signInWithBuyer(true);
        String unit = offered(TaskSpec.advance());
        AccountOrderActivity order = offerScreen(unit);
        TaskDescDialog dialog = waitForDialog(order);
        // Clears the throttle's last click time and lets clicks pass, since this click goes
        // through performClick rather than the click helper.
        ClickThrottle.setLastClickTime(ClickThrottle.aspectOf(), 0);
        ClickThrottle.setPassThrough(ClickThrottle.aspectOf(), true);
        dialog.getDialog().findViewById(R.id.get_task).performClick();
        // the user closes the dialog before the server answers
        dialog.dismiss();
        // Runs the dismissal now, so the dialog is gone before the accept's answer arrives.
        order.getSupportFragmentManager().executePendingTransactions();
        // The progress screen still opens for the unit, and the server has it confirmed, though
        // the dialog that asked is already gone.
        assertEquals(unit, nextWhenStarted(OrderProcessActivity.class).getIntent().getStringExtra("id"));
        assertEquals(2, server.progressStatus(unit));
    }

    @Test
    public void detailTabShowsTheTaskRowsCopiesItsIdAndPreviewsTheImage() throws Exception {
        signInWithBuyer(true);
        String unit = taken(TaskSpec.advance());
        // the intent a task row builds; the detail tab shows first
        Intent row = new Intent(RuntimeEnvironment.getApplication(), OrderProcessActivity.class)
                .putExtra("id", unit).putExtra("status", 2);
        // Built straight from the row's intent, the screen loads the unit's detail from the
        // server.
        OrderProcessActivity process = Robolectric.buildActivity(OrderProcessActivity.class, row).setup().get();
        RecyclerView rows = process.findViewById(R.id.recycler_orderdesc);
        // Eight detail rows; more than five laid out means row 0 (the id) and row 4 (the image)
        // both exist as children.
        waitFor("the detail rows", () -> rows.getAdapter().getItemCount() == 8 && rows.getChildCount() > 5);
        List<String> texts = visibleTexts(rows);
        // Labels and values alternate in the list; the product name is shown masked.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("任务编号", unit, "接单账号", BUYER,
                "店铺名称", "目标店铺", "商品名称", "目*商*", "展示价格", "45.8元")));

        // Row 0's button copies the unit id to the clipboard and shows the copy toast.
        click(rows.getChildAt(0).findViewById(R.id.order_desc_button));
        waitForToast("复制完成");
        ClipboardManager clipboard = (ClipboardManager) process.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(unit, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 4's button opens the image preview with the task's picture URL as the first entry of
        // preview_urls.
        click(rows.getChildAt(4).findViewById(R.id.order_desc_button));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "picture/0.png", preview.getStringArrayListExtra("preview_urls").get(0));

        // the image row bound again, as scrolling binds rows: the preview still has the one picture
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Binding row 4 again must not add its URL a second time: the next preview still carries
        // exactly one URL.
        adapter.onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(4)), 4);
        click(rows.getChildAt(4).findViewById(R.id.order_desc_button));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringArrayListExtra("preview_urls").size());

        // holders recycled for other rows: the shop's button copies nothing, the account row shows its account
        RecyclerView.ViewHolder idHolder = rows.getChildViewHolder(rows.getChildAt(0));
        // The id row's holder bound to position 2, the shop row: its button must neither copy nor
        // toast, so no toast text exists after the reset.
        adapter.onBindViewHolder(idHolder, 2);
        ShadowToast.reset();
        click(idHolder.itemView.findViewById(R.id.order_desc_button));
        assertNull(ShadowToast.getTextOfLatestToast());
        RecyclerView.ViewHolder imageHolder = rows.getChildViewHolder(rows.getChildAt(4));
        // The image row's holder bound to position 1 shows the account text, so a recycled holder
        // takes the new row's content.
        adapter.onBindViewHolder(imageHolder, 1);
        assertTrue(visibleTexts(imageHolder.itemView).contains(BUYER));
    }

    @Test
    public void pushedTaskReachesTheOrderScreenAndOpensTheDialog() throws Exception {
        // Not working, so no search offers anything; the task below reaches the screen only
        // through the push socket.
        signInWithBuyer(false);
        String task = server.createTask(TaskSpec.browse());
        ActivityController<AccountOrderActivity> order = Robolectric.buildActivity(AccountOrderActivity.class).setup();
        // The order screen starts NettyService; Robolectric records the intent but runs nothing,
        // so the test builds the service from that intent and starts it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NettyService.class.getName(), started.getComponent().getClassName());
        ServiceController<NettyService> service = Robolectric.buildService(NettyService.class, started).create()
                .startCommand(0, 1);
        // The server counts one connected push client once the service's socket is up.
        waitFor("the push socket", () -> server.pushClients() == 1);

        // offerTask pushes the offer to BUYER's socket and returns the unit id.
        server.offerTask(task, BUYER);
        TaskDescDialog dialog = waitForDialog(order.get());
        List<String> texts = visibleTexts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(BUYER, "浏览任务", "45.8", "5.0元")));
        // the pushed offer is given up, and the next one accepted
        click(dialog.getDialog().findViewById(R.id.give_up_task));
        waitForToast("已放弃任务");
        assertNull(server.progressOf(task, BUYER));
        // A second pushed offer, accepted this time, opens its progress with the unit confirmed.
        String unit = server.offerTask(server.createTask(TaskSpec.browse()), BUYER);
        click(waitForDialog(order.get()).getDialog().findViewById(R.id.get_task));
        assertEquals(unit, nextWhenStarted(OrderProcessActivity.class).getIntent().getStringExtra("id"));
        assertEquals(2, server.progressStatus(unit));

        // Destroying the order screen asks for the service to stop; the test then destroys it
        // itself, and the server must see the socket close.
        order.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(NettyService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        waitFor("the push socket closed", () -> server.pushClients() == 0);
    }

    @Test
    public void pushSocketThatCannotBeReachedLeavesNoThreadsBehindItsAttempts() throws Exception {
        signInWithBuyer(false);
        // Port 0 gets a free port; closing the socket at once leaves a port where nothing listens,
        // so every connect fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.pushPort = closed.getLocalPort(); // the push server is down
        }
        // Event-loop threads already alive from other tests are excluded from both counts below.
        Set<Thread> before = eventLoopThreads();
        ActivityController<AccountOrderActivity> order = Robolectric.buildActivity(AccountOrderActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NettyService.class.getName(), started.getComponent().getClassName());
        ServiceController<NettyService> service = Robolectric.buildService(NettyService.class, started).create()
                .startCommand(0, 1);
        // Collects every new event-loop thread seen across polls; a thread that has already ended
        // still counts once seen.
        Set<Thread> seen = new HashSet<>();
        // the first attempt fails at once, the next one 5 s later
        waitFor("a second attempt", () -> {
            Set<Thread> now = eventLoopThreads();
            now.removeAll(before);
            seen.addAll(now);
            // Two distinct new threads show that a second attempt ran on threads of its own.
            return seen.size() >= 2;
        });
        order.pause().stop().destroy();
        service.destroy();
        // After the screen and service are gone, no new event-loop thread may remain alive,
        // whichever attempt started it.
        waitFor("the attempts' threads ended", () -> {
            Set<Thread> now = eventLoopThreads();
            now.removeAll(before);
            return now.isEmpty();
        });
    }

    @Test
    public void offeredTaskIsGivenUpByTheUserAndWhenItsTimeLimitRunsOut() throws Exception {
        signInWithBuyer(false);
        String first = server.createTask(TaskSpec.advance());
        AccountOrderActivity order = Robolectric.buildActivity(AccountOrderActivity.class).setup().get();
        RecyclerView list = order.findViewById(R.id.list_child_account);
        // One reviewed account row; ticking it and tapping start begins the search that finds the
        // first task.
        waitFor("the account", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        TextView start = order.findViewById(R.id.tv_receiver_order);
        click(start);
        TaskDescDialog dialog = waitForDialog(order);
        // The unit id is kept before giving up, for the home row tapped at the end.
        String firstUnit = server.progressOf(first, BUYER);
        click(dialog.getDialog().findViewById(R.id.give_up_task));
        waitForToast("已放弃任务");
        assertNull(server.progressOf(first, BUYER));

        TaskSpec spec = TaskSpec.advance();
        // A one-minute offer limit; the 61 idle seconds below let it run out while the dialog is
        // open.
        spec.offerMinutes = 1;
        String second = server.createTask(spec);
        // Cleared so the wait below sees only the toast of the timed-out offer, not the earlier
        // one.
        ShadowToast.reset();
        click(start);
        waitForDialog(order);
        assertNotNull(server.progressOf(second, BUYER));
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // The run-out offer is given up as if the user had tapped: the same toast, no progress on
        // the server, and the dialog removed.
        waitForToast("已放弃任务");
        assertNull(server.progressOf(second, BUYER));
        assertNull(order.getSupportFragmentManager().findFragmentByTag("TaskDescDialog"));

        // the home row of the given-up unit, tapped before the list was refreshed: no spinner stays
        Intent row = new Intent(RuntimeEnvironment.getApplication(), AccountOrderActivity.class)
                .putExtra("showDialog", true).putExtra("taskId", firstUnit);
        Robolectric.buildActivity(AccountOrderActivity.class, row).setup();
        // The server no longer knows the given-up unit; the screen shows the not-found toast and
        // closes its loading dialog.
        waitForToast("任务不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStartTheServerRefusesShowsNoSearch() throws Exception {
        signInWithBuyer(false);
        AccountOrderActivity order = Robolectric.buildActivity(AccountOrderActivity.class).setup().get();
        RecyclerView list = order.findViewById(R.id.list_child_account);
        waitFor("the account", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        // the reviewer fails the account while the user is on the screen
        server.reviewAccount(BUYER, false);
        TextView start = order.findViewById(R.id.tv_receiver_order);
        click(start);
        // The refusal leaves the button unselected.
        waitFor("the start refused", () -> !start.isSelected());
        // Three seconds of idle time would let a running search timer post its notification; none
        // appears, the label stays, and the refusal reason is toasted.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("开始接单", start.getText().toString());
        assertEquals("", notificationText());
        assertEquals("买号未审核通过", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void progressTabRoutesEachStatusToItsStep() throws Exception {
        signInWithBuyer(true);
        String order = taken(TaskSpec.advance());
        // A confirmed advance unit (status 2) shows the submit step.
        assertStep(order, SubmitTaskFragment.class);
        submit(order, 4);
        // Status 4 and a rejected check both show the check step, where the rejection is
        // displayed.
        assertStep(order, CheckTaskFragment.class);
        server.merchantCheck(order, false, "实付金额不符");
        assertStep(order, CheckTaskFragment.class);
        submit(order, 4);
        server.merchantCheck(order, true, null);
        // A passed check on status 4 leads to the good-review step.
        assertStep(order, HighOpinionFragment.class);
        submit(order, 9);
        // Status 9 on an advance unit, checked or paid out, shows the complete step.
        assertStep(order, TaskCompleteFragment.class);
        server.merchantCheck(order, true, null);
        server.payout(order, true);
        assertStep(order, TaskCompleteFragment.class);

        String browse = taken(TaskSpec.browse());
        // A browse unit skips the review: its own submit step, status 9 to the check step, and a
        // pass to the complete step, so status 9 is routed by task type.
        assertStep(browse, SubmitBrowseTaskFragment.class);
        submit(browse, 9);
        assertStep(browse, CheckTaskFragment.class);
        server.merchantCheck(browse, true, null);
        assertStep(browse, TaskCompleteFragment.class);
    }

    /** Opens the unit's progress as its task row does (with the server's status) and checks the step shown. */
    void assertStep(String unit, Class<? extends Fragment> expected) {
        // The status comes from the server, as a freshly loaded row would carry it; the screen is
        // destroyed after, so screens don't pile up across calls.
        ActivityController<OrderProcessActivity> process = openProgress(unit, server.progressStatus(unit));
        step(process.get(), expected);
        process.pause().stop().destroy();
    }

    /**
     * Posts the operate call with fixed proof fields and the given status, without the submit
     * screen.
     */
    void submit(String unit, int status) throws Exception {
        call(token, "POST", "v1/tms/progress/operate", "{\"id\":\"" + unit + "\",\"status\":" + status
                + ",\"tbOrder\":\"1234567890\",\"realMoney\":45.8,\"keyWordImgUrl\":\"k.png\",\"shopContrastUrl\":\"s.png\"}");
    }

    /** The buyer account's work status on the server: 1 looking for orders, 0 not. */
    int atWork() throws Exception {
        org.json.JSONArray list = call(token, "GET", "v1/ums/buyAccount/app/list?type=1", null).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (BUYER.equals(list.getJSONObject(i).getString("accountId"))) {
                return list.getJSONObject(i).getInt("status");
            }
        }
        // -1 when BUYER is missing from the list, which no wait above accepts.
        return -1;
    }

    /**
     * row is a child index among the laid-out rows, not an adapter position.
     */
    String statusText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_task_status)).getText().toString();
    }

    /**
     * Finds the TaskListFragment whose "type" argument matches and returns its list; getArguments
     * must be set on every such fragment, and no match fails the test.
     */
    static RecyclerView tab(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recycler_task);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    static TaskDescDialog waitForDialog(FragmentActivity activity) {
        // Waits for the dialog fragment tagged "TaskDescDialog" on the activity.
        return (TaskDescDialog) dialog(activity, "TaskDescDialog");
    }

    /** The order screen as the home row of a status-1 task opens it, for the offer's dialog. */
    static AccountOrderActivity offerScreen(String unit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountOrderActivity.class)
                .putExtra("showDialog", true).putExtra("taskId", unit);
        // The same extras the home row's intent carries for an offered unit.
        return Robolectric.buildActivity(AccountOrderActivity.class, intent).setup().get();
    }

    /** The live threads of the push socket's event loop groups. */
    static Set<Thread> eventLoopThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matched by the thread name prefix Netty gives threads of a default
            // NioEventLoopGroup.
            if (t.getName().startsWith("nioEventLoopGroup")) {
                threads.add(t);
            }
        }
        return threads;
    }

    static String notificationText() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification's text counts; with none, the result is the empty string,
        // and a missing text becomes "null".
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return "";
    }

    /** Signs in with one buyer account, reviewed and at work when asked. */
    void signInWithBuyer(boolean working) throws Exception {
        // The helper with the same name in JobTestBase signs in with the phone number and adds the
        // reviewed buyer account, returning the token.
        token = signInWithBuyer("13800000011", BUYER);
        if (working) {
            // Puts the account at work (status 1), which the server's offering of new units
            // depends on.
            call(token, "POST", "v1/ums/buyAccount/work", "[{\"status\":1,\"accountId\":\"" + BUYER + "\"}]");
        }
    }

    /** A new task, its unit offered to the working buyer account: the unit id. */
    String offered(TaskSpec spec) {
        // progressOf returns the unit id of BUYER's progress on the new task, present only if the
        // task was offered to BUYER.
        return server.progressOf(server.createTask(spec), BUYER);
    }

    /** A new task whose unit the buyer confirmed (status 2): the unit id. */
    String taken(TaskSpec spec) throws Exception {
        String unit = offered(spec);
        // Confirming moves the offered unit to status 2.
        call(token, "PUT", "v1/tds/taskUnit/confirm?id=" + unit, null);
        return unit;
    }
}
