/*
 * Lists recommended content as full-width cards, and tapping a card opens the player with the
 * whole list under the "search" source tag. getItemViewType maps a null list entry to a progress
 * row, so a caller can show a loading spinner by putting null into the list. Load-more works like
 * the category adapter: a scroll listener calls the OnLoadMoreListener once at the end of the list
 * and then waits for setLoaded. That listener is added only when showLoader is true.
 */
package com.solrario.ott.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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

public class MoreRecommendedAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    private ArrayList<ContentHome> itemsList;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private RecyclerView recyclerView;
    private String offset;
    private String totalCount, content_id;
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public MoreRecommendedAdapter(Activity context, String content_id, String offset, String totalCount, ArrayList<ContentHome>
            items, RecyclerView recyclerView, boolean showLoader) {

        itemsList = items;
        mContext = context;
        this.recyclerView = recyclerView;
        this.offset = offset;
        this.totalCount = totalCount;
        this.content_id = content_id;
        // Home  Load More----------
        if (showLoader) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = recyclerView.getAdapter().getItemCount();
                    try {
                        // If the last child's position cannot be read, lastVisibleItem becomes 0
                        // below.
                        lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount
                                () - 1));
                    } catch (Exception e) {
                        Tracer.error("Error", "onScrolled: EXCEPTION " + e.getMessage());
                        lastVisibleItem = 0;
                    }
                    // With 10 entries, the check fires once the child at position 9 is the last
                    // laid out. The loading flag then blocks further calls until setLoaded.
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

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_ITEM rows use the content layout, and VIEW_PROG rows use the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.more_seperate_adapter_row, parent, false);
            return new SingleItemRowHolder(v);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Progress rows need no binding; only content rows are filled.
        if (holder instanceof SingleItemRowHolder) {
            ContentHome singleItem = itemsList.get(position);

            final SingleItemRowHolder mHolder = (SingleItemRowHolder) holder;

            mHolder.mTitle.setText(singleItem.title);
            //------Set duration--------------------------------------
            String duration = singleItem.duration;

            // Unlike the category adapter, "0" is not filtered out here. A value with fewer than
            // three parts (mm:ss or ss) is read with the missing leading parts as "00".
            if (duration != null && !duration.equals(null) && !TextUtils.isEmpty(duration)) {
                // Example: "2:30" splits into [00, 00, 2, 30], so hour is "00" and the label reads
                // "2:30" with the minute string. "0" gives hour "00", minute "00" and second "0",
                // shown as "00:0".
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
            //-----Default Width And Height---------------
            int widthScreen = ScreenUtils.getScreenWidth(mContext);
            // On a 1080 px screen, the thumbnail is 1080 x 607 (1080 * 9 / 16, rounded down).
            int heightScreen = widthScreen * 9 / 16;
            FrameLayout.LayoutParams lpfront = new FrameLayout.LayoutParams(widthScreen, heightScreen);
            mHolder.mImageView.setLayoutParams(lpfront);
            //--------Set Image-----------------------------------
            String imageUrl = ImageUtils.getFinalImageUrlThumbnail(singleItem);
            if (!TextUtils.isEmpty(imageUrl)) {
                // With an empty URL, the placeholder is shown instead of a recycled view's old image.
                mHolder.mImageView.setImageURI(imageUrl);
            } else {
                mHolder.mImageView.setImageResource(R.mipmap.place_holder);
            }

            mHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, so inserts or removals need a notify
                    // call that rebinds this row.
                    StartActivityUttils.startPlayerActivity(mContext, itemsList, position, totalCount, offset,
                            content_id, "search");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a progress row. The list must be non-null here, since this indexes
        // it directly.
        return itemsList.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Clears the loading flag so the scroll listener can call load-more again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected CustomTextView mTitle;

        protected TextView duration_tv;

        protected SimpleDraweeView mImageView;


        CardView cardView;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the load-more spinner, found by id without ButterKnife.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Returns the default display width in pixels from Display.getSize and prints it to standard
     * output.
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        System.out.println("=====screenWidth=========" + width);
        return width;
    }


}
