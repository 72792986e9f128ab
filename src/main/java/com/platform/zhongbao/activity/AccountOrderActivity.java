/*
 * Runs the order-taking screen: it lists sub-accounts whose check status is 3, lets the user
 * select some, and toggles a "receiving" mode with the bottom button. Starting reports status 1
 * for each selected account to the server. On success it polls for a task every 15 seconds while a
 * one-second timer updates the button text and an ongoing notification. A task that arrives ends
 * the mode and opens a TaskDescDialog. Both runnables share `timerHandler`, so
 * `removeCallbacksAndMessages(null)` stops the timer and the polling together. Task dialogs can
 * also come from an intent carrying a task id, or from JSON posted to the static
 * `ActivityHandler`.
 */
package com.platform.zhongbao.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.AccountListAdapter;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.net.gettask.GetNewResponse;
import com.platform.zhongbao.net.gettask.GetTaskDataManager;
import com.platform.zhongbao.net.gettask.GetTaskDataResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailDataManager;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.requesttaskstate.RequestTaskStateDataManager;
import com.platform.zhongbao.net.requesttaskstate.RequestTaskStateRequest;
import com.platform.zhongbao.netty.NettyService;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.widget.ColorDividerDecoration;
import com.platform.zhongbao.widget.ToolbarView;
import com.platform.zhongbao.widget.dialog.TaskDescDialog;
import com.platform.zhongbao.widget.materialloadingprogressbar.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class AccountOrderActivity extends BaseActivity {
	@BindView(R.id.tool_bar)
	ToolbarView mToolbar;
	@BindView(R.id.list_child_account)
	RecyclerView mListAccount;
	@BindView(R.id.tv_receiver_order)
	TextView mTvReceiverOrder;

	/**
	 * Replaced wholesale by the adapter's selection callback rather than mutated here; starting,
	 * stopping and polling all read whatever list was last delivered.
	 */
	List<AccountInfoBean> selectedAccounts = new ArrayList<>();
	private AccountListAdapter accountAdapter;
	/**
	 * Holds the task last parsed by `handleTaskJson`; being static, it outlives any single
	 * instance of the screen.
	 */
	public static GetTaskDataResponse taskData;
	public static String shopTag = "6";
	public static String sampleTaskJson = "{\"code\":0,\"message\":\"ok\",\"data\":{\"taskId\":\"f6a23a60d8174daa8fb3a2caafc8c8ee\",\"type\":1,\"orderChannel\":0,\"realPrice\":10.0,\"scalpCounts\":100,\"buyCounts\":2,\"refundType\":0,\"shopId\":6,\"title\":\"速速导购\",\"url\":\"【很纠结，帮我选个冒蓝色火焰的加特林，用着顺手就行，非常感谢。】https://m.tb.cn/h.eWb9gre 点击链接，再选择浏览器咑\u959e；或復·制这段描述￥cvtGY2FXDpg￥后到淘♂寳♀\",\"imgUrl\":\"https://storage.example/0f1ad5f6dd47450db459789b54c26548.png\",\"isPlan\":0,\"sortType\":0,\"reciveCounts\":1024,\"price\":45.8,\"location\":\"浙江\",\"limitRegional\":\"杭州，北京\",\"limitAge\":\"25，38\",\"taskModules\":[{\"name\":\"步骤1  关键词搜索\",\"taskIndex\":1,\"stepName\":\"搜索关键词2\",\"moduleIndex\":2,\"askPrompt\":\"请输入Java录入2\",\"askRemark\":\"短袖夏\"}]}}";
	/**
	 * Reassigned on every `onCreate`, so `getActivityHandler` returns the handler of the most
	 * recently created instance.
	 */
	protected static ActivityHandler activityHandler;
	/**
	 * True while the account list must ignore touches; set by the receive toggle and cleared on
	 * stop, on a start failure or when a task arrives.
	 */
	boolean receiving;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Acts only when both extras are present: `showDialog` must be true and `taskId` non-empty,
	 * otherwise nothing is requested. It runs from `onCreate` and again from `onNewIntent`.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boolean showDialog = bundle.getBoolean("showDialog", false);
				String taskId = bundle.getString("taskId", "");
				if (showDialog && !TextUtils.isEmpty(taskId)) {
					requestTaskDetail(taskId);
				}
			}
		}
	}

	/**
	 * Shows the loading dialog before the request; the dialog is dismissed on success (even when
	 * data is null) and on error, but a timeout leaves it showing.
	 */
	private void requestTaskDetail(String taskId) {
		LoadingDialog.getInstance().show(this);
		GetTaskDetailDataManager.getInstance().request(taskId, new ApiCallback() {
			@Override
			public void onSuccess(Object data) {
				handleTaskDetailResponse((BaseResponse<GetTaskDetailResponse>) data);
			}

			public void handleTaskDetailResponse(BaseResponse<GetTaskDetailResponse> data) {
				LoadingDialog.getInstance().dismiss();
				// Display dialog with task details
				if (data.getData() != null) {
					showTaskDetailDialog(data.getData());
                    scalperName=data.getData().getScalper();
				}
			}

			@Override
			public void onError(Throwable e, String errorMessage) {
				super.onError(e, errorMessage);
				LoadingDialog.getInstance().dismiss();
			}

			@Override
			public void onTimeout() {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_order);
		ButterKnife.bind(this);
		activityHandler = new ActivityHandler(this);
		// Started here and stopped in `onDestroy`, so the service's lifetime follows this screen.
		startService(new Intent(this, NettyService.class));

		setupToolbar();
		handleIntent(getIntent());
		setupAccountList();
		setupReceiveButton();
	}
	@Override
	protected void onDestroy() {
		// Clearing all callbacks before `super.onDestroy` stops both the timer and the polling
		// runnables from touching views of a destroyed screen.
		if (timerHandler != null) {
			timerHandler.removeCallbacksAndMessages(null);
		}
		cancelSearchNotification();
		stopService(new Intent(this, NettyService.class));

		super.onDestroy();
	}

	private void setupToolbar() {
		mToolbar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
			@Override
			public void onBackClick() {
				onBackPressed();
			}

			@Override
			public void onRightClick() {
				StatTracker.trackClick("order_right_add_account");

				openAccountChildList();
			}
		});
	}

	private void setupAccountList() {
		mListAccount.setLayoutManager(new LinearLayoutManager(this));
		accountAdapter = new AccountListAdapter(this);

		accountAdapter.setEmptyView(
				RecyclerViewUtils.createEmptyView(mListAccount, getString(R.string.account_child_empty_desc), getString(R.string.account_empty_add),
						false, true, new RecyclerViewUtils.ActionCallback() {
							@Override
							public void onAction() {
								StatTracker.trackClick("order_empty_add_account");

								openAccountChildList();
							}
						}));
		accountAdapter.setLoadingView(RecyclerViewUtils.createAccountListLoadingView(mListAccount));
		mListAccount.setAdapter(accountAdapter);

		if (mListAccount.getItemDecorationCount() == 0) {
			mListAccount.addItemDecoration(new ColorDividerDecoration(this));
		}
		// While `receiving` is true every touch is intercepted and consumed, so the selection
		// cannot change under an active search.
		mListAccount.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
				if (receiving) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

			}
		});
		accountAdapter.setListener(new AccountListAdapter.SelectionListener() {
			@Override
			public void onSelectionChanged(List<AccountInfoBean> selectedAccounts) {
				AccountOrderActivity.this.selectedAccounts = selectedAccounts;
				for (int i = 0; i < selectedAccounts.size(); i++) {
					Log.e(TAG, "onChangeSelect: " + i + ": " + selectedAccounts.get(i).getAccountId());
				}
				// The receive button is enabled only when at least one account is selected, for
				// example one selected account enables it and zero disables it.
				mTvReceiverOrder.setEnabled(selectedAccounts.size() != 0);
			}
		});
		loadAccounts();
	}

	/**
	 * Each call shows the loading view and refetches, so it is used both for the first load and
	 * after the child-account screen returns.
	 */
	private void loadAccounts() {
		accountAdapter.showLoadingView();

		AccountRepository.getInstance().fetchAccountInfoList(new ApiCallback() {
			@Override
			public void onSuccess(Object data) {
				handleAccountListResponse((BaseResponse<List<AccountInfoBean>>) data);
			}

			public void handleAccountListResponse(BaseResponse<List<AccountInfoBean>> data) {
				// 1. 获取原始账户列表
				List<AccountInfoBean> originalAccounts = data.getData();
				List<AccountInfoBean> filteredAccounts = new ArrayList<>();
				if (originalAccounts != null && originalAccounts.size() != 0) {
					for (int i = 0; i < originalAccounts.size(); i++) {
						// Only accounts with check status 3 are kept; with 5 accounts of which 2
						// have status 3, the adapter receives exactly those 2.
						if(originalAccounts.get(i).getCheckStatus() == 3) {
							filteredAccounts.add(originalAccounts.get(i));
						}
					}
				}

				if (filteredAccounts.size() > 0) {
					accountAdapter.setData(filteredAccounts);
				} else {
					// A null list, an empty list or no status-3 entries all end here.
					accountAdapter.clearItems();
				}
			}

			@Override
			public void onError(Throwable e, String errorMessage) {
				super.onError(e, errorMessage);
				accountAdapter.clearItems();
				mTvReceiverOrder.setEnabled(false);
			}

			@Override
			public void onTimeout() {
			}
		});
		addDataManager(AccountRepository.getInstance());
	}
	/**
	 * Builds one request per selected account, copying its account id and user id, all with the
	 * same status; the toggle passes 1 to start and 0 to stop. An empty selection yields an empty
	 * list.
	 */
	public List<RequestTaskStateRequest> buildTaskStates(int status) {
		List<RequestTaskStateRequest> data = new ArrayList<>();
        for (AccountInfoBean accountInfo : selectedAccounts) {
			RequestTaskStateRequest taskState = new RequestTaskStateRequest();
			taskState.setStatus(status);
			taskState.setAccountId(accountInfo.getAccountId());
			taskState.setUserId(accountInfo.getUserId());
			data.add(taskState);
        }

		return data;
	}
	private void setupReceiveButton() {
		mTvReceiverOrder.setEnabled(false);
		mTvReceiverOrder.setOnClickListener(new ReceiveOrderClickListener(this));
	}

	/**
	 * Runs once per second while receiving. With `elapsedSeconds` at 75 the notification shows
	 * "01:15", and because 75 % 3 == 0 the button gets the first of three rotating texts. The text
	 * for 76 would come from the second.
	 */
	Runnable timerTask = new Runnable() {
		@Override
		public void run() {
			elapsedSeconds++; // 每秒递增
			String time = String.format(Locale.getDefault(), "%02d:%02d",
					elapsedSeconds / 60, elapsedSeconds % 60);
			showSearchNotification(time); // 更新通知
			// 更新主界面UI
			if (elapsedSeconds % 3 == 0) {
				mTvReceiverOrder.setText(String.format(getString(R.string.order_receiver_update_1), elapsedSeconds));
			} else if (elapsedSeconds % 3 == 1) {
				mTvReceiverOrder.setText(String.format(getString(R.string.order_receiver_update_2), elapsedSeconds));
			} else if (elapsedSeconds % 3 == 2) {
				mTvReceiverOrder.setText(String.format(getString(R.string.order_receiver_update_3), elapsedSeconds));
			}
			// Reposts itself, so it runs until someone removes callbacks from `timerHandler`.
			timerHandler.postDelayed(this, 1000); // 1秒后再次执行
		}
	};

	Handler timerHandler = new Handler();

	/**
	 * The first post from `StartReceivingCallback` polls at once, and each run schedules the next
	 * one 15 seconds later.
	 */
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// 调用接口
			requestTaskForAccounts(selectedAccounts);
			// 15秒后重复
			timerHandler.postDelayed(this, 15000);
		}
	};
	int elapsedSeconds;


	/**
	 * Only the first account's `getId()` is sent. An empty list throws inside the try block and is
	 * only logged. A response without data is logged and polling carries on.
	 */
	public void requestTaskForAccounts(List<AccountInfoBean> selectedAccounts) {
		// The stored task preferences are cleared before every poll, not only when a task arrives.
		SharedPrefs.open("taskData").clear();
		try {
			GetTaskDataManager.getInstance().request(selectedAccounts.get(0).getId(), new ApiCallback() {
				@Override
				public void onSuccess(Object data) {
					handleNewTaskResponse((BaseResponse<GetNewResponse>) data);
				}

				public void handleNewTaskResponse(BaseResponse<GetNewResponse> data) {
					if (data.getData() != null) {
						GetNewResponse taskData = data.getData();
						showNewTaskDialog(taskData);
						receiving=false ;
						cancelSearchNotification();
						elapsedSeconds=0;

						if (timerHandler != null){
							// Removing every callback stops both the one-second timer and the
							// 15-second polling, which ends the search after a task is found.
							timerHandler.removeCallbacksAndMessages(null);
						}
						mTvReceiverOrder.setText(R.string.order_receiver_start);
						mTvReceiverOrder.setSelected(false);

					} else {
						Logger.log("requestTask", data.getMessage());
					}
				}

				@Override
				public void onError(Throwable e, String errorMessage) {
					Logger.error("requestTask", e);
				}

				@Override
				public void onTimeout() {
				}
			});

			addDataManager(GetTaskDataManager.getInstance());
		} catch (Exception e) {
			Logger.error("requestTask", e);
		}
	}

	/**
	 * The price line is filled only for types 1 to 3; any other type leaves the type text empty
	 * and the price unset.
	 */
	public void showNewTaskDialog(GetNewResponse data) {
			TaskDescDialog dialog = new TaskDescDialog();
			dialog.setAccount(data.getBuyAccountId());
			dialog.setTime("120分钟");
			String typeText = "";
			if (data.getType() == 1) {
				typeText = "(手机淘宝)垫付任务";
				dialog.setPrice(data.getTaskPrice() + "元，购买指定商品");
			} else if (data.getType() == 2) {
				typeText = "(手机淘宝)浏览任务";
				dialog.setPrice("浏览商品");
			} else if (data.getType() == 3) {
				typeText = "(手机淘宝)地推任务";
				dialog.setPrice("浏览商品");
			}
			dialog.setType(typeText);
			dialog.setTaskId(data.getId());
			dialog.setReward(String.valueOf(data.getReward()));
			dialog.setTimeLimit(data.getExpireTime());
			dialog.show(getSupportFragmentManager(), "TaskDescDialog");
	}

	public void showTaskDetailDialog(GetTaskDetailResponse data) {
		LoadingDialog.getInstance().dismiss();
		TaskDescDialog dialog = new TaskDescDialog();
		dialog.setAccount(data.getScalper());
		dialog.setTime("120分钟");
		String typeText = "";
		if (data.getType() == 1) {
			typeText = "(手机淘宝)垫付任务";
			// For type 1 the shown amount is `getRealMoney()` multiplied by `getBuyCounts()`,
			// followed by the fixed suffix.
			dialog.setPrice(data.getRealMoney() * data.getBuyCounts() + "元，购买指定商品");
		} else if (data.getType() == 2) {
			typeText = "(手机淘宝)浏览任务";
			dialog.setPrice("浏览商品");
		} else if (data.getType() == 3) {
			typeText = "(手机淘宝)地推任务";
			dialog.setPrice("浏览商品");
		}
		dialog.setType(typeText);
		dialog.setTaskId(data.getId());
		dialog.setTimeLimit("");
		dialog.setReward(String.valueOf(data.getEvaluateReward()));
		dialog.show(getSupportFragmentManager(), "TaskDescDialog");
	}

	/**
	 * Reads the JSON envelope, takes its `data` member as a string and maps it with Gson; an empty
	 * `data` shows the `message` in a toast. Parse errors are only logged.
	 */
	public void handleTaskJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String message = jsonObject.optString("message");
			String dataString = jsonObject.optString("data");
			if (!TextUtils.isEmpty(dataString)) {
				Gson gson = new Gson();
				taskData = gson.fromJson(dataString, GetTaskDataResponse.class);
				TaskDescDialog dialog = new TaskDescDialog();
				// The dialog is shown before its fields are set, so the setters run against a
				// dialog that has already been shown.
				dialog.show(getSupportFragmentManager(), "TaskDescDialog");
				dialog.setAccount(taskData.accountId);
				dialog.setPrice(String.valueOf(taskData.price));
				dialog.setTime("120分钟");

				if (taskData.type == 1) {
					taskData.typyText = "垫付任务";
				} else if (taskData.type == 2) {
					taskData.typyText = "浏览任务";
				} else if (taskData.type == 3) {
					taskData.typyText = "地推任务";
				}
				dialog.setType(taskData.typyText);
				dialog.setReward(String.valueOf(taskData.commission));
				dialog.setTaskId(taskData.uqId);
			} else {
				ToastUtils2.show(this, "请求任务失败：" + message);
			}
		} catch (Exception e) {
			Logger.error("notifyData", e);
		}
	}

	// Open account child list activity
	private void openAccountChildList() {
		Intent intent = new Intent(this, AccountChildListActivity.class);
		// The request code 123 must match the check in `onActivityResult` for the account list to
		// be reloaded.
		startActivityForResult(intent, 123);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			// Refresh account list
			loadAccounts();
		}
	}

	/**
	 * Holds the screen weakly, so a queued message does not keep a finished screen alive, and
	 * messages arriving after it is collected are dropped. Only `what == 1`, with a JSON string in
	 * `obj`, is handled.
	 */
	public static class ActivityHandler extends Handler {
		private WeakReference<AccountOrderActivity> activityRef;

		public ActivityHandler(AccountOrderActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef == null || activityRef.get() == null) {
				return;
			}

			AccountOrderActivity activity = activityRef.get();

			if (msg.what == 1) {
				activity.handleTaskJson((String) msg.obj);
			}
		}
	}

	public static ActivityHandler getActivityHandler() {
		return activityHandler;
	}
	private int notificationId;
	private String scalperName;

	/**
	 * Posts or updates one notification under the same id on each tick, so the text replaces the
	 * previous one instead of stacking.
	 */
	private void showSearchNotification(String time) {
		NotificationManager notificationManager = (NotificationManager) getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder mBuilder;
		mBuilder = new Notification.Builder(this)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("寻找任务中，已等待" + time)
				.setSmallIcon(R.mipmap.ic_notification);

		// 如果是 8.0（API 26）及以上，设置 Channel ID
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mBuilder.setChannelId("order");
		}

		// Zero means no id has been chosen yet; the id is drawn from 0 to 999, and a draw of 0
		// causes another draw on the next tick.
		if (notificationId == 0) {
			Random random = new Random();
			notificationId = random.nextInt(1000);
		}
		// 设置通知ID
		notificationManager.notify(notificationId, mBuilder.build());
	}

	/**
	 * Cancels whatever id is current; it is called from stop paths, back, destroy and when a task
	 * arrives.
	 */
	final void cancelSearchNotification() {
		((NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(notificationId);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cancelSearchNotification();
	}

	/**
	 * Throttles clicks on the receive button before calling `toggleReceiving`: it builds a join
	 * point for this click and passes it, with the `ClickThrottle` instance, to `guardedClick`.
	 */
	static class ReceiveOrderClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, v);
			guardedClick(this, v, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		final AccountOrderActivity activity;

		ReceiveOrderClickListener(AccountOrderActivity activity) {
			this.activity = activity;
		}

		/**
		 * Flips the button's selected state and uses the new state to decide between starting and
		 * stopping.
		 */
		private static final void toggleReceiving(ReceiveOrderClickListener listener, View v, JoinPoint joinPoint) {

			listener.activity.mTvReceiverOrder.setSelected(!listener.activity.mTvReceiverOrder.isSelected());

			// Start or stop
			if (listener.activity.mTvReceiverOrder.isSelected()) {
				// Start to receive order
				listener.activity.receiving = true;
				StatTracker.trackClick("order_receiver_ok_button");
				// The timer starts before the selection is checked, so an empty selection has to
				// undo it on the next lines.
				listener.activity.timerHandler.post(listener.activity.timerTask);

				listener.activity.mTvReceiverOrder.setSelected(true);

				// With no account selected, the start is rolled back: a toast is shown,
				// `receiving` is cleared, the timer is removed and the button is deselected.
				if (listener.activity.selectedAccounts == null  || listener.activity.selectedAccounts.size() == 0) {
					ToastUtils2.show(listener.activity, "请勾选账号");
					listener.activity.receiving = false;
					listener.activity.timerHandler.removeCallbacks(listener.activity.timerTask);
					listener.activity.mTvReceiverOrder.setSelected(false);
				} else {
					RequestTaskStateDataManager.getInstance().request(listener.activity.buildTaskStates(1), new StartReceivingCallback(listener));
				}

			} else {
				// Stop search
				listener.activity.receiving = false;
				listener.activity.mListAccount.setEnabled(true);
				StatTracker.trackClick("order_receiver_cancel_button");

				listener.activity.cancelSearchNotification();
				// The UI is reset right away, before the stop request is answered; a failed stop
				// request is only logged.
				listener.activity.elapsedSeconds = 0;

				if (listener.activity.timerHandler != null){
					listener.activity.timerHandler.removeCallbacksAndMessages(null);
				}
				listener.activity.mTvReceiverOrder.setText(R.string.order_receiver_start);
				listener.activity.mTvReceiverOrder.setSelected(false);

				RequestTaskStateDataManager.getInstance().request(listener.activity.buildTaskStates(0), new StopReceivingCallback(listener));
			}
		}

		/**
		 * Two checks run in turn. Clicks within 500 ms of the stored time are dropped. Otherwise
		 * the time is recorded, and the toggle runs if the throttle's pass-through flag is set or
		 * `FastClickChecker` reports no fast click. Example: clicks at 1000 ms and 1300 ms differ
		 * by 300 ms, so the second is ignored.
		 */
		private static final void guardedClick(ReceiveOrderClickListener listener, View v, JoinPoint joinPoint, ClickThrottle throttleInstance, ProceedingJoinPoint pjp) {

			// 点击节流：500毫秒内的重复点击直接忽略
			long curTime = System.currentTimeMillis();
			long lastClickTime = ClickThrottle.getLastClickTime(throttleInstance);
			// Taking the absolute value means a stored time later than now still counts as a gap.
			long mInterval = Math.abs(curTime - lastClickTime);
			if ((mInterval) < 500) {
				return;
			}
			ClickThrottle.setLastClickTime(throttleInstance,System.currentTimeMillis());//如果不是快速点击，记录点击的时间，作为上次点击的时间。

			if (ClickThrottle.isPassThrough(throttleInstance) || !FastClickChecker.isFastClick()) {
				//非去重或者没有重复点击，处理事件，
				toggleReceiving(listener, v, pjp);
				// Pass-through lasts for a single click and is reset after each handled click.
				ClickThrottle.setPassThrough(throttleInstance,false);//每次点击后都设置为false
			}
		}

		private static JoinPoint.StaticPart joinPointSignature = null;

		static {
			initJoinPoints();
		}

		/**
		 * Runs once in the static initializer, so `joinPointSignature` is ready before any
		 * `onClick` builds a join point from it.
		 */
		private static void initJoinPoints() {
			Factory factory = new Factory("AccountOrderActivity.java", ReceiveOrderClickListener.class);
			joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountOrderActivity$9", "android.view.View", "v", "", "void"),376);
		}
	}

	/**
	 * Continues a start after the server has accepted status 1 for the selected accounts: success
	 * begins polling with `refreshTask`, and failure restores the idle button and state.
	 */
	static class StartReceivingCallback extends ApiCallback {
		final ReceiveOrderClickListener listener;

		StartReceivingCallback(ReceiveOrderClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(Object data) {
			onReceiveStateSuccess((BaseResponse<Void>) data);
		}

		public void onReceiveStateSuccess(BaseResponse<Void> data) {
			listener.activity.timerHandler.post(listener.activity.refreshTask);
		}

		@Override
		public void onError(Throwable throwable, String message) {
			super.onError(throwable, message);
			// the server did not start the search, so the screen stops showing one
			listener.activity.receiving = false;
			listener.activity.cancelSearchNotification();
			listener.activity.elapsedSeconds = 0;
			listener.activity.timerHandler.removeCallbacksAndMessages(null);
			listener.activity.mTvReceiverOrder.setText(R.string.order_receiver_start);
			listener.activity.mTvReceiverOrder.setSelected(false);
		}

		@Override
		public void onTimeout() {

		}
	}

	/**
	 * Only logs failures, because the stop path has already reset the screen before sending the
	 * request.
	 */
	static class StopReceivingCallback extends ApiCallback {
		final ReceiveOrderClickListener listener;

		StopReceivingCallback(ReceiveOrderClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(Object data) {
			onCancelStateSuccess((BaseResponse<Void>) data);
		}

		public void onCancelStateSuccess(BaseResponse<Void> data) {

		}

		@Override
		public void onError(Throwable throwable, String message) {
			Logger.error("RequestTaskStateDataManager", message);
		}

		@Override
		public void onTimeout() {

		}
	}
}
