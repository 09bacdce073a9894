/*
 * Plays one video from a list that the subclass supplies, with a title bar, play/pause button,
 * seek bar and time labels laid over it. initView takes the list entry at the intent's position,
 * shows its name and stores its file URI. onResume then gives that URI to the VideoView.
 * onPrepared fills in the duration, starts a once-a-second progress updater and schedules the
 * title and play/pause panes to slide away after three seconds. Taps, seeks and play/pause use one
 * shared Handler to reschedule or cancel these posted tasks. Pausing, completion and destroy
 * remove all of them, and a playback error ends the activity.
 */
package com.sellelia.filelock.activity.base;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellelia.applock.R;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.ui.Animations;
import com.sellelia.common.ui.DensityUtils;
import com.sellelia.filelock.encoding.Base64Cipher;
import com.sellelia.filelock.folder.model.FileItem;

import org.guru.openapi.EventLogger;

import java.io.File;
import java.util.List;

public abstract class BaseVideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.video_view) VideoView videoView;
    @BindView(R.id.m_play_video_back) ImageView mPlayVideoBack;
    @BindView(R.id.m_play_video_title) TextView mPlayVideoTitle;
    @BindView(R.id.m_play_or_pause) ImageView mPlayOrPause;
    @BindView(R.id.m_play_process_time) TextView mPlayProcessTime;
    @BindView(R.id.m_play_seek_bar) SeekBar mPlaySeekBar;
    @BindView(R.id.m_play_total_time) TextView mPlayTotalTime;
    @BindView(R.id.m_relative_play_pause) RelativeLayout mRelativePlayPause;
    @BindView(R.id.m_relative_play_title) RelativeLayout mRelativePlayTitle;
    @BindView(R.id.m_relative_control) RelativeLayout mRelativeControl;
    /**
     * This stays null if initView finishes early, which is why onResume checks it.
     */
    private Uri videoUri;
    /**
     * This is the delay in milliseconds before hideControlsTask slides the panes away. Every
     * scheduling path uses it.
     */
    private final int hideDelayMillis = 3000;
    /**
     * This is stamped on ACTION_DOWN and compared on ACTION_UP to tell a tap from a longer press.
     */
    private long lastTouchTime = 0;


    @Override
    protected final int getLayoutId() {
        return R.layout.video_lock_preview_activity;
    }

    @Override
    protected final boolean useStatusBarColor() {
        return true;
    }

    @Override
    protected final int getStatusBarColor() {
        return getResources().getColor(R.color.al_black_translucency);
    }

    /**
     * A null or empty result closes the activity. Otherwise the entry at the intent's position is
     * the one played.
     */
    protected abstract List<FileItem> getPreviewItems();

    @Override
    protected final void initView(Bundle savedInstanceState) {
        // The position falls back to 0 when there is no intent or no extra.
        int position = 0;
        final Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("extra_position", 0);
        }
        final List<FileItem> items = getPreviewItems();
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        // The intent position is used directly as the list index.
        final FileItem item = items.get(position);
        final File file = item.file;
        // type 1: the shown name has to be decoded first
        mPlayVideoTitle.setText(item.type == 1
                ? Base64Cipher.decryptString(this, (item.file == null ? item.source : file).getName())
                : file.getName());
        // This picks the same file whose name is shown above. For type 1 with no file, it plays
        // source.
        this.videoUri = Uri.fromFile(item.type == 1 && item.file == null ? item.source : item.file);
        // Returning true marks the error as handled, so VideoView shows no dialog of its own. The
        // activity just logs and closes.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                EventLogger.logEvent(1114);
                BaseVideoPreviewActivity.this.finish();
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                // The duration is in milliseconds, and the seek bar max is set to it, so progress
                // values are playback positions. For example, with a 90000 ms video,
                // setProgress(45000) puts the thumb halfway.
                final int duration = mp.getDuration();
                mPlayTotalTime.setText(DensityUtils.formatDuration(duration));
                mPlaySeekBar.setMax(duration);
                // The updater reposts itself every second until the Handler's queue is cleared.
                handler.post(progressUpdater);
                mRelativeControl.setVisibility(View.VISIBLE);
                mRelativePlayPause.setVisibility(View.VISIBLE);
                handler.postDelayed(hideControlsTask, hideDelayMillis);
                mp.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                mRelativeControl.setVisibility(View.VISIBLE);
                // All posted tasks are removed, so the updater no longer moves the bar and the
                // controls stay shown after playback ends.
                handler.removeCallbacksAndMessages(null);
                videoView.seekTo(0);
                videoView.pause();
                // Selected marks the paused state, so the next play/pause tap resumes from the
                // start.
                mPlayOrPause.setSelected(true);
                mPlaySeekBar.setProgress(0);
            }
        });

        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This fires both for user drags and for the updater's setProgress calls, so the
            // elapsed-time label follows playback as well.
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPlayProcessTime.setText(DensityUtils.formatDuration(progress));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                // Auto-hide is cancelled while the thumb is held, so the panes cannot slide away
                // mid-drag.
                handler.removeCallbacks(hideControlsTask);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                EventLogger.logEvent(1116);
                handler.postDelayed(hideControlsTask, hideDelayMillis);
                if (videoView != null) {
                    int progress = seekBar.getProgress();
                    // Seeking happens only on release, to the thumb's position in milliseconds.
                    videoView.seekTo(progress);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            final long time = System.currentTimeMillis() - lastTouchTime;
            // Down and up less than 500 ms apart count as a tap. For example, an up 300 ms after
            // the down toggles the panes, while one 700 ms after does nothing.
            if (time < 500) {
                //切换控制条的显示
                handler.removeCallbacks(hideControlsTask);
                // The title pane's visibility stands for both panes, since they are always slid
                // together.
                if (mRelativePlayTitle.getVisibility() == View.VISIBLE) {
                    Animations.slideVerticalPair(mRelativePlayTitle, mRelativePlayPause, false);
                } else {
                    Animations.slideVerticalPair(mRelativePlayTitle, mRelativePlayPause, true);
                    // Auto-hide is rescheduled only when the panes are being shown.
                    handler.postDelayed(hideControlsTask, hideDelayMillis);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override protected void onResume() {
        super.onResume();
        // The URI is set again on every resume, so playback reloads from the start and onPrepared
        // runs again. A null URI means initView finished early.
        if (videoUri != null) videoView.setVideoURI(videoUri);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pending updater and hide posts are dropped so they do not run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * This Handler is shared by every posted task here. Clearing it with null removes the updater
     * and the hide task together.
     */
    Handler handler = new Handler();

    Runnable progressUpdater = new Runnable() {
        @Override public void run() {
            if (videoView != null) {
                int mediaPos = videoView.getCurrentPosition();
                mPlaySeekBar.setProgress(mediaPos);
            }
            handler.postDelayed(progressUpdater, 1000);
        }
    };

    Runnable hideControlsTask = new Runnable() {
        @Override public void run() {
            // This hides only the title and play/pause panes. The mRelativeControl check only
            // guards against an unbound layout.
            if (mRelativeControl != null) {
                Animations.slideVerticalPair(mRelativePlayTitle, mRelativePlayPause, false);
            }
        }
    };

    /**
     * This is reached through the binder's debounced listeners for the two bound ids.
     */
    @OnClick({R.id.m_play_video_back, R.id.m_play_or_pause})
    @Override public void onClick(View v) {
        if (v.getId() == R.id.m_play_video_back) {
            finish();
        } else if (v.getId() == R.id.m_play_or_pause) {
            EventLogger.logEvent(1115);
            // Selected means paused, as set here and on completion. A tap while paused restarts
            // the updater, schedules auto-hide and plays. A tap while playing clears all posted
            // tasks and pauses.
            final boolean selected = mPlayOrPause.isSelected();
            if (selected) {
                handler.post(progressUpdater);
                handler.postDelayed(hideControlsTask, hideDelayMillis);
                videoView.start();
            } else {
                handler.removeCallbacksAndMessages(null);
                videoView.pause();
            }
            mPlayOrPause.setSelected(!selected);
        }
    }
}
