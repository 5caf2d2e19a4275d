/*
 * Shows a vertical list of ContentHome items as full-width cards, each with a 16:9 thumbnail, a
 * two-line title and a duration badge, and asks for more items as the user reaches the end. A
 * scroll listener registered in the constructor calls the OnLoadMoreListener once the last item is
 * completely visible. It then sets loading, so no further calls happen until the owner calls
 * setLoaded after appending data. Tapping a card opens the player with the whole list, the tapped
 * position and the paging values given to the constructor.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

public class HomeDisplayItemWithHeaderAdapter extends RecyclerView.Adapter<HomeDisplayItemWithHeaderAdapter.ItemViewHolder> {
    private ArrayList<ContentHome> displayCategoryList;
    private Activity mContext;
    /**
     * Paging values that are passed unchanged to the player on click; this adapter never reads or
     * updates them itself.
     */
    private String totalCount, offset, cat_id;
    private int totalItemCount, lastVisibleItem;
    /**
     * True from the moment a load-more is requested until setLoaded is called; it is set even when
     * no listener is attached.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public HomeDisplayItemWithHeaderAdapter(Activity mContext, ArrayList<ContentHome> displayCategoryList, RecyclerView recyclerView, String offset, String totalCount, String cat_id) {
        this.mContext = mContext;
        this.offset = offset;
        this.totalCount = totalCount;
        this.cat_id = cat_id;
        this.displayCategoryList = displayCategoryList;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 items, a last completely visible position of 9 gives 10 == 9 +
                // 1 and requests more; any earlier position does nothing.
                totalItemCount = recyclerView.getAdapter().getItemCount();
                try {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                } catch (Exception e) {
                    Tracer.error("Error", "onScrolled: EXCEPTION " + e.getMessage());
                    lastVisibleItem = 0;
                }
                if (!loading && totalItemCount == lastVisibleItem + 1) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    loading = true;
                }
            }
        });
    }


    @Override
    public HomeDisplayItemWithHeaderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_all_adapter_row_full_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HomeDisplayItemWithHeaderAdapter.ItemViewHolder itemViewHolder, final int position) {
        // 20dp converted to pixels; both the card and the thumbnail are the screen width minus
        // this. Example: a 1080px screen at density 3 gives padding 60, width 1020 and height 1020
        // * 9 / 16 = 573.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        //adjusting margins in card dynamically
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(mContext) - padding, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemViewHolder.cardView.setLayoutParams(layoutParams);

        final ContentHome singleItem = displayCategoryList.get(position);
        itemViewHolder.titleTxt.setText(singleItem.title);
        itemViewHolder.titleTxt.setLines(2);
        itemViewHolder.titleTxt.setIncludeFontPadding(false);
        int width = ScreenUtils.getScreenWidth(mContext) - padding;
        int height = width * 9 / 16;


        itemViewHolder.thumbnailImg.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        String urlThumbnail = ImageUtils.getFinalImageUrlThumbnail(singleItem);
        // An empty URL shows the placeholder, so a recycled holder never keeps the previous image.
        if (!TextUtils.isEmpty(urlThumbnail)) {
            Tracer.info("Debugging now::::::",singleItem.title +"  ====> "+ urlThumbnail);
            itemViewHolder.thumbnailImg.setImageURI(urlThumbnail);
        } else {
            itemViewHolder.thumbnailImg.setImageResource(R.mipmap.place_holder);
        }
        itemViewHolder.getAdapterPosition();
        itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index bound here, so the player receives the list index this
                // card showed at bind time.
                StartActivityUttils.startPlayerActivity(mContext, displayCategoryList, position, totalCount, offset, cat_id, "playList");
            }
        });

        try {
            String duration = singleItem.duration;
            // Expects "hh:mm:ss"; a shorter value (mm:ss or ss) has its missing leading parts
            // read as "00".
            if (duration != null && !duration.equals(null) && !TextUtils.isEmpty(duration)) {
                // duration is formatted as hh:mm:ss
                String[] time = ("00:00:" + duration).split(":");

                // Prefixing "00:00:" lets values of up to three parts still yield three trailing
                // parts. Example: "05:30" splits to 00,00,05,30 and shows 05:30 with the minute
                // label. "01:20:05" keeps 01,20,05 and shows 01:20 with the hours label, dropping
                // the seconds.
                String h = time[time.length - 3];
                String m = time[time.length - 2];
                String s = time[time.length - 1];
                itemViewHolder.duration_tv.setVisibility(View.VISIBLE);
                if (h.equals("00")) {
                    itemViewHolder.duration_tv.setText(m + ":" + s + " " + mContext.getResources().getString(R.string.minute));
                } else {
                    itemViewHolder.duration_tv.setText(h + ":" + m + " " + mContext.getResources().getString(R.string.hours));
                }
            } else {
                itemViewHolder.duration_tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return displayCategoryList.size();
    }


    /**
     * Must be called by the owner after new items are added; until then, scrolling never requests
     * another page.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinding class, so field names
     * and ids must match the ones used there.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;

        @BindView(R.id.video_thumbnail_iv)
        protected SimpleDraweeView thumbnailImg;

        @BindView(R.id.duration_tv)
        protected TextView duration_tv;

        @BindView(R.id.title_tv)
        protected TextView titleTxt;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
