/*
 * Lists category content as full-width 16:9 cards with a title, a duration label and a thumbnail.
 * Tapping a card opens the player with the whole list. A scroll listener added in the constructor
 * drives paging. When the last laid-out child is the final item and no load is pending, it calls
 * the OnLoadMoreListener and sets loading. Loading stays set until the caller calls setLoaded
 * after appending items. The offset, total count and content id given at construction go unchanged
 * to the player.
 */
package com.solrario.ott.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public class MoreHomeDisplayCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private RecyclerView recyclerView;
    private ArrayList<ContentHome> itemsList;
    private String thumbUrl;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private String offset;
    private String totalCount, content_id;

    public MoreHomeDisplayCategoryAdapter(Context context, String content_id, String offset, String totalCount,
                                          ArrayList<ContentHome> items, RecyclerView recyclerView) {
        itemsList = items;
        mContext = context;
        this.recyclerView = recyclerView;
        this.offset = offset;
        this.totalCount = totalCount;
        this.content_id = content_id;
        // Home  Load More----------
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The count is read from the RecyclerView's current adapter on every scroll event,
                // so appended items are picked up.
                totalItemCount = recyclerView.getAdapter().getItemCount();
                try {
                    // If this lookup throws, lastVisibleItem falls back to 0, which can only match
                    // a one-item list.
                    lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                } catch (Exception e) {
                    Tracer.error("Error", "onScrolled: EXCEPTION " + e.getMessage());
                    lastVisibleItem = 0;
                }
                // With 20 items, the check fires when the child at adapter position 19 is the last
                // laid out (20 == 19 + 1). Loading is set even with no listener registered, so
                // paging stays off until setLoaded.
                if (!loading && totalItemCount == (lastVisibleItem + 1)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    loading = true;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params without attaching the row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_seperate_adapter_row, parent, false);
        return new SingleItemRowHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHome singleItem = itemsList.get(position);
        // The cast assumes every row uses SingleItemRowHolder, the only type created above.
        SingleItemRowHolder mHolder = (SingleItemRowHolder) holder;
        mHolder.mTitle.setText(singleItem.title);
        String imageUrl = ImageUtils.getFinalImageUrlThumbnail(singleItem);
        if (!TextUtils.isEmpty(imageUrl)) {
            // thumbUrl is an adapter field, so it is cleared for an item with no image, which
            // then never shows the previous bound item's URL.
            thumbUrl = imageUrl;
        } else {
            thumbUrl = null;
        }
        //-----Default Width And Height---------------
        int widthScreen = ScreenUtils.getScreenWidth(mContext);
        // Full-width 16:9 thumbnail: on a 1080 px screen, 1080 * 9 / 16 = 607.
        int heightScreen = widthScreen * 9 / 16;
        FrameLayout.LayoutParams lpfront = new FrameLayout.LayoutParams(widthScreen, heightScreen);
        mHolder.mImageView.setLayoutParams(lpfront);
        //---set content duration
        try {
            String duration = singleItem.duration;

            // "0" hides the duration; any other value is "hh:mm:ss", with the missing leading parts
            // of a shorter value (mm:ss or ss) read as "00".
            if (duration != null && !duration.equals(null) && !TextUtils.isEmpty(duration) && !duration.equals("0")) {
                // Example: "1:05:30" becomes "00:00:1:05:30", which splits into five parts, so
                // hour is "1", minute "05" and second "30". Only the exact text "00" counts as no
                // hours, so this shows "1:05" with the hours string and drops the seconds.
                String[] separated = ("00:00:" + duration).split(":");
                String hour = separated[separated.length - 3];
                String minut = separated[separated.length - 2];
                String second = separated[separated.length - 1];
                ((SingleItemRowHolder) holder).duration_tv.setVisibility(View.VISIBLE);
                //-----------Check Hours---------------------
                if (hour.equals("00")) {
                    ((SingleItemRowHolder) holder).duration_tv.setText(minut + ":" + second + " " + mContext.getResources()
                            .getString(R.string.minute));
                } else {
                    ((SingleItemRowHolder) holder).duration_tv.setText(hour + ":" + minut + " " + mContext.getResources()
                            .getString(R.string.hours));
                }
            } else {
                ((SingleItemRowHolder) holder).duration_tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the image and click listener below are still set.
            e.printStackTrace();
        }

        //--------Set Image-----------------------------------
        if (thumbUrl != null && !thumbUrl.equals(null) && !thumbUrl.equals("")) {
            mHolder.mImageView.setImageURI(thumbUrl);

        } else {
            mHolder.mImageView.setImageResource(R.mipmap.place_holder);
        }

        // The position is captured at this bind, so list changes need a notify call that rebinds,
        // or the player gets an old index.
        mHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list with the "playList" source tag.
                StartActivityUttils.startPlayerActivity(mContext, itemsList, position, totalCount, offset,
                        content_id, "playList");
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Must be called after each load-more finishes, or the scroll check never calls the listener
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Row holder whose fields are filled by ButterKnife in the constructor.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView duration_tv;

        protected CustomTextView mTitle;

        protected SimpleDraweeView mImageView;

        CardView cardView;


        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
