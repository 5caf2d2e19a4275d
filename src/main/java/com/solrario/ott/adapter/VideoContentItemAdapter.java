/*
 * Shows a vertical list of ContentHome items as near full-width cards, each with a 16:9 thumbnail,
 * a two-line title and a duration label. Tapping a card starts the player with the whole list, the
 * tapped position and the paging values given to the constructor. A scroll listener added in the
 * constructor asks OnLoadMoreListener for more items when the last item is fully visible. The flag
 * that guards that request is static, and nothing in this class sets it back to false, so it must
 * be reset from outside.
 */
package com.solrario.ott.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

/**
 * Class: VideoContentItemAdapter
 */
public class VideoContentItemAdapter extends RecyclerView.Adapter<VideoContentItemAdapter.SingleItemRowHolder> {

    /**
     * Static and public, so one flag covers every instance of this adapter. While it is true, no
     * scroll event calls onLoadMore.
     */
    public static boolean loading;
    /**
     * Public and kept as given, so the caller's list is what rows and taps read. getItemCount
     * treats null as empty.
     */
    public ArrayList<ContentHome> dataList;
    private final String TAG = VideoContentItemAdapter.class.getName();
    private Activity mContext;
    private int totalItemCount, lastVisibleItem;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * offset, totalCount and category_id are only passed on to the player. content_id is rewritten
     * on every card tap.
     */
    private String offset, totalCount, category_id, content_id;

    public VideoContentItemAdapter(Activity context, String offset, String totalCount, ArrayList<ContentHome> dataList,
                                   RecyclerView mRecyclerView, String categoryId) {
        this.mContext = context;
        this.dataList = dataList;
        this.offset = offset;
        this.totalCount = totalCount;
        this.category_id = categoryId;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = recyclerView.getAdapter().getItemCount();
                try {
                    // If the layout manager is not a LinearLayoutManager, the cast throws and
                    // lastVisibleItem becomes 0, so loading can then only trigger for a one-item
                    // list.
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                } catch (Exception e) {
                    Tracer.error("Error", "onScrolled: EXCEPTION " + e.getMessage());
                    lastVisibleItem = 0;
                }
                //checking if more items available
                if (!loading && totalItemCount == (lastVisibleItem + 1)) {
                    if (onLoadMoreListener != null) {
                        loading = true;
                        onLoadMoreListener.onLoadMore();
                        Tracer.error("child :", "RemommendedLoadMore:calling");
                    }
                }
            }
        });
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_category_item_full_image, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        final ContentHome content = dataList.get(position);
        // 20 dp converted to pixels for the current screen density; at a density of 3 it is 60 px.
        // It is taken off the screen width for both card and image.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());

        holder.titleTxt.setText(content.title);
        holder.titleTxt.setLines(2);
        holder.titleTxt.setIncludeFontPadding(false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(mContext) - margin, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.cardView.setLayoutParams(params);
        int mImageWidth = ScreenUtils.getScreenWidth(mContext) - margin;
        // Example: on a 1080 px wide screen with a 60 px margin, the image is 1020 px wide and
        // 1020 * 9 / 16 = 573 px high, because integer division drops the fraction.
        int mImageHeight = ((mImageWidth * 9) / 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mImageWidth, mImageHeight);
        holder.thumbnailImg.setLayoutParams(lp);
        // An empty thumbnail URL shows the bundled placeholder instead, so a recycled card does
        // not keep an older image.
        if (!TextUtils.isEmpty(ImageUtils.getFinalImageUrlThumbnail(content))) {
            holder.thumbnailImg.setImageURI(ImageUtils.getFinalImageUrlThumbnail(content));
        } else {
            holder.thumbnailImg.setImageResource(R.mipmap.place_holder);
        }

        String duration = content.duration;
        if (!TextUtils.isEmpty(duration)) {
            System.out.println(duration);
            // The duration is in HH:MM:SS form; a shorter value (MM:SS or SS) has its missing
            // leading parts read as "00".
            String[] parts = ("00:00:" + duration).split(":");
            // Example: "05:30" becomes "00:00:05:30", giving hour "00", min "05" and sec "30", so
            // the label reads 05:30 with the minute string. "01:02:03" gives hour "01" and reads
            // 01:02 with the hours string, and the seconds are not shown.
            String hour = parts[parts.length - 3];
            String min = parts[parts.length - 2];
            String sec = parts[parts.length - 1];
            // Only the exact text "00" counts as no hours, so an hour part written "0" takes the
            // hours branch.
            if (hour.equals("00")) {
                // mins
                holder.duration_tv.setVisibility(View.VISIBLE);
                holder.duration_tv.setText(min + ":" + sec + " " + mContext.getResources().getString(R.string.minute));
            } else {
                // hours
                holder.duration_tv.setVisibility(View.VISIBLE);
                holder.duration_tv.setText(hour + ":" + min + " " + mContext.getResources().getString(R.string.hours));
            }
        } else {
            // GONE rather than INVISIBLE, so the card keeps no space for a missing duration.
            holder.duration_tv.setVisibility(View.GONE);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty category id given to the constructor wins. Otherwise the first
                // category id of the tapped item is used, which needs that item's category_ids to
                // hold at least one entry.
                if (!TextUtils.isEmpty(category_id)) {
                    content_id = category_id;
                } else {
                    content_id = dataList.get(position).category_ids.get(0);
                }
                // The player receives the full list and the tapped index rather than a single
                // item, with "playList" as the last argument.
                StartActivityUttils.startPlayerActivity(mContext, dataList, position, totalCount, offset, content_id, "playList");

            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    //update interface
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Filled by ButterKnife.bind in the constructor; onBindViewHolder resizes the card and image
     * on every bind.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;
        @BindView(R.id.video_thumbnail_iv)
        protected SimpleDraweeView thumbnailImg;
        @BindView(R.id.title_tv)
        protected CustomTextView titleTxt;
        @BindView(R.id.duration_tv)
        protected CustomTextView duration_tv;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
