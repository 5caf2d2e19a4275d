/*
 * Lists live and upcoming channels as full-width 16:9 cards, each with a title, a formatted
 * publish date and a status label. It requests further pages when the list is scrolled to its end.
 * The scroll listener added in the constructor calls the OnLoadMoreListener and sets loading,
 * which blocks further requests until setLoaded is called. Tapping a card starts the player only
 * for items whose status is 1, passing the stream URLs, metadata and the notification flag given
 * to the constructor.
 */
package com.solrario.ott.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.solrario.ott.Utils.PlayerUtils;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.models.home.ContentHome;

import java.util.List;

public class LiveChannelAllAdapter extends RecyclerView.Adapter<LiveChannelAllAdapter.SingleItemRowHolder> {
    private List<ContentHome> liveList;
    private Activity mContext;
    private OnLoadMoreListener onLoadMoreListener;
    private int totalItemCount, lastVisibleItem;
    /**
     * isComingFromNotificaionClick is only passed on to the player; loading is set on each
     * load-more request and cleared by setLoaded.
     */
    private boolean loading, isComingFromNotificaionClick;

    public LiveChannelAllAdapter(Activity activity, List<ContentHome> livelList, RecyclerView recyclerView, boolean isComingFromNotificaionClick) {
        this.liveList = livelList;
        this.mContext = activity;
        this.isComingFromNotificaionClick = isComingFromNotificaionClick;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = recyclerView.getAdapter().getItemCount();

                try {
                    // Uses the adapter position of the last attached child, which may be only
                    // partly on screen, so the request can fire as soon as the final row appears.
                    // Example: with 20 items, a last child at position 19 gives 20 == 19 + 1.
                    lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                } catch (Exception e) {
                    // On any failure the position falls back to 0, so only a one-item list would
                    // then trigger a load.
                    Tracer.error("LiveChannelAllAdapter", "onScrolled: EXCEPTION " + e.getMessage());
                    lastVisibleItem = 0;
                }

                if (!loading && totalItemCount == lastVisibleItem + 1) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                        Tracer.error("LiveChannelAllAdapter :", "LiveLoadMore:calling");
                    }
                    loading = true;
                }
            }
        });
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.more_seperate_adapter_row, null);

        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder singleItemHolder, int position) {
        final ContentHome singleItem = liveList.get(position);
        singleItemHolder.titleTxt.setText(singleItem.title);
        String formattedDate = AppUtils.getFormattedDateAndTime(singleItem.publish_date);
        // Without a date the view is hidden, so a recycled row never keeps an older date.
        if (!TextUtils.isEmpty(formattedDate)) {
            singleItemHolder.tvDate.setText(formattedDate);
            singleItemHolder.tvDate.setVisibility(View.VISIBLE);
        } else {
            singleItemHolder.tvDate.setVisibility(View.GONE);
        }
        // Status 2 shows the upcoming label; every other status, including 1, shows the live
        // label.
        if (singleItem.status == 2) {
            singleItemHolder.tvStatus.setText(R.string.upcoming_txt);
            singleItemHolder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            singleItemHolder.tvStatus.setText(R.string.live_txt);
            singleItemHolder.tvStatus.setVisibility(View.VISIBLE);
        }
        int width = ScreenUtils.getScreenWidth(mContext);
        // Height is 16:9 of the full screen width, while the width matches the parent. Example: a
        // 1080px screen gives 1080 * 9 / 16 = 607.
        int height = width * 9 / 16;

        singleItemHolder.thumbnailImg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        String urlThumbnail = ImageUtils.getFinalImageUrlThumbnailFieldLogged(singleItem);
        if (!TextUtils.isEmpty(urlThumbnail)) {
            singleItemHolder.thumbnailImg.setImageURI(urlThumbnail);
        }

        // The position is read at bind time and captured, so the click uses that index into
        // liveList.
        final int itemPosition = singleItemHolder.getAdapterPosition();
        singleItemHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLivePlayerActivity(itemPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Called by the owner once the requested page has been added, which re-enables the scroll
     * trigger.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife fills the fields, and
     * tvStatus and tvDate may be left null when the layout lacks them.
     */
    static class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        protected CardView cardView;

        @BindView(R.id.content_icon)
        protected SimpleDraweeView thumbnailImg;

        @BindView(R.id.title_tv)
        protected TextView titleTxt;

        @Nullable
        @BindView(R.id.tv_content_status)
        CustomTextView tvStatus;

        @Nullable
        @BindView(R.id.tv_content_date)
        CustomTextView tvDate;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private void goToLivePlayerActivity(int position) {
        // Only status 1 starts playback; taps on upcoming (status 2) and other items are ignored.
        if (liveList.get(position).status == 1) {


            // The content type "LIVE" and the value 4 are the same on every call. The medium
            // thumbnail is sent when it is present and non-empty; otherwise an empty string is
            // sent.
            PlayerUtils.startPlayerActivity(mContext, liveList.get(position).url, liveList.get(position).id, liveList.get(position).title
                    , "LIVE", 4, (liveList.get(position).thumbnail != null && !TextUtils.isEmpty(liveList.get(position).thumbnail.medium)
                    ? liveList.get(position).thumbnail.medium : ""), liveList.get(position).des,
                    liveList.get(position).secureurl, isComingFromNotificaionClick);
        }
    }
}
