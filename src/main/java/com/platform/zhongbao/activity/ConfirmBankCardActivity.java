/*
 * Shows a captured bank card photo beside an editable card number, and returns the edited number
 * to the caller. onCreate binds the views, adds grouping to the number field, wires the toolbar
 * and then fills both views from the launching intent's "code" and "filePath" extras. The confirm
 * button and the toolbar back arrow end the screen the same way: result code 1002 with the current
 * text under "code".
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linxiao.framework.activity.BaseActivity;
import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.GroupingTextWatcher;
import com.platform.zhongbao.widget.ToolbarView;

import java.io.File;

public class ConfirmBankCardActivity extends BaseActivity {
    @BindView(R.id.confirm_bank_card)
    Button button;
    @BindView(R.id.edit_bank_code)
    EditText editText;
    @BindView(R.id.bank_camera_photo)
    ImageView imageView;
    @BindView(R.id.tool_bar)
    ToolbarView toolbarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_bank_card_layout);
        ButterKnife.bind(this);
        // GroupingTextWatcher has to be attached after ButterKnife.bind, because editText stays
        // null until binding runs.
        GroupingTextWatcher.attach(editText);

        setToolbarListener();
        showIntentData();
    }


    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_bank_card:
                Intent intent = new Intent();
                intent.putExtra("code", editText.getText().toString());
                setResult(1002, intent);
                finish();
                break;
        }
    }

    public void setToolbarListener() {
        // The back arrow returns the same code 1002 and "code" extra as the confirm button, so the
        // caller gets the number whether the user confirms or backs out.
        toolbarView.setOnClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                Intent intent = new Intent();
                intent.putExtra("code", editText.getText().toString());
                setResult(1002, intent);
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

    }

    public void showIntentData() {
        Intent intent = getIntent();
        intent.getStringExtra("name");
        // code prefills the number field, and filePath names the photo file to display.
        String code = intent.getStringExtra("code");
        String filePath = intent.getStringExtra("filePath");
        intent.getStringExtra("type");
        imageView.setImageURI(Uri.fromFile(new File(filePath)));
        editText.setText(code);
    }
}
