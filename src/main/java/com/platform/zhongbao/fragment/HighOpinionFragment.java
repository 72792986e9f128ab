/*
 * Shows the review step of a task. It reads the task JSON from the arguments, then fills the
 * content text, type label and image strip according to the evaluation type. Submit is enabled
 * only while both check boxes are ticked. Four separate listener classes handle the clicks for
 * submit, image saving, copying and expanding; each holds this fragment and reads its
 * package-level fields such as taskDetail, imageUrls and contentText. A successful submit records
 * the completion time and replaces this fragment with the completion page.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.linxiao.framework.base.BaseFragment;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.OpinionImageAdapter;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.gettaskdetail.GetTaskDetailResponse;
import com.platform.zhongbao.net.submitopinion.SubmitOpinionDataManger;
import com.platform.zhongbao.net.submitopinion.SubmitOpinionRequest;
import com.platform.zhongbao.task.TaskDataCache;
import com.platform.zhongbao.widget.CheckBoxView;
import com.platform.zhongbao.widget.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HighOpinionFragment extends BaseFragment {
    View rootView;
    TextView contentText;
    RelativeLayout showCopyLayout;
    TextView copyButton;
    RecyclerView imageRecycler;
    TextView saveImageButton;
    CheckBoxView completeCheck;
    CheckBoxView confirmCheck;
    Button submitButton;

    private String taskDetailsJson;
    /**
     * Parsed from the taskDetailsJson argument in loadTaskDetails; the listeners and submitOpinion
     * read it directly, so it must be set before any of them run.
     */
    GetTaskDetailResponse taskDetail;
    /**
     * Filled from the comma-separated image field; SaveImageClickListener starts one download per
     * entry.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * 0 means plain, 1 text and 2 text with images, as mapped to labels in loadTaskDetails; other
     * values change no label or visibility there.
     */
    private int evaluateType;
    private TextView typeText;

    @Override
    protected int getLayoutId() {
        return R.layout.high_opinion_layout;
    }

    @Override
    protected void initView(View fragmentRootView, LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        rootView = fragmentRootView;
        // initViews must run first, because loadTaskDetails and setListeners both dereference the
        // views it looks up.
        initViews();
        loadTaskDetails();
        setListeners();
    }

    public void initViews() {
        submitButton = rootView.findViewById(R.id.submit_opinion);
        // Stays disabled until both completeCheck and confirmCheck are checked, as handled in
        // setListeners.
        submitButton.setEnabled(false);
        contentText = rootView.findViewById(R.id.opinion_content_text);
        copyButton = rootView.findViewById(R.id.opinion_only_copy);
        showCopyLayout = rootView.findViewById(R.id.opinion_show_copy);
        saveImageButton = rootView.findViewById(R.id.opinion_save_image);
        imageRecycler = rootView.findViewById(R.id.opinion_recyclerview);
        completeCheck = rootView.findViewById(R.id.complete_opinion_check);
        confirmCheck = rootView.findViewById(R.id.confirm_receipt_check);
        typeText = rootView.findViewById(R.id.opinion_type_text);
    }

    public void setListeners() {

        submitButton.setOnClickListener(new SubmitClickListener(this));

        saveImageButton.setOnClickListener(new SaveImageClickListener(this));

        copyButton.setOnClickListener(new CopyTextClickListener(this));

        showCopyLayout.setOnClickListener(new ExpandTextClickListener(this));


        // 检查点击事件
        completeCheck.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView checkBoxView, boolean isChecked) {
                // Each box's listener also checks the other box, so submit is enabled only while
                // both are ticked and is disabled as soon as either is cleared.
                if (isChecked && confirmCheck.isChecked()) {
                    // 两个检查按钮都以及被点击
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        confirmCheck.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView checkBoxView, boolean isChecked) {
                if (isChecked && completeCheck.isChecked()) {
                    // 两个检查按钮都以及被点击
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    public void loadTaskDetails() {
        Gson gson = new Gson();
        try {
            Bundle bundle = getArguments();
            // Any exception from reading the arguments or parsing is logged below, and execution
            // continues with whatever taskDetail holds.
            taskDetailsJson = bundle.getString("taskDetails", "");
            taskDetail = gson.fromJson(taskDetailsJson, GetTaskDetailResponse.class);
        } catch (Exception e) {
            Logger.error("getHighOpinion", e);
        }
        // A null or empty text is shown as a placeholder rather than as an empty view.
        if (TextUtils.isEmpty(taskDetail.getText())) {
            contentText.setText("无");
        } else {
            contentText.setText(taskDetail.getText());
        }
        // Must run after the text is set, because it decides visibility from the line count once
        // the text is laid out.
        adjustContentLayout();
        evaluateType = taskDetail.getEvaluateType();
        // Type 0 also overwrites the text set above with the placeholder and hides the copy,
        // expand, save and image views; type 1 hides only the image-related views.
        if (evaluateType == 0) {
            Logger.log("好评", "type == 0");
            typeText.setText("普通好评");
            contentText.setText("无");
            copyButton.setVisibility(View.GONE);
            showCopyLayout.setVisibility(View.GONE);
            saveImageButton.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        } else if (evaluateType == 1) {
            Logger.log("好评", "type ==1");
            typeText.setText("文字好评");
            saveImageButton.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        } else if (evaluateType == 2) {
            Logger.log("好评", "type ==2");
            typeText.setText("图文好评");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.addItemDecoration(new SpaceItemDecoration(8));
        OpinionImageAdapter adapter = new OpinionImageAdapter(getContext());
        // The image field is comma-separated. For example, "a.jpg,b.jpg" gives two entries, and
        // "a,,b" keeps an empty middle entry.
        // Cleared first, since a recreated view reads the same task again.
        imageUrls.clear();
        // A null or empty field leaves the list empty, so the strip shows no items and saving
        // starts no downloads.
        if (!TextUtils.isEmpty(taskDetail.getAddImgUrl())) {
            String[] urls = taskDetail.getAddImgUrl().split(",");
            for (String url : urls) {
                imageUrls.add(url);
            }
        }
        adapter.setData(imageUrls);
        imageRecycler.setAdapter(adapter);

    }

    private void adjustContentLayout() {
        if (taskDetail.getEvaluateType() != 0) {
            if (!TextUtils.isEmpty(taskDetail.getText())) {
                contentText.setText(taskDetail.getText());
            }
        }
        // The line count is known only once the text is laid out, so it is read after layout.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread, after loadTaskDetails has returned, so for type 0
                // it measures the placeholder set there rather than the task text. Fewer than 4
                // lines hides the expand area; 4 or more hides the copy button and leaves only
                // expand.
                if (contentText.getLineCount() < 4) {
                    // text 内容较少，不折叠
                    showCopyLayout.setVisibility(View.GONE);
                } else {
                    // text 展开
                    copyButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 提交好评，成功后跳转到任务完成页
     */
    final void submitOpinion() {
        // Builds the request from taskDetail plus the stored login values, with a fixed status of
        // 9 and an empty splitId, and sends it. On success the completion time is cached and the
        // completion page replaces this one.
        SubmitOpinionRequest request = new SubmitOpinionRequest();
        request.id = taskDetail.getId();
        request.taskId = taskDetail.getTaskId();
        request.splitId = "";
        request.status = 9;
        request.evaluateType = taskDetail.getEvaluateType();
        request.text = taskDetail.getText();
        request.addImgUrl = taskDetail.getAddImgUrl();
        // Both stored values default to empty strings when absent, and the request is sent either
        // way.
        request.token = SharedPrefs.getInstance().getString("userCooker", "");
        request.userId = SharedPrefs.getInstance().getString("userid", "");
        request.accountId = taskDetail.getScalper();
        SubmitOpinionDataManger.getInstance().submitNew(request, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseResponse response = (BaseResponse) data;
                handleSubmitSuccess(response);
            }

            @Override
            public void onTimeout() {

            }

            public void handleSubmitSuccess(BaseResponse response) {
                // Formats the time in the default locale as year-month-day, then 24-hour
                // hours:minutes:seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                TaskDataCache.getInstance().saveCompleteTime(taskDetail.getTaskId(), format.format(new Date()));
                TaskCompleteFragment completeFragment = new TaskCompleteFragment();
                Bundle bundle = new Bundle();
                bundle.putString("taskId", taskDetail.getId());
                bundle.putInt("taskType", taskDetail.getType());
                // Passes the same JSON string this fragment received on to the completion page,
                // unchanged.
                bundle.putString("taskDetails", taskDetailsJson);
                completeFragment.setArguments(bundle);
                // replace targets R.id.order_flow in the manager that holds this fragment, and
                // addToBackStack lets Back return to this review page.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.order_flow, completeFragment).commit();
            }
        });
        addDataManager(SubmitOpinionDataManger.getInstance());
    }
}
