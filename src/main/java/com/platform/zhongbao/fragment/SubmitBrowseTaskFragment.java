/*
 * Runs the submission screen for a browse-type task. It parses the task detail JSON from the
 * fragment arguments, builds one step card per task module in task-index order, and counts down
 * toward the task deadline. A gallery pick goes through selectImage and the storage-permission
 * check, then comes back to onActivityResult. That stores the URI and starts a background
 * compress-and-upload whose URL lands in a numbered slot: 0–4 browse shots, 5 keyword, 6 shop
 * collect, 7 goods collect, 8 cart. submitTask checks the deadline, links, answer and images,
 * starts any upload still missing, then posts the request and moves on to CheckTaskFragment on
 * success.
 */
package com.platform.zhongbao.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.app.FileUploader;
import com.platform.zhongbao.data.app.ProgressListener;
import com.platform.zhongbao.data.app.bean.ImageUploadBean;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskModules;
import com.platform.zhongbao.net.javabean.PreviewInfo;
import com.platform.zhongbao.net.submittask.SubmitTaskDataManager;
import com.platform.zhongbao.net.submittask.SubmitTaskRequest;
import com.platform.zhongbao.net.submittask.SubmitTaskResponse;
import com.platform.zhongbao.task.TaskDataCache;
import com.platform.zhongbao.utils.AppExecutors;
import com.platform.zhongbao.utils.DateTimeUtils;
import com.platform.zhongbao.utils.ToastUtils;
import com.platform.zhongbao.utils.ToastUtils2;
import com.platform.zhongbao.utils.UriUtils;
import com.platform.zhongbao.utils.image.ImageCompressor;
import com.platform.zhongbao.widget.ProgressImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SubmitBrowseTaskFragment extends BaseFragment {
    /**
     * Remaining time in ms; it starts at 2 hours (2*60*60*1000 = 7,200,000) and initCountdown
     * replaces it. The timer's ticks never write it back. It reaches 0 only in onFinish or when
     * the computed deadline has already passed, and submitTask refuses to submit once it is 0 or
     * negative.
     */
    private long timeLeftMillis = 2 * 60 * 60 * 1000;
    /**
     * Comes from the "taskId" argument, or from OrderContainerFragment.taskId when that is absent
     * or empty; it is the key for the cached receive time.
     */
    private String taskId;
    /**
     * Raw GetTaskDetailResponse JSON from the arguments; when it is empty no step cards are built
     * and taskDetailResponse stays null.
     */
    private String taskDetails;
    TextView timeText;
    private CountDownTimer countDownTimer;
    LinearLayout addViewLayout;
    private ImageView stepImage;
    /**
     * Five link inputs from the target-shop card. Only the first shopLinkCount are shown and
     * checked, but submitTask reads all five, so the card must have been built before a submit.
     */
    EditText shopLink1Edit, shopLink2Edit, shopLink3Edit, shopLink4Edit, shopLink5Edit;
    private ProgressImageView searchImage, browseImage1, browseImage2, generalImage, collectImage, cartImage;
    private ProgressImageView browseImage3, browseImage4, browseImage5;
    /**
     * Both come from their module's Description, parsed as an integer, and must be 0..5 because
     * each indexes five views. They stay 0 when their module is absent, which makes the
     * browse-image and link checks pass with nothing to check.
     */
    private int browseImageCount, shopLinkCount;
    /**
     * Copied from the task detail when the keyword-search card is built; it is shown on that card
     * and sent as askRemark on submit.
     */
    String askRemark;
    /**
     * Must be true for submitTask to go ahead; this class only ever initializes it to false.
     */
    boolean answerVerified = false;
    TextView shopGoodCheckText;
    private GetTaskDetailResponse taskDetailResponse;
    /**
     * Request code for the next gallery pick. selectImage reads it, including when EasyPermissions
     * calls selectImage again after the grant.
     */
    int pendingImageCode;
    /**
     * Gallery request codes, one per upload slot: 130 is the keyword shot, 131–135 are browse
     * shots 1–5, and 136–138 are shop collect, goods collect and cart.
     */
    static final int REQUEST_CODE_SEARCH_KEYWORDS = 130;
    static final int REQUEST_CODE_SHOP_IMAGE_1 = 131;
    static final int REQUEST_CODE_SHOP_IMAGE_2 = 132;
    static final int REQUEST_CODE_SHOP_IMAGE_3 = 133;
    static final int REQUEST_CODE_SHOP_IMAGE_4 = 134;
    static final int REQUEST_CODE_SHOP_IMAGE_5 = 135;
    static final int REQUEST_CODE_GENERAL_TARGET_SHOP = 136;
    static final int REQUEST_CODE_COLLECT_TARGET_GOODS = 137;
    static final int REQUEST_CODE_ADD_CART_TARGET_SHOP = 138;
    Uri searchImageUri, generalImageUri, collectImageUri, cartImageUri;
    /**
     * Picked URIs for browse shots, indexed 0–4 like their upload slots; the keyword,
     * shop-collect, goods-collect and cart URIs are kept in the separate fields above.
     */
    Uri[] imageUris = new Uri[9];
    /**
     * Uploaded URLs for browse shots 0–4; a null or empty entry means that shot still has to be
     * uploaded.
     */
    String[] shopPictureUrls = new String[9];
    /**
     * Uploaded URLs for slots 5 (keyword), 6, 7 and 8, in that order; evaluateUrl1..3 are joined
     * into evaluateImgUrl on submit.
     */
    String keywordImageUrl, evaluateUrl1, evaluateUrl2, evaluateUrl3;
    /**
     * Example images for the example buttons, added in initView in a fixed order: keyword, browse,
     * link, check, copy-order, add-cart, collect-goods, collect-shop.
     */
    List<PreviewInfo> previewInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.submit_task_fragment_layout;
    }

    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The submit button is wired before any card exists; submitTask reads the card views only
        // when it is clicked.
        contentView.findViewById(R.id.submit_task).setOnClickListener(new SubmitBrowseTaskClickListener(this));
        timeText = contentView.findViewById(R.id.time_timing);
        addViewLayout = contentView.findViewById(R.id.addView_layout);
        stepImage = contentView.findViewById(R.id.step_image);
        stepImage.setBackgroundResource(R.drawable.browse_step_1);
        // getArguments may return null; the catch then only logs, and taskId falls back just
        // below.
        try {
            Bundle bundle = getArguments();
            taskId = bundle.getString("taskId");
            taskDetails = bundle.getString("taskDetails", "");
        } catch (Exception e) {
            Logger.error("SubmitBrowseTaskFragment", e);
        }
        if (TextUtils.isEmpty(taskId)) {
            taskId = OrderContainerFragment.taskId;
        }
        if (!TextUtils.isEmpty(taskDetails)) {
            try {
                // A parse failure, or an exception while a card is built, is caught below. Cards
                // added before the failure stay on screen and the remaining modules are skipped.
                taskDetailResponse = new Gson().fromJson(taskDetails, GetTaskDetailResponse.class);
                List<GetTaskModules> taskModules = GetTaskModules.praseJson(taskDetailResponse.getTaskModules());
                // Adds cards by taskIndex rather than list order: for taskIndex 1..size it adds
                // the first module carrying that index. Example: modules with indices 3, 1, 2
                // become cards 1, 2, 3. A module whose index is outside 1..size, or a second
                // module with the same index, is not shown.
                int taskIndex = 0;
                while (taskIndex < taskModules.size()) {
                    taskIndex++;
                    for (GetTaskModules module : taskModules) {
                        if (module.getTaskIndex() == taskIndex) {
                            addTaskModuleView(module);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("gson 解析 getTaskDetailResponse", e);
            }
        }

        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.mipmap.keyword_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.mipmap.browse_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.mipmap.link_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.mipmap.check_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.mipmap.copyorder_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.drawable.add_cart_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.drawable.collection_goods_example).toString()));
        previewInfos.add(new PreviewInfo(ToastUtils2.getResourceUri(getContext(), R.drawable.collection_shops).toString()));
        // Runs after the cards are built because it reads taskDetailResponse, which the parse
        // above sets.
        initCountdown();
    }

    /**
     * Picks the deadline from the detail's up-to time when present, otherwise the cached receive
     * time plus 2 hours, otherwise the 2-hour default. Example: a task received 30 minutes ago
     * gives 7,200,000 − 1,800,000 = 5,400,000 ms. Both times use the yyyy-MM-dd HH:mm:ss pattern
     * in the device's zone. A parse failure is logged and leaves timeLeftMillis unchanged, with no
     * timer started.
     */
    private void initCountdown() {
        Logger.log("", "initData");
        //倒计时
        String submit = TaskDataCache.getInstance().getReceiveTaskTime(taskId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (taskDetailResponse != null && !TextUtils.isEmpty(taskDetailResponse.getUpToTime())) {
                Logger.log("", "submitTime == null");
                Date date = format.parse(taskDetailResponse.getUpToTime());
                timeLeftMillis = date.getTime() - System.currentTimeMillis();
            } else if (!TextUtils.isEmpty(submit)) {
                // Without an up-to time the task has 2 hours from its receive time.
                Logger.log("submitTime != null", "submit = " + submit);
                Date date = format.parse(submit);
                timeLeftMillis = date.getTime() + 2 * 60 * 60 * 1000 - System.currentTimeMillis();
            }

            // A deadline already past shows zeros and starts no timer, so submitTask sees a
            // non-positive value straight away.
            if (timeLeftMillis <= 0) {
                timeText.setText("00:00:00");
            } else {
                // Ticks each second; a tick only redraws the text from the timer's own remaining
                // time.
                countDownTimer = new CountDownTimer(timeLeftMillis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        timeText.setText(DateTimeUtils.formatDuration(millisUntilFinished));
                    }

                    // Zeroing the field here is what blocks submitTask once the countdown runs
                    // out.
                    public void onFinish() {
                        timeLeftMillis = 0;
                    }
                };

                countDownTimer.start();
            }
        } catch (Exception e) {
            Logger.error("", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView starts a new countdown when the view is built again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds one card for a module, chosen by the first marker its name contains, tested in a
     * fixed order: keyword search, browse similar goods, browse target shop, browse target goods,
     * collect shop, collect goods, add to cart. A name containing two markers takes the earlier
     * branch, and a name matching none adds nothing. Each branch keeps the views that submitTask
     * and the upload code read later. A card's fields therefore stay null when its module is
     * absent, and the image checks use that null to skip the step.
     */
    public void addTaskModuleView(GetTaskModules getTaskModules) {
        Logger.log("TaskModules", getTaskModules.toString());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 13dp gap above each card.
        layoutParams.setMargins(0, DensityUtils.dp2px(13), 0, 0);
        if (getTaskModules.getName().contains("关键词搜索")) {
            Logger.log("", "关键词搜索");
            View view = getLayoutInflater().inflate(R.layout.search_keywords_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView keywordText = view.findViewById(R.id.keywords_title);
            //用于复制以及做最后提交的参数
            askRemark = taskDetailResponse.getAskRemark();
            keywordText.setText(getTaskModules.getName());
            TextView contentText = view.findViewById(R.id.content1);
            contentText.setText(askRemark);
            TextView priceText = view.findViewById(R.id.content4);
            TextView locationText = view.findViewById(R.id.content5);
            TextView sortTypeText = view.findViewById(R.id.content2);
            TextView receiveCountText = view.findViewById(R.id.content3);
            RelativeLayout showReceiveShop = view.findViewById(R.id.shou_huo);
            if (taskDetailResponse != null) {
                //收货人数不为0时显示
                if (taskDetailResponse.getReceiveCounts() != 0) {
                    showReceiveShop.setVisibility(View.VISIBLE);
                    receiveCountText.setText(taskDetailResponse.getReceiveCounts() + "人");
                }
                // The price range needs both bounds to be non-zero; if either is 0, the value and
                // its label are hidden.
                if (taskDetailResponse.getPriceLeft() != 0 && taskDetailResponse.getPriceRight() != 0) {
                    priceText.setText(taskDetailResponse.getPriceLeft() + "-" + taskDetailResponse.getPriceRight());
                } else {
                    priceText.setVisibility(View.GONE);
                    view.findViewById(R.id.jiage_qujian).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(taskDetailResponse.getLocation())) {
                    String locationStr = taskDetailResponse.getLocation();
                    locationText.setText(locationStr);
                } else {
                    locationText.setVisibility(View.GONE);
                    view.findViewById(R.id.location_text).setVisibility(View.GONE);
                }
                // Sort type 1 shows sales ordering; every other value shows the general ordering.
                if (taskDetailResponse.getSortType() == 1) {
                    sortTypeText.setText("销量排序");
                } else {
                    sortTypeText.setText("综合排序");
                }
            }
            view.findViewById(R.id.copy_keywords).setOnClickListener(new CopyKeywordsClickListener(this));
            view.findViewById(R.id.search_example).setOnClickListener(new SearchExampleClickListener(this));
            // Keyword screenshot, upload slot 5.
            searchImage = view.findViewById(R.id.search_upload_image);
            searchImage.setOnClickListener(new PickSearchImageClickListener(this));
        } else if (getTaskModules.getName().contains("浏览同类商品")) {
            View view = getLayoutInflater().inflate(R.layout.browse_task_goods_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView contentShopTitle = view.findViewById(R.id.browse_good_title);
            contentShopTitle.setText(getTaskModules.getName());
            view.findViewById(R.id.browse_example).setOnClickListener(new BrowseGoodsExampleClickListener(this));
            browseImage1 = view.findViewById(R.id.browse_upload_image1);
            browseImage2 = view.findViewById(R.id.browse_upload_image_2);
            browseImage3 = view.findViewById(R.id.browse_upload_image_3);
            browseImage4 = view.findViewById(R.id.browse_upload_image_4);
            browseImage5 = view.findViewById(R.id.browse_upload_image_5);
            // Description holds the number of browse shots. For example, "3" shows images 1–3 and
            // makes slots 0–2 required; a non-numeric value throws and ends card building through
            // initView's catch.
            browseImageCount = Integer.valueOf(getTaskModules.getDescription());
            showBrowseImages(browseImageCount);
            browseImage1.setOnClickListener(new PickBrowseImage1ClickListener(this));
            browseImage2.setOnClickListener(new PickBrowseImage2ClickListener(this));
            browseImage3.setOnClickListener(new PickBrowseImage3ClickListener(this));
            browseImage4.setOnClickListener(new PickBrowseImage4ClickListener(this));
            browseImage5.setOnClickListener(new PickBrowseImage5ClickListener(this));
        } else if (getTaskModules.getName().contains("浏览目标店铺")) {
            View view = getLayoutInflater().inflate(R.layout.browse_shop_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView contentShopTitle = view.findViewById(R.id.browse_shop_title);
            contentShopTitle.setText(getTaskModules.getName());
            TextView textView = view.findViewById(R.id.browse_shop_content);
            textView.setText("找到目标商品，进入店铺浏览任意商品。");
            view.findViewById(R.id.browse_shop_link_example).setOnClickListener(new BrowseShopExampleClickListener(this));
            LinearLayout shopLink1ParentLayout = view.findViewById(R.id.shop_link_layout_1);
            LinearLayout shopLink2ParentLayout = view.findViewById(R.id.shop_link_layout_2);
            LinearLayout shopLink3ParentLayout = view.findViewById(R.id.shop_link_layout_3);
            LinearLayout shopLink4ParentLayout = view.findViewById(R.id.shop_link_layout_4);
            LinearLayout shopLink5ParentLayout = view.findViewById(R.id.shop_link_layout_5);
            List<LinearLayout> shopLinkLayoutList = new ArrayList<>();
            shopLinkLayoutList.add(shopLink1ParentLayout);
            shopLinkLayoutList.add(shopLink2ParentLayout);
            shopLinkLayoutList.add(shopLink3ParentLayout);
            shopLinkLayoutList.add(shopLink4ParentLayout);
            shopLinkLayoutList.add(shopLink5ParentLayout);
            // Description here is the number of link rows to show and require.
            shopLinkCount = Integer.valueOf(getTaskModules.getDescription());
            showShopLinks(shopLinkLayoutList, shopLinkCount);
            shopLink1Edit = view.findViewById(R.id.shop_link1);
            shopLink2Edit = view.findViewById(R.id.shop_link2);
            shopLink3Edit = view.findViewById(R.id.shop_link3);
            shopLink4Edit = view.findViewById(R.id.shop_link4);
            shopLink5Edit = view.findViewById(R.id.shop_link5);
            view.findViewById(R.id.paste_button).setOnClickListener(new PasteShopLink1ClickListener(this));
            view.findViewById(R.id.paste_button2).setOnClickListener(new PasteShopLink2ClickListener(this));
            view.findViewById(R.id.paste_button3).setOnClickListener(new PasteShopLink3ClickListener(this));
            view.findViewById(R.id.paste_button4).setOnClickListener(new PasteShopLink4ClickListener(this));
            view.findViewById(R.id.paste_button5).setOnClickListener(new PasteShopLink5ClickListener(this));
        } else if (getTaskModules.getName().contains("浏览目标商品")) {
            View view = getLayoutInflater().inflate(R.layout.browse_shop_good_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView contentGoodTitle = view.findViewById(R.id.browse_shop_good_title);
            contentGoodTitle.setText(getTaskModules.getName());

            //需要进行答案输入验证
            shopGoodCheckText = view.findViewById(R.id.shop_good_check_text);
            // The hint shows the keyword masked with ToastUtils.maskString, while the check
            // listener is given the plain keyword.
            shopGoodCheckText.setHint("提示：" + ToastUtils.maskString(taskDetailResponse.getKeyword(), "*"));
            final String keyword = taskDetailResponse.getKeyword();
            view.findViewById(R.id.shop_good_check_button).setOnClickListener(new CheckBrowseAnswerClickListener(this, keyword));

            view.findViewById(R.id.browse_shop_link_example).setOnClickListener(new BrowseShopGoodExampleClickListener(this));
        } else if (getTaskModules.getName().contains("收藏目标店铺")) {
            // The shop-collect, goods-collect and cart cards share this layout and its view IDs,
            // so each branch keeps its own image field. This one is upload slot 6.
            View view = getLayoutInflater().inflate(R.layout.browse_task_general_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView contentGoodTitle = view.findViewById(R.id.browse_good_title);
            contentGoodTitle.setText(getTaskModules.getName());
            TextView browseGoodContent = view.findViewById(R.id.browse_good_content);
            browseGoodContent.setText("通过目标商品找到目标店铺，收藏目标店铺。");
            view.findViewById(R.id.browse_example).setOnClickListener(new GeneralExampleClickListener(this));
            generalImage = view.findViewById(R.id.browse_upload_image);
            generalImage.setOnClickListener(new PickGeneralImageClickListener(this));
        } else if (getTaskModules.getName().contains("收藏目标商品")) {
            View view = getLayoutInflater().inflate(R.layout.browse_task_general_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView contentGoodTitle = view.findViewById(R.id.browse_good_title);
            contentGoodTitle.setText(getTaskModules.getName());
            TextView browseGoodContent = view.findViewById(R.id.browse_good_content);
            browseGoodContent.setText("找到目标商品，并收藏目标商品。上传截图。");
            view.findViewById(R.id.browse_example).setOnClickListener(new CollectExampleClickListener(this));
            // Goods-collect screenshot, upload slot 7.
            collectImage = view.findViewById(R.id.browse_upload_image);
            collectImage.setOnClickListener(new PickCollectImageClickListener(this));
        } else if (getTaskModules.getName().contains("目标商品加入购物车")) {
            View view = getLayoutInflater().inflate(R.layout.browse_task_general_layout, null);
            addViewLayout.addView(view, layoutParams);
            TextView contentGoodTitle = view.findViewById(R.id.browse_good_title);
            contentGoodTitle.setText(getTaskModules.getName());
            TextView browseGoodContent = view.findViewById(R.id.browse_good_content);
            browseGoodContent.setText("找到目标商品，将目标商品加入购物车。");
            view.findViewById(R.id.browse_example).setOnClickListener(new CartExampleClickListener(this));
            // Cart screenshot, upload slot 8.
            cartImage = view.findViewById(R.id.browse_upload_image);
            cartImage.setOnClickListener(new PickCartImageClickListener(this));
        }
    }

    /**
     * Makes the first count of the five browse images visible. A count of 0 shows none, and a
     * count above 5 throws from get.
     */
    public void showBrowseImages(int count) {
        List<ProgressImageView> imageViews = new ArrayList<>();
        imageViews.add(browseImage1);
        imageViews.add(browseImage2);
        imageViews.add(browseImage3);
        imageViews.add(browseImage4);
        imageViews.add(browseImage5);
        for (int i = 0; i < count; i++) {
            imageViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as showBrowseImages: the first count rows become visible, and a count above the
     * list size throws.
     */
    public void showShopLinks(List<LinearLayout> shopLinkLayoutList, int count) {
        for (int i = 0; i < count; i++) {
            shopLinkLayoutList.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs selectImage again once the storage permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The code 1234 matches the one passed to requestPermissions, so EasyPermissions calls this
     * method again after the user grants access. pendingImageCode must be set before the call,
     * because the gallery result is routed by it.
     */
    @AfterPermissionGranted(1234)
    public void selectImage() {
        // 检测权限有没有申请
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(getActivity(), permission)) {
            openGallery(pendingImageCode);
        } else {
            // 没有授权，重新申请权限
            EasyPermissions.requestPermissions(this, "我们需要获取存储空间，用于上传证明资料，否则，您将无法正常进行添加账号",
                    1234, permission);
        }
    }

    /**
     * Runs its checks in order and stops at the first failure with a toast: deadline, link rows
     * filled, no duplicate links, answer verified, required images picked, required images
     * uploaded. If a picked image has no URL yet, it starts one missing upload and returns, so the
     * user has to tap submit again once that finishes.
     */
    public void submitTask() {
        if (timeLeftMillis <= 0) {
            ToastUtils2.show(getActivity(), "任务已超时");
            return;
        }
        if (!shopLinksFilled()) {
            ToastUtils2.show(getActivity(), "商品链接未填写完，请检查");
            return;
        }
        if (hasDuplicateLinks()) {
            ToastUtils2.show(getActivity(), "商品链接重复，请检查");
            return;
        }
        if (!answerVerified) {
            ToastUtils2.show(getActivity(), "验证答案未通过");
            return;
        }
        if (!allImagesSelected(browseImageCount)) {
            ToastUtils2.show(getActivity(), "上传图片缺失，请选择图片");
            return;
        }
        if (!allImagesUploaded(browseImageCount)) {
            uploadNextImage(browseImageCount);
            ToastUtils2.show(getActivity(), "正在上传图片，请稍后提交");
            return;
        }
        SubmitTaskRequest request = new SubmitTaskRequest();
        request.askRemark = askRemark;
        request.keyWordImgUrl = keywordImageUrl;
        // Always five comma-separated entries, where position i is browse slot i, whatever
        // browseImageCount is.
        request.shopPicture = shopPictureUrls[0] + "," + shopPictureUrls[1] + "," + shopPictureUrls[2] + "," + shopPictureUrls[3] + "," + shopPictureUrls[4];
        request.evaluateImgUrl = evaluateUrl1 + "," + evaluateUrl2 + "," + evaluateUrl3;
        request.id = taskDetailResponse.getId();
        request.praiseId = "";
        request.status = 9;
        request.accountId = taskDetailResponse.getScalper();
        // Links are joined the same way: all five inputs, in order.
        request.shopContrastUrl = shopLink1Edit.getText().toString() + "," + shopLink2Edit.getText().toString() + "," +
                shopLink3Edit.getText().toString() + "," + shopLink4Edit.getText().toString() + "," + shopLink5Edit.getText().toString();
        request.taskId = taskDetailResponse.getTaskId();
        // Credentials come from shared preferences under the keys userCooker and userid, with
        // empty strings as the default.
        request.token = SharedPrefs.getInstance().getString("userCooker", "");
        request.userId = SharedPrefs.getInstance().getString("userid", "");
        // Only success is handled; on a timeout nothing changes and the screen stays, so submit
        // can be tapped again.
        SubmitTaskDataManager.getInstance().submitTaskNew(request, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSubmitResponse((BaseResponse<SubmitTaskResponse>) data);
            }

            @Override
            public void onTimeout() {

            }
        });
        addDataManager(SubmitTaskDataManager.getInstance());
    }

    /**
     * A response with null data leaves the screen as it is. Otherwise it caches the server's
     * submit time under OrderContainerFragment.taskId, or the current local time in yyyy-MM-dd
     * HH:mm:ss when the server sent none. It then replaces the order_flow container with
     * CheckTaskFragment and adds a back-stack entry, so back returns here.
     */
    private void handleSubmitResponse(BaseResponse<SubmitTaskResponse> response) {
        if (response.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(response.getData().getSubmitTime())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            TaskDataCache.getInstance().saveSubmitTime(OrderContainerFragment.taskId, format.format(date));
        } else {
            TaskDataCache.getInstance().saveSubmitTime(OrderContainerFragment.taskId, response.getData().getSubmitTime());
        }
        getFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.order_flow, CheckTaskFragment.newInstance("", 0, 2, ""))
                .commit();
    }

    /**
     * Checks only the first shopLinkCount inputs; with a count of 2, for example, link 3 may be
     * empty.
     */
    private boolean shopLinksFilled() {
        List<String> strings = new ArrayList<>();
        strings.add(shopLink1Edit.getText().toString());
        strings.add(shopLink2Edit.getText().toString());
        strings.add(shopLink3Edit.getText().toString());
        strings.add(shopLink4Edit.getText().toString());
        strings.add(shopLink5Edit.getText().toString());
        for (int i = 0; i < shopLinkCount; i++) {
            if (TextUtils.isEmpty(strings.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the first shopLinkCount inputs and compares the list size with that of a HashSet built
     * from them. For example, [a, b, a] gives 3 against 2, so the result is true. The comparison
     * is exact, so links that differ only in spacing or case count as distinct.
     */
    public boolean hasDuplicateLinks() {
        List<String> strings = new ArrayList<>();
        strings.add(shopLink1Edit.getText().toString());
        strings.add(shopLink2Edit.getText().toString());
        strings.add(shopLink3Edit.getText().toString());
        strings.add(shopLink4Edit.getText().toString());
        strings.add(shopLink5Edit.getText().toString());
        List<String> goodsLinks = new ArrayList<>();
        for (int i = 0; i < shopLinkCount; i++) {
            goodsLinks.add(strings.get(i));
        }
        Set<String> uniqueUrls = new HashSet<>(goodsLinks);
        return (goodsLinks.size() != uniqueUrls.size());
    }

    private void openGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 检查是否有可用的图库应用
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            // 提示用户没有可用的图库应用
            ToastUtils.showToast(getActivity(), "没有图库文件");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored, and the slot keeps its previous
        // image and URL.
        if (data != null && data.getData() != null) {
            switch (requestCode) {
                // Each case stores the URI, previews it and starts the upload into its slot;
                // picking again for the same slot replaces both.
                case REQUEST_CODE_SEARCH_KEYWORDS:
                    searchImageUri = data.getData();
                    searchImage.setImageURI(searchImageUri);
                    uploadImage(searchImageUri, 5);
                    break;
                case REQUEST_CODE_SHOP_IMAGE_1:
                    imageUris[0] = data.getData();
                    browseImage1.setImageURI(imageUris[0]);
                    uploadImage(imageUris[0], 0);
                    break;

                case REQUEST_CODE_SHOP_IMAGE_2:
                    imageUris[1] = data.getData();
                    browseImage2.setImageURI(imageUris[1]);
                    uploadImage(imageUris[1], 1);
                    break;
                case REQUEST_CODE_SHOP_IMAGE_3:
                    imageUris[2] = data.getData();
                    browseImage3.setImageURI(imageUris[2]);
                    uploadImage(imageUris[2], 2);
                    break;
                case REQUEST_CODE_SHOP_IMAGE_4:
                    imageUris[3] = data.getData();
                    browseImage4.setImageURI(imageUris[3]);
                    uploadImage(imageUris[3], 3);
                    break;
                case REQUEST_CODE_SHOP_IMAGE_5:
                    imageUris[4] = data.getData();
                    browseImage5.setImageURI(imageUris[4]);
                    uploadImage(imageUris[4], 4);
                    break;
                case REQUEST_CODE_GENERAL_TARGET_SHOP:
                    generalImageUri = data.getData();
                    generalImage.setImageURI(generalImageUri);
                    uploadImage(generalImageUri, 6);
                    break;
                case REQUEST_CODE_COLLECT_TARGET_GOODS:
                    collectImageUri = data.getData();
                    collectImage.setImageURI(collectImageUri);
                    uploadImage(collectImageUri, 7);
                    break;
                case REQUEST_CODE_ADD_CART_TARGET_SHOP:
                    cartImageUri = data.getData();
                    cartImage.setImageURI(cartImageUri);
                    uploadImage(cartImageUri, 8);
                    break;
            }
        }
    }

    /**
     * First every browse URI in 0..imageCount−1 must be picked.
     */
    public boolean allImagesSelected(int imageCount) {
        for (int i = 0; i < imageCount; i++) {
            if (imageUris[i] == null) {
                return false;
            }
        }
        // The keyword, collect-shop, collect-goods and cart shots count where their step is shown.
        return (searchImage == null || searchImageUri != null) && (generalImage == null || generalImageUri != null)
                && (collectImage == null || collectImageUri != null) && (cartImage == null || cartImageUri != null);
    }

    /**
     * Same shape as allImagesSelected but checks uploaded URLs; a slot counts as done once its URL
     * is non-empty.
     */
    private boolean allImagesUploaded(int imageCount) {
        for (int i = 0; i < imageCount; i++) {
            if (TextUtils.isEmpty(shopPictureUrls[i])) {
                return false;
            }
        }
        return (searchImage == null || !TextUtils.isEmpty(keywordImageUrl)) && (generalImage == null || !TextUtils.isEmpty(evaluateUrl1))
                && (collectImage == null || !TextUtils.isEmpty(evaluateUrl2)) && (cartImage == null || !TextUtils.isEmpty(evaluateUrl3));
    }

    /**
     * Starts at most one upload per call: the first browse slot without a URL, or else the first
     * of keyword, shop collect, goods collect and cart whose card exists and has no URL.
     * submitTask calls it only after allImagesSelected passed, so every slot it reaches has a
     * picked URI.
     */
    private void uploadNextImage(int count) {
        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(shopPictureUrls[i])) {
                uploadImage(imageUris[i], i);
                return;
            }
        }
        if (searchImage != null && TextUtils.isEmpty(keywordImageUrl)) {
            uploadImage(searchImageUri, 5);
        } else if (generalImage != null && TextUtils.isEmpty(evaluateUrl1)) {
            uploadImage(generalImageUri, 6);
        } else if (collectImage != null && TextUtils.isEmpty(evaluateUrl2)) {
            uploadImage(collectImageUri, 7);
        } else if (cartImage != null && TextUtils.isEmpty(evaluateUrl3)) {
            uploadImage(cartImageUri, 8);
        }
    }


    /**
     * Runs on the disk executor so resolving, compressing and reading the file stay off the
     * calling thread. The URI is turned into a file path through UriUtils and compressed before
     * upload. An IOException is only printed and the slot gets no URL, so a later submit tries it
     * again.
     */
    private void uploadImage(Uri uri, int index) {
        //需要上传文件到服务器机子上
        AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File compressedImageFile = null;
                try {
                    ImageCompressor imageCompressor = new ImageCompressor(getContext());
                    File uploadImgFile = new File(UriUtils.getPath(getContext(), uri));
                    compressedImageFile = imageCompressor.compress(uploadImgFile);
                    uploadImageFile(compressedImageFile, index);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the slot's browse URL first, so the slot counts as not uploaded until this upload
     * succeeds. The first visitUrl in the reply is stored by index: 0–4 into shopPictureUrls, 5
     * into keywordImageUrl, 6–8 into evaluateUrl1–3. An empty or null list stores nothing.
     */
    public void uploadImageFile(File uploadImgFile, int index) {
        shopPictureUrls[index] = null;
        // Skips the upload when the stored browse URI turns into an empty string.
        if (imageUris[index] != null && TextUtils.isEmpty(imageUris[index].toString())) {
            return;
        }
        FileUploader.getInstance().uploadImage(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseResponse<List<ImageUploadBean>> response = (BaseResponse<List<ImageUploadBean>>) data;
                List<ImageUploadBean> imageUploadBeanList = response.getData();
                if (imageUploadBeanList != null && imageUploadBeanList.size() > 0) {
                    if (index < 5) {
                        shopPictureUrls[index] = imageUploadBeanList.get(0).getVisitUrl();
                    } else if (index == 5) {
                        keywordImageUrl = imageUploadBeanList.get(0).getVisitUrl();
                    } else if (index == 6) {
                        evaluateUrl1 = imageUploadBeanList.get(0).getVisitUrl();
                    } else if (index == 7) {
                        evaluateUrl2 = imageUploadBeanList.get(0).getVisitUrl();
                    } else if (index == 8) {
                        evaluateUrl3 = imageUploadBeanList.get(0).getVisitUrl();
                    }
                }
            }

            @Override
            public void onError(Throwable error, String errMsg) {
                if (index == 5) {
                    searchImage.setProgress(0);
                } else if (index == 0) {
                    browseImage1.setProgress(0);
                } else if (index == 1) {
                    browseImage2.setProgress(0);
                } else if (index == 2) {
                    browseImage3.setProgress(0);
                } else if (index == 3) {
                    browseImage4.setProgress(0);
                } else if (index == 4) {
                    browseImage5.setProgress(0);
                } else if (index == 6) {
                    generalImage.setProgress(0);
                } else if (index == 7) {
                    collectImage.setProgress(0);
                } else if (index == 8) {
                    cartImage.setProgress(0);
                }
            }

            @Override
            public void onTimeout() {

            }
        }, uploadImgFile, new ProgressListener() {

            @Override
            public void onProgress(long mBytesWritten) {
                if (index == 5) {
                    searchImage.setProgress(mBytesWritten);
                } else if (index == 0) {
                    browseImage1.setProgress(mBytesWritten);
                } else if (index == 1) {
                    browseImage2.setProgress(mBytesWritten);
                } else if (index == 3) {
                    browseImage4.setProgress(mBytesWritten);
                } else if (index == 2) {
                    browseImage3.setProgress(mBytesWritten);
                } else if (index == 4) {
                    browseImage5.setProgress(mBytesWritten);
                } else if (index == 6) {
                    generalImage.setProgress(mBytesWritten);
                } else if (index == 7) {
                    collectImage.setProgress(mBytesWritten);
                } else if (index == 8) {
                    cartImage.setProgress(mBytesWritten);
                }
            }
        });
        addDataManager(FileUploader.getInstance());
    }
}
