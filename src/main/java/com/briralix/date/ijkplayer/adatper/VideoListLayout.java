/*
 * Builds its views in code: a vertical RecyclerView that PagerSnapHelper snaps one page at a time,
 * with a back label over the top-left corner. setActivity and setOnActionListener must be called
 * before start, because start reads the activity's intent and the handlers call the listener
 * directly. start installs an adapter that gives each URL its own VideoView and plays position 0
 * after layout. Each time a scroll settles, play starts the fully visible page and pauses the
 * others.
 */
package com.briralix.date.ijkplayer.adatper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen, page-by-page list of the videos in the host activity's "videoUrls" extra. The
 * video on screen plays; its end calls onDismiss, the back word calls onBack.
 */
public class VideoListLayout extends FrameLayout {
    private Activity activity;
    private OnActionListener onActionListener;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private List<String> videoUrls = new ArrayList<>();

    public VideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // The list is added first so that the back label, added next, draws above it.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(32, 32, 32, 32);
        back.setOnClickListener(v -> onActionListener.onBack());
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no page
                    // is fully visible. In that case no child matches and every video pauses.
                    play(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void start() {
        List<String> urls = activity.getIntent().getStringArrayListExtra("videoUrls");
        // Without the extra, the list keeps its earlier contents, which are empty on the first
        // call.
        if (urls != null) {
            videoUrls = urls;
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                VideoView videoView = new VideoView(parent.getContext());
                // Once the list has been measured, each page takes its height, so one video fills
                // the screen. Before that, MATCH_PARENT is used.
                videoView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, parent.getHeight() > 0 ? parent.getHeight() : LayoutParams.MATCH_PARENT));
                // Any video that finishes calls onDismiss, not just the one on the last page.
                videoView.setOnCompletionListener(mp -> onActionListener.onDismiss());
                return new RecyclerView.ViewHolder(videoView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((VideoView) holder.itemView).setVideoPath(videoUrls.get(position));
            }

            @Override
            public int getItemCount() {
                return videoUrls.size();
            }
        });
        // Posting waits until the list has laid out its children, since play only visits attached
        // children and would find none before layout.
        recyclerView.post(() -> play(0));
    }

    private void play(int position) {
        // Only attached views are visited. For example, with pages 0 and 1 attached and position
        // 1, page 1 starts and page 0 pauses.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            VideoView videoView = (VideoView) recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(videoView) == position) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }

    public interface OnActionListener {
        void onBack();

        void onDismiss();
    }
}
