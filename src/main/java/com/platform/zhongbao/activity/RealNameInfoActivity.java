/*
 * Shows a name and ID number that are already certified, taken from the Intent extras
 * certifiedName and certifiedNumber. The toolbar's back button finishes the activity.
 */
package com.platform.zhongbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;

public class RealNameInfoActivity extends BaseActivity {
    @BindView(R.id.certified_name)
    TextView name;
    @BindView(R.id.certified_number)
    TextView number;
    @BindView(R.id.toolbar_title)
    ToolbarView toolbarView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_certified_information_layout);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews(){
        Intent intent = getIntent();
        // A missing extra gives null, and setText then leaves that field empty.
        if(intent != null){
            String certifiedName = intent.getStringExtra("certifiedName");
            String certifiedNumber = intent.getStringExtra("certifiedNumber");
            name.setText(certifiedName);
            number.setText(certifiedNumber);
        }

        // Only the back button acts; title and right-button clicks do nothing.
        toolbarView.setOnClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
}
