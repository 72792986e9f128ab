/*
 * Shows the fixed rows of an order's details, where each String item is one field and only its
 * position decides the title, which views show and what the button does. Position 0 copies the
 * task number to the clipboard. Position 4 treats its item as an image URL, loads a thumbnail and
 * opens a full-screen preview. The remaining positions show text only. The context must be an
 * Activity, because the constructor casts it and the toasts and the preview use it.
 */
package com.platform.zhongbao.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.linxiao.framework.log.Logger;
import com.linxiao.framework.util.DensityUtils;
import com.platform.zhongbao.R;
import com.platform.zhongbao.net.javabean.PreviewInfo;
import com.platform.zhongbao.utils.ToastUtils2;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class OrderDescAdapter extends BaseRecyclerAdapter<String, OrderDescAdapter.OrderDescViewHolder> {

    Activity activity;

    /**
     * Backs the preview opened from position 4 and holds at most the one picture that row set.
     */
    List<PreviewInfo> previewList = new ArrayList<>();

    String defaultImageUrl = "http://img.jituwang.com/uploads/allimg/120512/159289-12051200014544.jpg";

    public OrderDescAdapter(Context context) {
        super(context);
        // Casts without checking, so passing a context that is not an Activity throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    protected void bindItem(OrderDescViewHolder holder, int position, final String item) {
        Logger.log("OrderDescAdapter",item);
        // A recycled holder may come from another row: everything shows again and the button does
        // nothing until this row's case hides views or sets its action.
        holder.buttonView.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.descView.setVisibility(View.VISIBLE);
        holder.buttonView.setOnClickListener(null);
        // A position above 7 matches no case, so that row keeps every view visible and shows the
        // title and text left over from the recycled holder.
        switch (position) {
            case 0:
                holder.buttonView.setText(activity.getResources().getString(R.string.copy_text));
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("任务编号");
                holder.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the item captured when the row was bound, so the click copies the
                        // number the row is showing.
                        ToastUtils2.copyToClipboard(getContext(), item);
                        ToastUtils2.show(activity,"复制完成");
                    }
                });
                break;
            case 1:
                // For this row, and likewise positions 3, 5, 6 and 7, only the title and the text
                // show; the button and the image are hidden.
                holder.buttonView.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("接单账号");
                break;
            case 2:
                holder.buttonView.setText(activity.getResources().getString(R.string.talk_shop));
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("商家编号");
                break;
            case 3:
                holder.buttonView.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("店铺名称");
                break;
            // Here the item is an image URL. The text is hidden and the image view and button stay
            // visible.
            case 4:
                holder.buttonView.setText(activity.getResources().getString(R.string.look_image));
                holder.titleView.setText("商品主图");
                holder.descView.setVisibility(View.INVISIBLE);
                // The row may be bound again: the preview keeps its one picture.
                previewList.clear();
                previewList.add(new PreviewInfo(item));
                // Loads a 40dp square, centre-cropped thumbnail whose size dp2px converts to
                // pixels. The placeholder shows while the image loads.
                Glide.with(getContext()).load(item).apply(new RequestOptions().override(DensityUtils.dp2px(40.0F), DensityUtils.dp2px(40.0F)).centerCrop().placeholder(R.drawable.ic_add_pic_white)).into(holder.imageView);
                holder.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty or null URL shows a toast instead of opening a preview of
                        // nothing.
                        if (TextUtils.isEmpty(item)) {
                                ToastUtils2.show(activity, "没有图片可以展示");

                        }else {
                                // Opens the preview at index 0 of previewList, which is its single
                                // picture, with a numeric indicator.
                                GPreviewBuilder.from(activity)
                                        .setData(previewList)
                                        .setCurrentIndex(0)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                        }

                    }
                });
                break;
            case 5:
                holder.buttonView.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("商品名称");
                break;
            case 6:
                holder.buttonView.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("展示价格");
                break;
            case 7:
                holder.buttonView.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.descView.setText(item);
                holder.titleView.setText("下单件数");
                break;
        }
    }

    @Override
    protected OrderDescViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderDescViewHolder(inflate(R.layout.order_desc_item, parent));
    }

    /**
     * Looks up the four views once for each inflated row, so bindItem only has to change their
     * text, visibility and listener.
     */
    class OrderDescViewHolder extends BaseViewHolder {

        TextView titleView;

        TextView descView;

        TextView buttonView;

        ImageView imageView;

        public OrderDescViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.order_desc_title);

            descView = itemView.findViewById(R.id.order_desc);

            imageView = itemView.findViewById(R.id.order_desc_image);

            buttonView = itemView.findViewById(R.id.order_desc_button);
        }

    }

}
