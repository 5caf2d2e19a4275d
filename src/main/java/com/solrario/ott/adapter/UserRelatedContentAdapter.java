/*
 * Lists a user's content items in a RecyclerView, where a null list entry stands for a load-more
 * progress row, and can ask for more items when the last row comes into view. The scroll listener
 * calls onLoadMoreListener and sets loading once the last laid-out child is the final adapter
 * position. The caller must call setLoaded after new items arrive before another request can fire.
 * Tapping a row opens the player with the whole list and that row's position, and tapping the
 * cross asks the fragment to remove the item.
 */
package com.solrario.ott.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.fragment.UserRelatedContentFragment;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

public class UserRelatedContentAdapter extends RecyclerView.Adapter {
    /**
     * These two values are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * True from the moment a load-more request fires until setLoaded is called; it blocks repeated
     * requests while scrolling.
     */
    private boolean loading;
    private ArrayList<ContentHome> favoriteArraylist;
    private UserRelatedContentFragment userRelatedContentFragment;
    private Activity mContext;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;

    public UserRelatedContentAdapter(UserRelatedContentFragment userRelatedContentFragment,
                                     ArrayList<ContentHome> favoriteArraylist,
                                     RecyclerView recyclerView, boolean isLoadMore) {
        this.userRelatedContentFragment = userRelatedContentFragment;
        this.favoriteArraylist = favoriteArraylist;
        this.mContext = userRelatedContentFragment.getActivity();
        this.recyclerView = recyclerView;
        // The scroll listener is attached only when isLoadMore is true; otherwise
        // onLoadMoreListener is never called.
        if (isLoadMore) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = recyclerView.getAdapter().getItemCount();
                    try {
                        // The last attached child is used, not the last fully visible one. If
                        // anything throws, lastVisibleItem becomes 0, which can trigger a load
                        // only when the adapter holds exactly one item.
                        lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    } catch (Exception e) {
                        Tracer.error("Error", "onScrolled: EXCEPTION " + e.getMessage());
                        lastVisibleItem = 0;
                    }
                    // For example, with 20 items the request fires when the last child's position
                    // is 19. loading is set even when no listener is registered.
                    if (!loading && totalItemCount == (lastVisibleItem + 1)) {
                        if (onLoadMoreListener != null)
                            onLoadMoreListener.onLoadMore();
                        loading = true;
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // viewType 1 gives a content row, 0 gives a progress row; any other value returns null.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_related_content_row, parent, false);
            return new SingleItemRowHolder(v);
        } else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_progress_item, parent, false);
            return new ProgressViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress rows need no data, so only content rows are filled.
        if (holder instanceof SingleItemRowHolder) {
            final ContentHome favoriteContent = favoriteArraylist.get(position);
            final SingleItemRowHolder singleItemRowHolder = (SingleItemRowHolder) holder;
            singleItemRowHolder.mTitle.setText(favoriteContent.title);
            String imageUrl = ImageUtils.getFinalImageUrlThumbnail(favoriteContent);
            // The image is set only when a URL is found; otherwise the reused view keeps whatever
            // it last showed.
            if (!TextUtils.isEmpty(imageUrl)) {
                singleItemRowHolder.mImageView.setImageURI(imageUrl);
            }

            singleItemRowHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, and the player
                    // receives the whole list along with it.
                    StartActivityUttils.startPlayerActivity(mContext, favoriteArraylist, position, "", "", "", "favorite");
                }
            });


            singleItemRowHolder.crossImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userRelatedContentFragment != null) {
                        // The fragment gets both the position and the content id; the removal
                        // itself happens there.
                        userRelatedContentFragment.removeItemFromFavourite(position, favoriteContent.id);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (favoriteArraylist == null) ? 0 : favoriteArraylist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder for the progress row shown while more items load.
        return favoriteArraylist.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Re-enables load-more requests; the caller should call it once the newly loaded items are in
     * place.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        protected TextView mTitle;
        @BindView(R.id.video_thumbnail_iv)
        protected SimpleDraweeView mImageView;
        @BindView(R.id.card_view)
        protected RelativeLayout card_view;
        @BindView(R.id.cross_imageview)
        ImageView crossImageView;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Returns the default display's width in pixels from Display.getSize and also prints it to
     * standard output.
     */
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        System.out.println("=====screenWidth=========" + width);
        return width;
    }

    /**
     * Holds the spinner row inflated for null list entries; it is not bound to any data.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
