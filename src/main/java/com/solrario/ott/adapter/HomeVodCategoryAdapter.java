/*
 * Lays out child categories as cards, three to a screen width, each with a 3:4 portrait thumbnail
 * and the category name. Taps go to an OnLoadChildCategory callback together with the back-stack
 * flag and parent fragment given to the constructor, so the host decides how the child category's
 * content is shown.
 */
package com.solrario.ott.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.models.categories.Child;

import java.util.ArrayList;
import java.util.List;

public class HomeVodCategoryAdapter extends RecyclerView.Adapter<HomeVodCategoryAdapter.SingleItemRowHolder> {
    /**
     * Replaced by the list passed to the constructor; no copy is made, so later changes by the
     * owner appear after a notify call.
     */
    public List<Child> children = new ArrayList<>();
    private Context mContext;
    private OnLoadChildCategory onLoadChildCategory;
    private boolean isAddToBackStack = false;
    private Fragment parentFragment;

    public HomeVodCategoryAdapter(Context context, OnLoadChildCategory onLoadChildCategory, List<Child> childrenList,
                                  boolean isAddToBackStack, Fragment fragment) {
        this.mContext = context;
        this.onLoadChildCategory = onLoadChildCategory;
        this.children = childrenList;
        this.isAddToBackStack = isAddToBackStack;
        this.parentFragment = fragment;
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;
        @BindView(R.id.video_thumbnail_iv)
        SimpleDraweeView thumbnailImg;
        @BindView(R.id.title_tv)
        CustomTextView tvCategoryName;


        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.home_video_section_list_row, null);
        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int position) {
        //adjusting margins in card dynamically

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mContext.getResources().getDisplayMetrics());

        // Card width is a third of the screen minus 7dp, so three cards fit across with a gap
        // between them.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(mContext) / 3 - padding, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.cardView.setLayoutParams(layoutParams);

        int width = (ScreenUtils.getScreenWidth(mContext) / 3) - 3;
        // Dividing before multiplying keeps the height a multiple of 4. Example: a 1080px screen
        // gives width 357 and height 357 / 3 * 4 = 476.
        int height = width / 3 * 4;
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        holder.thumbnailImg.setLayoutParams(relativeLayoutParams);

        // position indexes children directly, so the list must not change size without a matching
        // notify call.
        final Child singleItem = children.get(position);
        holder.tvCategoryName.setText(singleItem.name);
        // Only the first thumbnail is used; with no usable one the placeholder is shown.
        holder.thumbnailImg.setImageResource(R.mipmap.place_holder);
        if (singleItem.thumbnails != null && singleItem.thumbnails.size() > 0) {
            if (!TextUtils.isEmpty(singleItem.thumbnails.get(0))) {
                holder.thumbnailImg.setImageURI(singleItem.thumbnails.get(0));
            }
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a callback the tap does nothing.
                if (onLoadChildCategory != null)
                    onLoadChildCategory.onLoadChildCategoryFragmentWithContent(singleItem, isAddToBackStack, parentFragment);
            }
        });

    }

    @Override
    public int getItemCount() {
        return children.size();
    }
}
