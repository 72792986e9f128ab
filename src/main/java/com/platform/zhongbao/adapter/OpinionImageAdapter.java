package com.platform.zhongbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.platform.zhongbao.R;

/**
 * Each item is an image URL string. An empty entry is drawn as the add-picture placeholder.
 */
public class OpinionImageAdapter extends BaseRecyclerAdapter<String, OpinionImageAdapter.OpinionImageViewHolder> {

    Context context;

    public OpinionImageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called to bind viewholder with data.
     *
     * @param holder   the viewholder that should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param i        The position of the item within the adapter's data set.
     * @param listData the list data of the position.
     */
    @Override
    protected void bindItem(OpinionImageViewHolder holder, int i, String listData) {
        // Null or empty data loads the local add-picture drawable. Any other value is passed to
        // the image loader as a URL.
        if(TextUtils.isEmpty(listData))
            Glide.with(context).load(R.drawable.ic_add_pic_white).apply(new RequestOptions().centerCrop()).into(holder.image);
        else
            Glide.with(context).load(listData).apply(new RequestOptions().centerCrop()).into(holder.image);
    }

    /**
     * Called to create a new viewholder of the given view type.
     *
     * @param parent   The ViewGroup of the item.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    protected OpinionImageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, like the bank list rows.
        return new OpinionImageViewHolder(inflate(R.layout.opinion_image_layout,null));
    }

    public class OpinionImageViewHolder extends BaseViewHolder {

        ImageView image;

        public OpinionImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.opinion_image);
        }
    }
}
