/*
 * Shows a two-column grid of 30 pictures and, on a tap, opens a full-screen preview at that index.
 * setupViews fills pictures from PictureData and hands the same list to ImageAdapter and to the
 * preview builder. Before each preview, updateImageBounds records where each on-screen picture
 * sits, so the preview can start from it. The back button closes the activity through a listener
 * that drops taps coming within 500 ms of the last recorded click.
 */
package com.platform.zhongbao.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.platform.zhongbao.PictureData;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.ImageAdapter;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.net.javabean.PreviewInfo;
import com.platform.zhongbao.utils.FastClickChecker;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreviewPictureActivity extends BaseActivity {
    @BindView(R.id.recycler_picture)
    RecyclerView recyclerView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Shared by the adapter and the preview. Each tap rewrites the bounds stored in its
     * PreviewInfo items.
     */
    private List<PreviewInfo> pictures = new ArrayList<>();
    /**
     * Kept as a field so the tap handler can ask which items are visible and find their views.
     */
    GridLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_picture_layout);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews() {
        back.setOnClickListener(new BackClickListener(this));
        titleName.setText("浏览图片");

        List<String> list = PictureData.getImageUrls();
        // Takes the first 30 URLs, so the list must hold at least 30 entries or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 30; i++) {
            String url = list.get(i);
            pictures.add(new PreviewInfo(url));//点击后单独处理图片bounds
        }

        // Grid with two columns.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ImageAdapter adapter = new ImageAdapter(this);
        adapter.setData(pictures);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter viewHolder, View view, int position) {
                // Bounds are refreshed before start() so the preview reads current screen
                // positions. Items scrolled off above the first visible one keep the bounds from
                // an earlier tap.
                updateImageBounds(layoutManager.findFirstVisibleItemPosition());
                GPreviewBuilder.from(PreviewPictureActivity.this)
                        .setData(pictures)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
    }

    /**
     * Walks from the first visible position to the end of the list. A position with no laid-out
     * view gets an empty Rect. Example: with items 4 to 9 on screen, items 4 to 9 get their global
     * rectangles and items 10 to 29 get empty ones.
     */
    private void updateImageBounds(int firstVisibleItem) {
        for (int i = firstVisibleItem; i < pictures.size(); i++) {
            View view = layoutManager.findViewByPosition(i);
            // A new Rect for each item, so no two PreviewInfo objects are handed the same
            // instance.
            Rect bounds = new Rect();
            if (view != null) {
                // The item layout must contain an ImageView with id iv.
                ImageView imageView = view.findViewById(R.id.iv);
                imageView.getGlobalVisibleRect(bounds);
            }
            pictures.get(i).setBounds(bounds);
        }
    }

    /**
     * Back-button listener whose onClick goes through the ClickThrottle check before it finishes
     * the activity.
     */
    static class BackClickListener implements View.OnClickListener {
        /**
         * Built once in the static initializer and reused for the join point of every click.
         */
        private static JoinPoint.StaticPart staticPart = null;
        final PreviewPictureActivity activity;

        static {
            initStaticPart();
        }

        // 织入的onClick连接点
        private static void initStaticPart() {
            // Describes the onClick method signature for the join points passed to the throttle.
            Factory factory = new Factory("PreviewPictureActivity.java", BackClickListener.class);
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.PreviewPictureActivity$1", "android.view.View",
                            "v", "", "void"), 51);
        }

        @Override
        public void onClick(View view) {
            // A new join point for each click, cast to ProceedingJoinPoint for guardedClick.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            guardedClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 500ms内的重复点击被忽略
        private static final void guardedClick(final BackClickListener listener, final View view, final JoinPoint joinPoint, final ClickThrottle aspectOf, final ProceedingJoinPoint proceedingJoinPoint) {
            // The last-click time lives on the ClickThrottle instance from aspectOf(), which the
            // upload listener in RealNameBaiduActivity also uses. When the check passes, the time
            // is stored first. The activity then closes if the pass-through flag is set or
            // FastClickChecker reports no fast click, and the flag is cleared. Example: taps at 0
            // ms and 300 ms close the activity once.
            if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) >= 500L) {
                ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
                if (ClickThrottle.isPassThrough(aspectOf)) {
                    closeActivity(listener, view, proceedingJoinPoint);
                    ClickThrottle.setPassThrough(aspectOf, false);
                    return;
                }
                if (!FastClickChecker.isFastClick()) {
                    closeActivity(listener, view, proceedingJoinPoint);
                    ClickThrottle.setPassThrough(aspectOf, false);
                    return;
                }
            }
        }

        /**
         * Ignores view and joinPoint and only finishes the owning activity.
         */
        private static final void closeActivity(final BackClickListener listener, final View view, final JoinPoint joinPoint) {
            listener.activity.finish();
        }

        BackClickListener(PreviewPictureActivity activity) {
            this.activity = activity;
        }
    }
}
