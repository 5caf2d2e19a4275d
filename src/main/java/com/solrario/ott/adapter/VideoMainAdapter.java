/*
 * Shows child categories as cards, each half the screen wide with a 3:4 portrait thumbnail and the
 * category's name. Tapping a card hands the Child and the parent fragment to OnLoadChildCategory,
 * which handles what opens next. The list given to the constructor replaces the empty default and
 * is read directly by the count and the bind, with no paging or scroll handling.
 */
package com.solrario.ott.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.models.categories.Child;

import java.util.ArrayList;
import java.util.List;

public class VideoMainAdapter extends RecyclerView.Adapter<VideoMainAdapter.SingleItemRowHolder> {

    /**
     * Replaced by the constructor's list, so the default empty list only holds until the
     * constructor assigns it.
     */
    public List<Child> children = new ArrayList<>();
    private Context mContext;
    private OnLoadChildCategory onLoadChildCategory;
    private Fragment parentFragment;

    public VideoMainAdapter(Context context, OnLoadChildCategory onLoadChildCategory,
                            List<Child> childs, Fragment rootFragment) {
        this.mContext = context;
        this.onLoadChildCategory = onLoadChildCategory;
        this.children = childs;
        this.parentFragment = rootFragment;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_main_adapter_row, null);
        // Each row is at least a third of the parent's measured height, for example 500 px in a
        // 1500 px parent. Before the parent is measured this is 0, so no minimum applies.
        v.setMinimumHeight(viewGroup.getMeasuredHeight() / 3);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {
        final Child child = children.get(position);

        /*CATEGORY IMAGE*/
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ScreenUtils.getScreenWidth(mContext) / 2, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.cardView.setLayoutParams(params);
        int mImageWidth = ScreenUtils.getScreenWidth(mContext) / 2;
        // Example: a 1080 px screen gives a width of 540, then 540 / 3 = 180 and 180 * 4 = 720 px
        // high. Dividing first drops the remainder, so a width of 541 also gives 720.
        int mImageHeight = ((mImageWidth / 3)) * 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
        holder.thumbnailImg.setLayoutParams(layoutParams);

        holder.tvCategoryName.setText(child.name);
        // Only the first thumbnail is used. When there is none, the placeholder is shown, so a
        // recycled row never keeps the previous category's picture.
        holder.thumbnailImg.setImageResource(R.mipmap.place_holder);
        // Only the first entry of thumbnails is used; a null, empty list or empty first entry
        // leaves the placeholder set just above.
        if (child.thumbnails != null && child.thumbnails.size() > 0) {
            if (!TextUtils.isEmpty(child.thumbnails.get(0))) {
                holder.thumbnailImg.setImageURI(child.thumbnails.get(0));
            }
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the tap does nothing.
                if (onLoadChildCategory != null) {
                    onLoadChildCategory.onLoadChildCategoryFragmentWithContent(child, true, parentFragment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor as it is at each call.
        return (children.size());
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        protected CardView cardView;
        @BindView(R.id.thumbnail)
        SimpleDraweeView thumbnailImg;
        @BindView(R.id.txt_tv_title)
        TextView tvCategoryName;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
