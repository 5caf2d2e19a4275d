/*
 * Shows live channel items as cards in a RecyclerView. Each card is half the screen width less a
 * 10 dp margin, with a 16:9 thumbnail, a title, a formatted publish date and a status label. Rows
 * are inflated from home_live_content_adapter_row, and ButterKnife binds their views into the
 * holder through the view binding class. Tapping a card passes the item's fields to the
 * PlayLiveVideoListener given at construction. The item list is kept by reference, so its order
 * must match what the RecyclerView was last told.
 */
package com.solrario.ott.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.listeners.PlayLiveVideoListener;
import com.solrario.ott.models.home.ContentHome;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveHomeChannelAdapter extends RecyclerView.Adapter<LiveHomeChannelAdapter.SingleItemRowHolder> {

    private Context mContext;
    private Calendar calendar;
    private Date date, currentTime;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<ContentHome> liveList;
    private PlayLiveVideoListener playLiveVideoListener;

    public LiveHomeChannelAdapter(Context context, List<ContentHome> items, RecyclerView recyclerView, PlayLiveVideoListener
            playLiveVideoListener) {
        this.liveList = items;
        this.mContext = context;
        this.playLiveVideoListener = playLiveVideoListener;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each new row gets a holder whose constructor binds its views.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_live_content_adapter_row, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int position) {

        // The position indexes liveList directly, so the list must not change without a matching
        // notify call.
        final ContentHome live = liveList.get(position);
        //--------Live adapters CardView Width Set----------------------
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
                .getDisplayMetrics());
        // The margin is 10 dp converted to pixels for the current density. On a 1080 px screen at
        // density 3, margin is 30 and width is 1080 / 2 - 30 = 510.
        int width = ScreenUtils.getScreenWidth(mContext) / 2 - (margin);
        holder.cardView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));

        //------------Image Height Set-------------------------------------
        int widthScreen = ScreenUtils.getScreenWidth(mContext)/2 - (margin);
        // Integer math keeps a 16:9 ratio rounded down: 510 * 9 / 16 = 286.
        int heightScreen = widthScreen * 9 / 16;
        Tracer.error("***WIDTH-LIVE***", widthScreen + "");
        Tracer.error("***HEIGHT-LIVE***", heightScreen + "");

        // The width fills the card sized above, and the height is fixed to the 16:9 value.
        FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightScreen);
        holder.thumbnailImg.setLayoutParams(lpView);
        holder.titleTxt.setText(live.title);
        if (!TextUtils.isEmpty(ImageUtils.getFinalImageUrlThumbnailFieldLogged(live))) {
            // The URL helper is called twice; when it returns empty, the placeholder is shown.
            holder.thumbnailImg.setImageURI(ImageUtils.getFinalImageUrlThumbnailFieldLogged(live));
        } else {
            holder.thumbnailImg.setImageResource(R.mipmap.place_holder);
        }
        Tracer.error("###DATE###", "###PublishDate####" + live.publish_date);
        // An empty result hides the date view, so a recycled row never keeps another item's date.
        String resultPublishDate = AppUtils.getFormattedDateAndTime(live.publish_date);
        if (!TextUtils.isEmpty(resultPublishDate)) {
            holder.tvDate.setText(resultPublishDate);
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }

        // Only status 2 shows the upcoming label; every other value shows the live label. Both
        // branches set visibility.
        if (live.status == 2) {
            holder.tvStatus.setText(R.string.upcoming_txt);
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setText(R.string.live_txt);
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

        // The listener captures this item and replaces any earlier one on a recycled card. It
        // passes the URL from getFinalImageUrlThumbnail, not the one used for display above.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playLiveVideoListener.listVIewClickOnLiveAdapter(live.url, live.title,
                        live.des, live.publish_date, live.current_date,
                        ImageUtils.getFinalImageUrlThumbnail(live), live.id, live.status, live.secureurl);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list with no null check, so that list must be non-null.
        return liveList.size();
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds one row's views. The fields are filled by ButterKnife.bind in the constructor, so they
     * cannot be private.
     */
    static class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected CardView cardView;

        protected SimpleDraweeView thumbnailImg;

        protected CustomTextView titleTxt;

        CustomTextView tvStatus;

        CustomTextView tvDate;

        FrameLayout viewHolderVideo;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
