/*
 * Shows PreviewInfo items as a list of images. Each row inflates item_image, and bindItem loads
 * the item's URL through Glide, showing a placeholder image until the load finishes.
 */
package com.platform.zhongbao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.platform.zhongbao.R;
import com.platform.zhongbao.net.javabean.PreviewInfo;

/**
 * 展示多图的adapter
 */
public class ImageAdapter extends BaseRecyclerAdapter<PreviewInfo, ImageAdapter.ImageViewHolder> {


    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ImageViewHolder holder, int position, PreviewInfo item) {
        Glide.with(getContext()).load(item.getUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_iamge_zhanwei)).into(holder.imageView);
        // Stores the URL on the ImageView under the R.id.iv tag key, so code that receives the
        // view can tell which image it shows.
        holder.imageView.setTag(R.id.iv,item.getUrl());
    }

    @Override
    protected ImageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflate(R.layout.item_image, parent));
    }

    /**
     * Holds the single ImageView, looked up once for each inflated row.
     */
    class ImageViewHolder extends BaseViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
        }
    }
}
