/*
 * Holds the playlist with null rows filtered out and the index of the item playing. playContent
 * moves that index, rebuilds the related list and prepares the same player view again, and the
 * player's callbacks (ready, next video, controller visibility) come back to this activity. The
 * flags isPlayerPrepared and isVideoPlaying make onPause and onResume touch the player only once
 * it has been prepared. When onConfigurationChanged is delivered, the player view is resized and
 * the new configuration is passed to the player. The "user_play_content" preference is true from
 * onCreate until onDestroy.
 */
package com.solrario.ott.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.models.home.ContentHome;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The VOD player: plays playlist[index] (extras from StartActivityUttils.startPlayerActivity) in
 * the SolraRioPlayer view and lists the playlist's other items below it; a tapped item plays here
 * in place of the current one. The views are bound by VideoPlayerActivity_ViewBinding.
 */
public class VideoPlayerActivity extends AppCompatActivity implements SolraRioPlayer.SolraRioPlayerListner {

    private static final String TAG = "VideoPlayerActivity";

    Toolbar toolbar;
    TextView castingInfoTV;
    SolraRioPlayer solraRioPlayer;
    RecyclerView recyclerView;
    ProgressBar progressBarTop;
    ProgressBar progressBarBottom;
    LinearLayout releatedItemContainer;

    private SharedPreference sharedPreference;
    private ArrayList<ContentHome> playlist = new ArrayList<>();
    private int index;
    private String fromWhere, totalCount, offset, parentId;
    private boolean isPlayerPrepared;
    private boolean isVideoPlaying;
    private RelatedItemAdapter relatedItemAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The view fields above stay null until this bind, so it must come before any use of them
        // below.
        ButterKnife.bind(this);
        sharedPreference = new SharedPreference();
        sharedPreference.setPreferenceBoolean(this, "user_play_content", true);

        Intent intent = getIntent();
        // Unchecked cast: the extra is expected to be a serialized ArrayList of ContentHome; a
        // missing extra leaves list null and the playlist empty.
        ArrayList<ContentHome> list = (ArrayList<ContentHome>) intent.getSerializableExtra("playlist");
        if (list != null) {
            // Load-more rows of the calling lists are null entries; they are not content.
            for (ContentHome contentHome : list) {
                if (contentHome != null) {
                    playlist.add(contentHome);
                }
            }
        }
        index = intent.getIntExtra("index", 0);
        // Maps the caller's index into the filtered playlist: with list [A, null, B] and index 2,
        // B sits at 1 in [A, B]. If index points at a null row, it is left unchanged and only the
        // range check below limits it.
        if (list != null && index < list.size() && list.get(index) != null) {
            index = playlist.indexOf(list.get(index));
        }
        // An out-of-range index falls back to the first item, e.g. index 5 in a 3-item playlist
        // plays item 0.
        if (index < 0 || index >= playlist.size()) {
            index = 0;
        }
        fromWhere = intent.getStringExtra("from_where");
        totalCount = intent.getStringExtra("total_count");
        offset = intent.getStringExtra("offset");
        parentId = intent.getStringExtra("parentId");
        Tracer.error(TAG, "onCreate: from " + fromWhere + ", index " + index + " of " + playlist.size()
                + ", total " + totalCount + ", offset " + offset + ", parent " + parentId
                + ", condition " + intent.getStringExtra("condition"));

        setupActionBar();
        // Sized for the current orientation before anything plays.
        setPlayerSize(getResources().getConfiguration().orientation);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        relatedItemAdapter = new RelatedItemAdapter();
        recyclerView.setAdapter(relatedItemAdapter);
        progressBarBottom.setVisibility(View.GONE);

        // With nothing to play, the player is never prepared, so both flags stay false and onPause
        // and onResume leave it alone.
        if (playlist.isEmpty()) {
            progressBarTop.setVisibility(View.GONE);
            releatedItemContainer.setVisibility(View.GONE);
            return;
        }
        playContent(index);
    }

    private void setupActionBar() {
        toolbar.setTitle("");
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Portrait: full width, 16:9 plus room for the control bar; landscape: the whole screen, with
     * the related list hidden.
     */
    private void setPlayerSize(int orientation) {
        ViewGroup.LayoutParams params = solraRioPlayer.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            releatedItemContainer.setVisibility(View.GONE);
        } else {
            int width = ScreenUtils.getScreenWidth(this);
            params.width = width;
            // A 1080-pixel-wide screen gives 50 + 9720 / 16 = 50 + 607 = 657 pixels, since integer
            // division drops the .5.
            params.height = 50 + (width * 9) / 16;
            // With one item or fewer, the list's visibility is left as it was.
            if (playlist.size() > 1) {
                releatedItemContainer.setVisibility(View.VISIBLE);
            }
        }
        solraRioPlayer.setLayoutParams(params);
    }

    /**
     * Plays the playlist item at position and lists the others.
     */
    private void playContent(int position) {
        // Set first, because setRelatedItems leaves out the item at index.
        index = position;
        ContentHome content = playlist.get(index);
        getSupportActionBar().setTitle(TextUtils.isEmpty(content.title) ? "" : content.title);
        relatedItemAdapter.setRelatedItems();
        releatedItemContainer.setVisibility(relatedItemAdapter.getItemCount() > 0
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                ? View.VISIBLE : View.GONE);

        // Reset before preparing, so lifecycle calls made while the new item loads do not pause or
        // resume the player.
        isPlayerPrepared = false;
        isVideoPlaying = false;
        progressBarTop.setVisibility(View.VISIBLE);
        solraRioPlayer.setContentType(SolraRioPlayer.ContentType.VOD);
        solraRioPlayer.setContentFilePath(content.url);
        // The listener is registered before preparePlayer, so onPlayerReady is delivered to this
        // activity.
        solraRioPlayer.setSolraRioPlayerListner(this);
        solraRioPlayer.preparePlayer();
    }

    @Override
    public void onPlayerReady(String contentPlayed) {
        Tracer.error(TAG, "onPlayerReady: " + contentPlayed);
        progressBarTop.setVisibility(View.GONE);
        isPlayerPrepared = true;
        isVideoPlaying = true;
        solraRioPlayer.start(true);
    }

    @Override
    public void onPlayNextVideo() {
        // At the last item nothing plays next; the playlist does not wrap around.
        if (index + 1 < playlist.size()) {
            playContent(index + 1);
        }
    }

    @Override
    public void onPlayClick() {
    }

    @Override
    public void onControllerVisibilityChanges(int visibility) {
        // Any visibility other than VISIBLE, including INVISIBLE, hides the toolbar completely.
        toolbar.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setPlayerSize(newConfig.orientation);
        solraRioPlayer.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isVideoPlaying is cleared here so that onResume knows to resume.
        if (isPlayerPrepared && isVideoPlaying) {
            solraRioPlayer.pause();
            isVideoPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate, isPlayerPrepared is still false, so the first onResume does
        // nothing and onPlayerReady starts playback.
        if (isPlayerPrepared && !isVideoPlaying) {
            solraRioPlayer.resume();
            isVideoPlaying = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before release, so it is reset even if release throws; such an
        // exception is only logged.
        sharedPreference.setPreferenceBoolean(this, "user_play_content", false);
        try {
            solraRioPlayer.release();
        } catch (Exception e) {
            Tracer.error(TAG, "onDestroy: " + e.getMessage());
        }
    }

    /**
     * The playlist without the item playing now; a tap plays the tapped item.
     */
    private class RelatedItemAdapter extends RecyclerView.Adapter<RelatedItemAdapter.ItemHolder> {
        // Playlist positions of the listed items.
        private final List<Integer> positions = new ArrayList<>();

        /**
         * For a 4-item playlist playing index 1, positions becomes [0, 2, 3].
         */
        void setRelatedItems() {
            positions.clear();
            for (int i = 0; i < playlist.size(); i++) {
                if (i != index) {
                    positions.add(i);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_player_related_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Turns the adapter row into its playlist position, which the click below plays.
            final int playlistPosition = positions.get(position);
            ContentHome content = playlist.get(playlistPosition);
            holder.title.setText(content.title);
            String imageUrl = ImageUtils.getFinalImageUrlThumbnail(content);
            if (!TextUtils.isEmpty(imageUrl)) {
                holder.thumbnail.setImageURI(imageUrl);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playContent(playlistPosition);
                    // The list is rebuilt around the new item, so it scrolls back to the top.
                    recyclerView.scrollToPosition(0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return positions.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final SimpleDraweeView thumbnail;
            final TextView title;

            ItemHolder(View view) {
                super(view);
                thumbnail = (SimpleDraweeView) view.findViewById(R.id.related_item_thumbnail);
                title = (TextView) view.findViewById(R.id.related_item_title);
            }
        }
    }

    /**
     * One group of the player's track menu (quality, audio or subtitles): its header, its
     * choices, the chosen one and which player selection it sets (typeOfSelection 0 quality,
     * 1 audio, 2 subtitles).
     */
    public static class PlayerSelection {
        public String header;
        public int typeOfSelection;
        public int selectedItemPosition;
        public List<String> listChildData;
    }
}
