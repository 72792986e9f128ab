/*
 * Builds a task-submission form from a task-detail JSON string passed in the fragment arguments,
 * adding one section per task module in taskIndex order and running a countdown to the task's
 * deadline. The user picks three screenshots; each pick is compressed on a disk executor and
 * uploaded, and the returned URLs are kept by slot in imageUrls. Shop links, the answer check,
 * order number and amount are gathered from widgets that addModuleView stores in fields, so
 * submitTask can only pass once the matching modules exist. A successful submit caches the submit
 * time, price and order number, then replaces the order flow with the check fragment. On view
 * teardown the form state is saved to TaskDataCache and the calls registered in pendingCalls are
 * cancelled.
 */
package com.platform.zhongbao.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.net.CancellableCalls;
import com.linxiao.framework.preferences.SharedPrefs;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;
import com.platform.zhongbao.task.TaskDataCache;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.app.FileUploader;
import com.platform.zhongbao.data.app.ProgressListener;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;
import com.platform.zhongbao.net.gettask.TaskModules;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskModules;
import com.platform.zhongbao.net.javabean.PreviewInfo;
import com.platform.zhongbao.net.submittask.SubmitTaskDataManager;
import com.platform.zhongbao.net.submittask.SubmitTaskRequest;
import com.platform.zhongbao.net.submittask.SubmitTaskResponse;
import com.platform.zhongbao.utils.AppExecutors;
import com.platform.zhongbao.utils.DateTimeUtils;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.utils.image.ImageCompressor;
import com.platform.zhongbao.widget.ProgressImageView;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SubmitTaskFragment extends Fragment implements
        EasyPermissions.PermissionCallbacks {
    /**
     * Kept across view recreation, so onCreateView builds the modules, reads the arguments and
     * starts the countdown only once, and the filled-in widgets survive a trip through the back
     * stack.
     */
    View rootView;
    LinearLayout addViewLayout;
    EditText shopLink1;
    EditText shopLink2;
    TextView checkText;
    EditText actualAmountPaid;
    EditText taobaoOrderNumber;
    /**
     * 购买目标商品时使用
     */
    EditText buyAmountPaid;
    EditText buyOrderNumber;
    private ProgressImageView searchUploadImage;
    private ProgressImageView browseUploadImage1;
    private ProgressImageView browseUploadImage2;

    TextView timeTiming;

    /**
     * Slot 0 holds the keyword-search screenshot and slots 1 and 2 the two browse screenshots; a
     * slot stays null until an image is picked for it.
     */
    Uri []imageUris = new Uri[3];
    /**
     * Same slots as imageUris, filled only when an upload succeeds; submitTask sends slot 0 as the
     * keyword image and joins slots 1 and 2 as the shop pictures.
     */
    String []imageUrls = new String[3];
    /**
     * Holds the request code of the image tile last tapped (130, 131 or 132), so it is still
     * available when the permission flow re-runs selectImage.
     */
    int pickTarget;
    private String taskId;
    private String askRemark;
    private String taskDetails;
    private int status;


    /**
     * Created on the first onCreateView; every call source added here is cancelled in
     * onDestroyView.
     */
    private List<CancellableCalls> pendingCalls;
    private GetTaskDetailResponse taskDetail;
    private CountDownTimer countDownTimer;
    /**
     * This task's own remaining time. 7,200,000 ms is 2 hours,
     * used when neither deadline source below is set. submitTask refuses to send once this is 0 or
     * less.
     */
    private long remainingMillis = 7200000;
    private RelativeLayout submitTimeLayout;
    List<PreviewInfo> previewInfos = new ArrayList<>();
    /**
     * On first creation it reads taskId, taskDetails and status from the arguments, parses the
     * detail JSON, builds the module sections and starts the countdown; later calls reuse rootView
     * unchanged.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            Logger.log("Order","SubmitTaskFragment");
            pendingCalls = new ArrayList<>();
            rootView = inflater.inflate(R.layout.submit_task_fragment_layout, container, false);
            rootView.findViewById(R.id.submit_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatTracker.trackClick("task_submit_button");
                    submitTask();
                }
            });
            submitTimeLayout = rootView.findViewById(R.id.submit_task_time);
            timeTiming = rootView.findViewById(R.id.time_timing);
            addViewLayout = rootView.findViewById(R.id.addView_layout);
            // Missing arguments throw inside the try and are only logged, leaving taskId,
            // taskDetails and status at their defaults.
            Bundle bundle = getArguments();
            try {
                taskId = bundle.getString("taskId");
                taskDetails = getArguments().getString("taskDetails","");
                status = getArguments().getInt("status",0);

            }catch (Exception e){
                Logger.error("getArguments",e);
            }

            // Falls back to the task id held statically by OrderContainerFragment.
            if (TextUtils.isEmpty(taskId)){
                taskId = OrderContainerFragment.taskId;
            }
            if (!TextUtils.isEmpty(taskDetails)) {
                try {
                    Gson gson = new Gson();
                    taskDetail = gson.fromJson(taskDetails, GetTaskDetailResponse.class);
                } catch (Exception e) {
                    Logger.error("gson 解析 getTaskDetailResponse", e);
                }
            }
            List<TaskModules> taskModulesList = new ArrayList<>();
            // Without a parsed detail the form has no modules and no timer; actualAmountPaid stays
            // null, so submitTask stops at its order-info check.
            if (taskDetail == null){
                return rootView;
            }
            buildTaskModules(taskModulesList);
            addModules(taskModulesList);
            actualAmountPaid = rootView.findViewById(R.id.actual_amount_paid);
            taobaoOrderNumber = rootView.findViewById(R.id.taobao_ordernumber);
            initCountDown();
        }

        // The order of these five entries fixes the preview indexes used by the example buttons: 0
        // keyword, 1 browse, 2 shop link, 3 answer check, 4 order copy.
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(),R.mipmap.keyword_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(),R.mipmap.browse_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(),R.mipmap.link_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(),R.mipmap.check_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(),R.mipmap.copyorder_example).toString()));
        return rootView;

    }

    /**
     * Adds at most one section per position, looking for the module whose taskIndex equals
     * position plus one, so indexes 2, 1, 3 are added as 1, 2, 3. With duplicate indexes only the
     * first match is added, and an index above the list size, such as 5 in a list of three, is
     * never added.
     */
    public void addModules(List<TaskModules> taskModulesList) {
        for (int index = 0; index < taskModulesList.size(); ++index) {
            int taskIndex = index + 1;
            for (TaskModules taskModules : taskModulesList) {
                if (taskModules.getTaskIndex() == taskIndex) {
                    addModuleView(taskModules);
                    break;
                }
            }
        }
    }

    /**
     * Status 8 hides the timer and returns without touching remainingMillis. Otherwise the
     * deadline comes from getUpToTime(): for example, up-to 12:00:00 with the clock at 11:30:00
     * gives 1,800,000 ms, shown as a 30-minute countdown. Without it, the deadline is 2 hours after
     * the cached receive time.
     */
    public void initCountDown(){
        Logger.log("","initData");
        if(status == 8){
            submitTimeLayout.setVisibility(View.GONE);
            return;
        }
        // The cached receive time is only used when the detail carries no up-to time.
        String submitTime = TaskDataCache.getInstance().getReceiveTaskTime(taskId);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        try {
            if (taskDetail != null && !TextUtils.isEmpty(taskDetail.getUpToTime())) {
                Logger.log("","submitTime == null");
                remainingMillis = simpleDateFormat.parse(taskDetail.getUpToTime()).getTime() - System.currentTimeMillis();
            } else {
                if (!TextUtils.isEmpty(submitTime)) {
                    Logger.log("submitTime != null","submit = "+submitTime);
                    remainingMillis = simpleDateFormat.parse(submitTime).getTime() + 7200000 - System.currentTimeMillis();
                }
            }
            if (remainingMillis <= 0) {
                timeTiming.setText("00:00:00");
            } else {
                // Ticks once a second. onFinish sets this screen's value to 0 so that later submit
                // attempts are rejected.
                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timeTiming.setText(DateTimeUtils.formatDuration(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        remainingMillis = 0;
                    }
                };
                countDownTimer.start();
            }
        } catch(Exception e){
            // A parse failure leaves remainingMillis at its earlier value, by default two hours,
            // and starts no timer.
            Logger.error("", e);
        }
    }

    /**
     * Makes one TaskModules per parsed module entry; only the name and taskIndex differ between
     * entries, while the remark, prompt and keyword all come from the task detail.
     */
    public void buildTaskModules(List<TaskModules> taskModulesList){
        List<GetTaskModules> getTaskModulesList = GetTaskModules.praseJson(taskDetail.getTaskModules());
        for (int i = 0; i < getTaskModulesList.size(); i++) {
            TaskModules taskModules = new TaskModules();
            taskModules.setAskRemark(taskDetail.getAskRemark());
            taskModules.setAskPrompt(taskDetail.getKeyword());
            taskModules.setKeyWord(taskDetail.getKeyword());
            taskModules.setName(getTaskModulesList.get(i).getName());
            taskModules.setTaskIndex(getTaskModulesList.get(i).getTaskIndex());
            taskModulesList.add(taskModules);
        }
    }

    /**
     * Checks run in this order and stop at the first failure: timeout, order fields, shop links,
     * duplicate links, answer check, images picked, images uploaded, then an amount that is no
     * number. Only when all pass is the request sent.
     */
    public void submitTask(){
        if (remainingMillis <= 0){
            ToastUtils2.show(getActivity(),"任务已超时");
            return;
        }
        if (actualAmountPaid == null || taobaoOrderNumber == null) {
            ToastUtils2.show(getActivity(), "订单信息未填写");
            return;
        }

        if(actualAmountPaid.getText().toString().isEmpty() || taobaoOrderNumber.getText().toString().isEmpty() ){
            ToastUtils2.show(getActivity(),"订单信息未填写");
            return;
        }
        // These fields are null when no shop-link module was added, which blocks submission here.
        if (shopLink1 == null || TextUtils.isEmpty(shopLink1.getText().toString()) || shopLink2 == null || TextUtils.isEmpty(shopLink2.getText().toString())){
            ToastUtils2.show(getActivity(),"目标店铺商品链接未填写");
            return;
        }
        if (isSameText(shopLink1, shopLink2)) {
            ToastUtils2.show(getActivity(),"商品链接重复，请检查");
            return;
        }
        // Only CheckAnswerListener sets this, so without the answer-check module the flag stays
        // false and submission never gets past this step.
        if (!verified) {
            ToastUtils2.show(getActivity(), "验证答案未通过");
            return;
        }
        if(!allImagesSelected()){
            ToastUtils2.show(getActivity(),"上传图片缺失，请选择图片");
            return;
        }
        // Each blocked tap restarts the upload of one missing slot only.
        if (!allImagesUploaded()) {
            uploadMissingImage();
            ToastUtils2.show(getActivity(), "正在上传图片，请稍后提交");
            return;
        }
        // Fixed values: status 4 and empty split and praise ids; the account id comes from the
        // detail's scalper field.
        final SubmitTaskRequest request = new SubmitTaskRequest();
        request.splitId = "";
        request.status = 4;
        request.askRemark = askRemark;
        request.keyWordImgUrl = imageUrls[0];
        // With imageUrls[1] "a" and imageUrls[2] "b" this sends "a,b"; the shop links below are
        // joined the same way.
        request.shopPicture = imageUrls[1] + "," + imageUrls[2];
        request.id = taskDetail.getId();
        request.praiseId = "";
        request.accountId = taskDetail.getScalper();
        request.tbOrder = taobaoOrderNumber.getText().toString();
        try {
            request.realMoney = Double.valueOf(actualAmountPaid.getText().toString());
        } catch (NumberFormatException e) {
            // An amount that is no number, such as a lone ".", counts as order info not filled.
            ToastUtils2.show(getActivity(), "订单信息未填写");
            return;
        }
        request.shopContrastUrl = shopLink1.getText().toString()  + "," + shopLink2.getText().toString();
        request.taskId = taskDetail.getTaskId();
        // Empty strings are sent when the preferences hold no token or user id.
        request.token = SharedPrefs.getInstance().getString("userCooker", "");
        request.userId = SharedPrefs.getInstance().getString("userid", "");

        SubmitTaskDataManager.getInstance().submitTaskNew(request, new ApiCallback<BaseResponse<SubmitTaskResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SubmitTaskResponse> response) {
                // A response without data is ignored, leaving the user on this form.
                if (response.getData() == null) {
                    return;
                }
                SubmitTaskResponse submitTaskResponse = response.getData();
                // Prefers the server's submit time and otherwise caches the device time in the
                // same pattern the countdown parses.
                if (TextUtils.isEmpty(submitTaskResponse.getSubmitTime())){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
                    TaskDataCache.getInstance().saveSubmitTime(OrderContainerFragment.taskId,simpleDateFormat.format(new Date()));
                }else {
                    TaskDataCache.getInstance().saveSubmitTime(OrderContainerFragment.taskId, submitTaskResponse.getSubmitTime());
                }
                TaskDataCache.getInstance().savePriceAndOrderId(OrderContainerFragment.taskId,String.valueOf(request.realMoney),request.tbOrder);
                // Pushed onto the back stack, so going back returns to this reused view.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow,
                        CheckTaskFragment.newInstance("", 0, 1, "")).commit();
            }

            @Override
            public void onTimeout() {

            }
        });
        // Registers the data manager so its calls are cancelled when the view is destroyed.
        pendingCalls.add(SubmitTaskDataManager.getInstance());
    }
    /**
     * Plain string equality with no trimming or case folding, so "a" and "a " count as different
     * links.
     */
    public boolean isSameText(EditText editText1, EditText editText2) {
        return editText1.getText().toString().equals(editText2.getText().toString());
    }

    /**
     * True only when all three slots hold a picked URI.
     */
    public boolean allImagesSelected(){
        for (int i = 0; i < imageUris.length; i++) {
            if (imageUris[i] == null){
                return false;
            }
        }
        return true;
    }
    /**
     * Picks the section by substring of the module name, testing branches in a fixed order so the
     * first match wins; a name matching none adds nothing. Each section stores its input widgets
     * in fields that submitTask and saveData read later.
     */
    public void addModuleView(final TaskModules taskModule) {
        Logger.log("TaskModules",taskModule.toString());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(13), 0, 0);
        if (taskModule.getName().contains("关键词搜索")){
            Logger.log("","关键词搜索");
            View keywordsLayout = getLayoutInflater().inflate(R.layout.search_keywords_layout, null);
            addViewLayout.addView(keywordsLayout,layoutParams);
            TextView title = keywordsLayout.findViewById(R.id.keywords_title);
            // Stored for submitTask, which sends it as the request's askRemark.
            askRemark = taskModule.getAskRemark();
            title.setText(taskModule.getName());
            TextView content1 = keywordsLayout.findViewById(R.id.content1);
            content1.setText(taskModule.getAskRemark());
            TextView price_qujian = keywordsLayout.findViewById(R.id.content4);
            TextView location = keywordsLayout.findViewById(R.id.content5);
            TextView sort = keywordsLayout.findViewById(R.id.content2);
            TextView number = keywordsLayout.findViewById(R.id.content3);
            RelativeLayout shou_huo = keywordsLayout.findViewById(R.id.shou_huo);
            if (taskDetail != null) {
                // The receive-count row is only made visible when the count is nonzero.
                if (taskDetail.getReceiveCounts() != 0) {
                    shou_huo.setVisibility(View.VISIBLE);
                    number.setText(taskDetail.getReceiveCounts() + "人");
                }
                // If either bound is 0 the whole price-range row is hidden; otherwise it shows as
                // left-right, for example 20-50.
                if (taskDetail.getPriceLeft() == 0 || taskDetail.getPriceRight() == 0) {
                    price_qujian.setVisibility(View.GONE);
                    keywordsLayout.findViewById(R.id.jiage_qujian).setVisibility(View.GONE);
                } else {
                    price_qujian.setText(taskDetail.getPriceLeft() + "-" + taskDetail.getPriceRight());
                }
                if (!TextUtils.isEmpty(taskDetail.getLocation())) {
                    location.setText(taskDetail.getLocation());
                } else {
                    location.setVisibility(View.GONE);
                    keywordsLayout.findViewById(R.id.location_text).setVisibility(View.GONE);
                }
                // Sort type 1 means sales ranking; any other value shows the combined ranking.
                if (taskDetail.getSortType() == 1) {
                    sort.setText("销量排序");
                } else {
                    sort.setText("综合排序");
                }
            }
            keywordsLayout.findViewById(R.id.copy_keywords).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils2.copyToClipboard(getContext(),taskModule.getAskRemark());
                    ToastUtils2.show(getActivity(),"复制成功");
                }
            });
            keywordsLayout.findViewById(R.id.search_example).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPreviewBuilder.from(getActivity())
                            .setData(previewInfos)
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            searchUploadImage = keywordsLayout.findViewById(R.id.search_upload_image);
            searchUploadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 130 is routed by onActivityResult to image slot 0; 131 and 132
                    // below go to slots 1 and 2.
                    pickTarget = 130;
                    selectImage();
                }
            });
        }else if (taskModule.getName().contains("浏览同类商品")){
            View browseItemLayout = getLayoutInflater().inflate(R.layout.browse_good_layout, null);
            addViewLayout.addView(browseItemLayout,layoutParams);
            TextView title = browseItemLayout.findViewById(R.id.browse_good_title);
            title.setText(taskModule.getName());
            browseItemLayout.findViewById(R.id.browse_example).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPreviewBuilder.from(getActivity())
                            .setData(previewInfos)
                            .setCurrentIndex(1)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            browseUploadImage1 = browseItemLayout.findViewById(R.id.browse_upload_image_1);
            browseUploadImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickTarget = 131;
                    selectImage();
                }
            });
            browseUploadImage2 = browseItemLayout.findViewById(R.id.browse_upload_image_2);
            browseUploadImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickTarget = 132;
                    selectImage();
                }
            });
        }else if(taskModule.getName().contains("浏览目标店铺")){
            View browseShopLayout = getLayoutInflater().inflate(R.layout.browse_shop_layout, null);
            addViewLayout.addView(browseShopLayout,layoutParams);
            TextView title = browseShopLayout.findViewById(R.id.browse_shop_title);
            title.setText(taskModule.getName());
            browseShopLayout.findViewById(R.id.browse_shop_link_example).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPreviewBuilder.from(getActivity())
                            .setData(previewInfos)
                            .setCurrentIndex(2)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            // Both link rows are forced visible because submitTask requires both links.
            browseShopLayout.findViewById(R.id.shop_link_layout_1).setVisibility(View.VISIBLE);
            browseShopLayout.findViewById(R.id.shop_link_layout_2).setVisibility(View.VISIBLE);
            shopLink1 = browseShopLayout.findViewById(R.id.shop_link1);
            shopLink2 = browseShopLayout.findViewById(R.id.shop_link2);
            browseShopLayout.findViewById(R.id.paste_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces whatever the field held with the current clipboard text.
                    shopLink1.setText(ToastUtils2.getClipboardText(getContext()));
                }
            });
            browseShopLayout.findViewById(R.id.paste_button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopLink2.setText(ToastUtils2.getClipboardText(getContext()));
                }
            });

        } else if(taskModule.getName().contains("浏览目标商品")){
            View browseShopGoodLayout = getLayoutInflater().inflate(R.layout.browse_shop_good_layout, null);
            addViewLayout.addView(browseShopGoodLayout,layoutParams);
            TextView title = browseShopGoodLayout.findViewById(R.id.browse_shop_good_title);
            title.setText(taskModule.getName());
            // The hint masks the keyword with asterisks, and the keyword itself is the expected
            // answer.
            checkText = browseShopGoodLayout.findViewById(R.id.shop_good_check_text);
            checkText.setHint("提示：" + ToastUtils.maskString(taskModule.getKeyWord(), "*"));
            String answer = taskModule.getKeyWord();
            browseShopGoodLayout.findViewById(R.id.shop_good_check_button).setOnClickListener(new CheckAnswerListener(this,answer));
            browseShopGoodLayout.findViewById(R.id.browse_shop_link_example).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPreviewBuilder.from(getActivity())
                            .setData(previewInfos)
                            .setCurrentIndex(3)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });

        }else if (taskModule.getName().contains("购买目标商品")) {
            View buyGoodLayout = getLayoutInflater().inflate(R.layout.buy_good_layout, null);
            addViewLayout.addView(buyGoodLayout, layoutParams);
            TextView title = buyGoodLayout.findViewById(R.id.buy_good_title);
            title.setText(taskModule.getName());
            TextView buyNumberPrice = buyGoodLayout.findViewById(R.id.buy_number_price);
            TextView payTagPrice = buyGoodLayout.findViewById(R.id.pay_tag_price);
            TextView goodSkuPrice = buyGoodLayout.findViewById(R.id.good_sku_price);

            if(taskDetail != null) {
                // Unit price is the total real money divided by the buy count, so 100 over 4 items
                // shows 25.0.
                goodSkuPrice.setText("¥ "+taskDetail.getRealMoney() / ((double) taskDetail.getBuyCounts()));
                payTagPrice.setText("¥ "+taskDetail.getRealMoney() + "元（不含邮费）");
                buyNumberPrice.setText("x "+taskDetail.getBuyCounts());
            }

            buyAmountPaid = buyGoodLayout.findViewById(R.id.actual_amount_paid);
            buyOrderNumber = buyGoodLayout.findViewById(R.id.taobao_ordernumber);
            buyGoodLayout.findViewById(R.id.browse_shop_link_example).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GPreviewBuilder.from(getActivity())
                            .setData(previewInfos)
                            .setCurrentIndex(4)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });

        }
    }
    /**
     * EasyPermissions calls this method again after request 1234 is granted, which reopens the
     * gallery for the slot in pickTarget.
     */
    @AfterPermissionGranted(1234)
    public void selectImage(){
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery(pickTarget);
        } else {
            EasyPermissions.requestPermissions(this, "我们需要获取存储空间，用于上传证明资料，否则，您将无法正常进行添加账号", 1234, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
    /**
     * Requests any image through a content picker and shows a toast when no app can handle it.
     */
    private void openGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Pick an image from the gallery
            startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.showToast(getActivity(),"没有图库文件");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no data and leaves the slot unchanged; a new pick replaces the
        // URI, previews it and starts its upload at once.
        if (data != null && data.getData() != null) {
            switch (requestCode){
                case 130:
                    imageUris[0] = data.getData();
                    searchUploadImage.setImageURI(imageUris[0]);
                    uploadImage(0);
                    break;
                case 131:
                    imageUris[1] = data.getData();
                    browseUploadImage1.setImageURI(imageUris[1]);
                    uploadImage(1);
                    break;
                case 132:
                    imageUris[2] = data.getData();
                    browseUploadImage2.setImageURI(imageUris[2]);
                    uploadImage(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the grant or denial callbacks and the
        // annotated selectImage.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, because the annotated selectImage re-runs on grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Once the user has chosen "don't ask again", only the system settings screen can grant
        // it. Otherwise the user is told why, and the next tap on an image asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("获取存储空间")
                    .setRationale("我们需要获取存储空间，用于上传证明图片，否则，您将无法正常提交任务")
                    .build().show();
        } else {
            ToastUtils2.show(getActivity(), "我们需要获取存储空间，用于上传证明图片，否则，您将无法正常提交任务");
        }
    }
    /**
     * False while any slot lacks an uploaded URL, including a slot whose upload is still running
     * or has failed.
     */
    private boolean allImagesUploaded() {
        for (String imageUrl : imageUrls) {
            if (TextUtils.isEmpty(imageUrl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Restarts the first slot without a URL, so two missing slots need two submit taps.
     */
    private void uploadMissingImage() {
        for (int i = 0; i < imageUrls.length; ++i) {
            if (TextUtils.isEmpty(imageUrls[i])) {
                uploadImage(i);
                break;
            }
        }
    }
    /**
     * Compression runs on the disk executor; an IOException is only printed and leaves that slot's
     * URL as it was.
     */
    private void uploadImage(final int index) {
        AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File imageFile = new ImageCompressor(getContext()).compress(new File(UriUtils.getPath(getContext(), imageUris[index])));// 压缩图
                    onImageFileReady(index, imageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Runs on the executor thread that compressed the file and sends that file through the shared
     * FileUploader, reporting progress to the slot's tile.
     */
    public void onImageFileReady(final int index, File imageFile) {
        // Clearing first makes allImagesUploaded report false until this upload stores the new
        // URL, so an older URL for the slot cannot be submitted.
        imageUrls[index] = null;

        if ((imageUris[index] != null) && TextUtils.isEmpty(imageUris[index].toString())) {
            return;
        }
        FileUploader.getInstance().uploadImage(new ApiCallback<BaseResponse<List<ImageUploadBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ImageUploadBean>> response) {
                List<ImageUploadBean> imageUploadBeans = response.getData();
                if ((imageUploadBeans != null) && (imageUploadBeans.size() > 0)) {
                    // Only the first returned entry's visit URL is kept; an empty list leaves the
                    // slot null.
                    imageUrls[index] = imageUploadBeans.get(0).getVisitUrl();
                }
            }

            @Override
            public void onError(Throwable t, String message) {
                // A failed upload resets the slot's progress display to 0.
                if (index == 0) {
                    searchUploadImage.setProgress(0);
                } else if (index == 1) {
                    browseUploadImage1.setProgress(0);
                } else if(index == 2){
                    browseUploadImage2.setProgress(0);
                }
            }

            @Override
            public void onTimeout() {

            }
        }, imageFile, new ProgressListener() {
            @Override
            public void onProgress(long progress) {
                // Progress is routed to the tile for the slot being uploaded.
                if (index == 0) {
                    searchUploadImage.setProgress(progress);
                } else if (index == 1) {
                    browseUploadImage1.setProgress(progress);
                } else if(index == 2){
                    browseUploadImage2.setProgress(progress);
                }
            }
        });
        // Registers the uploader so its calls are cancelled when the view is destroyed.
        pendingCalls.add(FileUploader.getInstance());
    }
    @Override
    public void onDestroyView() {
        Logger.log("fragment状态", "onDestroyView");
        // Saved before the teardown while the widgets still hold the user's input.
        saveData();
        super.onDestroyView();
        // Null entries are skipped; every other registered source has all its calls cancelled.
        for (CancellableCalls call : pendingCalls) {
            if (call == null) {
                continue;
            }
            call.cancelAllCalls();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown runs while the reused view is off screen, and stops with the fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Writes only what is present: uris and urls only when all three slots are filled, and link1,
     * link2 and checkText only when non-empty, so a form with just the first link saved gives
     * {"link1":"..."}. The JSON is stored under taskId; any error is logged and nothing is saved.
     */
    public void saveData(){
        try {
            JSONObject jsonObject = new JSONObject();
            if (allImagesSelected()) {
                jsonObject.put("uris", imageUris[0].toString() + "," + imageUris[1].toString() + "," + imageUris[2].toString());
            }

            if (allImagesUploaded()) {
                jsonObject.put("urls", imageUrls[0] + "," + imageUrls[1] + "," + imageUrls[2]);
            }

            if (shopLink1 != null && !TextUtils.isEmpty(shopLink1.getText().toString())) {
                jsonObject.put("link1", shopLink1.getText().toString());
            }

            if (shopLink2 != null && !TextUtils.isEmpty(shopLink2.getText().toString())) {
                jsonObject.put("link2", shopLink2.getText().toString());
            }
            if (checkText != null && !TextUtils.isEmpty(checkText.getText().toString())) {
                jsonObject.put("checkText", checkText.getText().toString());
            }
            Logger.log("saveData", jsonObject.toString());
            TaskDataCache.getInstance().saveSubmitTaskData(taskId, jsonObject.toString());
        }catch (Exception e){
            Logger.error("saveData", e);
        }
    }

    /**
     * Set to true or false by CheckAnswerListener on each check with a non-empty answer; editing
     * the answer afterwards does not reset it.
     */
    boolean verified = false;
}
