/*
 * Feeds a vertical list in which each row shows one VideoMain category with its own inner content
 * list. When contentFeatureList is not empty, one banner row comes first. The adapter fills
 * neither kind of row itself: it hands each row's views and data to VodAdapterActionListener,
 * which sets up the banner and the inner lists. A scroll listener added in the constructor calls
 * OnLoadMoreListener once the last row is fully visible. The loading flag then blocks repeated
 * calls until the owner calls setLoaded.
 */
package com.solrario.ott.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.activity.MoreActivity;
import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.listeners.VodAdapterActionListener;
import com.solrario.ott.models.CategoryVod.VideoMain;
import com.solrario.ott.models.home.ContentHome;

import java.util.List;

/**
 * Class: VideoCategoryContentAdapter
 */
public class VideoCategoryContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * SLIDER_TYPE also serves as the banner's position, because getItemViewType compares the
     * position against it, so the banner can only sit at index 0.
     */
    private final int SLIDER_TYPE = 0;
    private final int CONTENT_TYPE = 1;

    private Context mContext;

    private List<VideoMain> videoMainList;
    private List<ContentHome> contentFeatureList;

    private VodAdapterActionListener vodAdapterActionListener;

    /**
     * Set to true when a load-more call is made and back to false only by setLoaded. While it is
     * true, reaching the end of the list starts no new load.
     */
    private boolean loading;

    /**
     * Rewritten on every scroll event, and only the scroll listener reads them.
     */
    private int totalItemCount, lastVisibleItem;

    private OnLoadMoreListener onLoadMoreListener;

    public VideoCategoryContentAdapter(Context context, List<VideoMain> videoMainList, RecyclerView mRecyclerView,
                                       VodAdapterActionListener vodAdapterActionListener, List<ContentHome> contentFeatureList) {
        this.mContext = context;
        this.videoMainList = videoMainList;
        this.vodAdapterActionListener = vodAdapterActionListener;
        this.contentFeatureList = contentFeatureList;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 10 rows and the tenth fully visible, lastVisibleItem is 9. Since 9
                // + 1 equals 10, onLoadMore is called once, and loading keeps it from firing again
                // on the next scroll events.
                totalItemCount = recyclerView.getAdapter().getItemCount();
                try {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                } catch (Exception e) {
                    Tracer.error("video_Error", "onScrolled: EXCEPTION " + e.getMessage());
                    lastVisibleItem = 0;
                }
                //checking if more items available
                if (!loading && totalItemCount == (lastVisibleItem + 1)) {
                    // Without a registered listener, loading stays false, so a scroll after
                    // setOnLoadMoreListener can still trigger the first load.
                    if (onLoadMoreListener != null) {
                        loading = true;
                        onLoadMoreListener.onLoadMore();
                        Tracer.error("video :", "videoLoadMore:calling");
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == SLIDER_TYPE) {
            // Banner rows inflate from the parent's context, while content rows below use the
            // context given to the constructor.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_view, parent, false);
            return new SliderViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.video_category_item_with_recyclerview_row, parent, false);
            return new SingleItemRowHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == SLIDER_TYPE) {
            SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
            // The banner row takes no data from this adapter; its card, pager, indicator and
            // heading are passed to the listener to fill.
            vodAdapterActionListener.onSetFeatureBanner(sliderViewHolder.cardView, sliderViewHolder.viewPager,
                    sliderViewHolder.circleIndicator, sliderViewHolder.tvHeading);
        } else {
            final SingleItemRowHolder singleItemRowHolder = (SingleItemRowHolder) holder;


            Tracer.error("content adapter1 ====", ""+videoMainList.size());
            VideoMain videoMain;
            // With a banner at position 0, every content row sits one place after its category, so
            // the index is shifted back. For example, with 3 categories and a banner, position 2
            // shows videoMainList.get(1).
            if (contentFeatureList.size() > 0)
                videoMain = videoMainList.get(position - 1);
            else
                videoMain = videoMainList.get(position);
            Tracer.error("content adapter2 ====", ""+videoMainList.size());

            // A missing or empty title leaves the text view as it was.
            if (videoMain != null && !TextUtils.isEmpty(videoMain.title)) {
                singleItemRowHolder.tvTitle.setText(videoMain.title);
            }

            // The inner list, its progress bar, the category's contents and its id go to the
            // listener, which builds the inner content list for this row.
            vodAdapterActionListener.onSetContentInContentRecyclerView(singleItemRowHolder.contentRecyclerView,
                    singleItemRowHolder.loadMoreProgressBar, videoMain.contentArrayList, videoMain.id);
            singleItemRowHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title only acts when the category has child categories, and then
                    // the whole VideoMain is passed on.
                    if (videoMain.children != null && videoMain.children.size() > 0)
                        vodAdapterActionListener.onGetChildList(videoMain);
                }
            });
            singleItemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MoreActivity for this category, passing more_data_tag set to 3 along
                    // with the category's title and id.
                    Intent intent = new Intent(mContext, MoreActivity.class);
                    intent.putExtra("more_data_tag", 3);
                    intent.putExtra("catName", videoMain.title);
                    intent.putExtra("cat_id", videoMain.id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row accounts for the banner. For example, 3 categories give 4 rows with
        // feature content and 3 rows without.
        if (contentFeatureList.size() > 0) {
            return videoMainList.size() + 1;
        } else {
            return videoMainList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (contentFeatureList.size() > 0) {
            if (position == SLIDER_TYPE) {
                return SLIDER_TYPE;
            } else {
                return CONTENT_TYPE;
            }
        } else {
            return CONTENT_TYPE;
        }
    }

    /**
     * The owner must call this once a load-more request has finished; otherwise loading stays true
     * and the scroll listener never asks for more again.
     */
    public void setLoaded() {
        loading = false;
    }

    //update interface
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Filled by ButterKnife.bind in the constructor, which looks up each annotated id in the
     * inflated banner layout.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.slider_viewpager)
        ViewPager viewPager;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.tvHeading)
        CustomTextView tvHeading;
        @BindView(R.id.indicator)
        CirclePageIndicator circleIndicator;


        public SliderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one category row: its header, its inner content list with a progress bar for more
     * items, the title text and the more button.
     */
    class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_row_ll_title)
        LinearLayout llTitleHeader;

        @BindView(R.id.recycler_view_list)
        protected RecyclerView contentRecyclerView;

        @BindView(R.id.header_name)
        protected TextView tvTitle;

        @BindView(R.id.load_more_progress_bar)
        ProgressBar loadMoreProgressBar;

        @BindView(R.id.more_btn)
        TextView btnMore;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
