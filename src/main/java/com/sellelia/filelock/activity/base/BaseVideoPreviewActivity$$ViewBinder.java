/*
 * Binds the preview activity's views to its fields once the layout exists. bind looks up each
 * required view by id, casts it into the matching field of the target, and gives the back and
 * play/pause views debounced click listeners that forward to the target's onClick. It returns a
 * BindingReleaser that holds the target and those two clickable views, so that unbind can detach
 * the listeners and null the same ten fields that bind set. bind must run before any code reads
 * the fields, and unbind works only once.
 */
package com.sellelia.filelock.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;

public class BaseVideoPreviewActivity$$ViewBinder<T extends BaseVideoPreviewActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, final T target, Object source) {
    BindingReleaser<T> unbinder = new BindingReleaser<T>(target);
    View view;
    // One local view is reused for every lookup. The description string names the field, and the
    // method where there is one, so that a missing id can be reported by name.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_play_video_back, "field 'mPlayVideoBack' and method 'onClick'");
    target.mPlayVideoBack = Finder.castView(view);
    // The releaser keeps its own reference to this view because unbind needs it to remove the
    // click listener.
    unbinder.backButtonView = view;
    // The debouncing listener drops rapid repeated taps and passes the rest to the activity's
    // onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.m_play_video_title, "field 'mPlayVideoTitle'");
    target.mPlayVideoTitle = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_play_or_pause, "field 'mPlayOrPause' and method 'onClick'");
    target.mPlayOrPause = Finder.castView(view);
    // This is saved for the same reason as the back button: unbind detaches its listener.
    unbinder.playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.m_play_process_time, "field 'mPlayProcessTime'");
    target.mPlayProcessTime = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_play_seek_bar, "field 'mPlaySeekBar'");
    target.mPlaySeekBar = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_play_total_time, "field 'mPlayTotalTime'");
    target.mPlayTotalTime = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_relative_play_pause, "field 'mRelativePlayPause'");
    target.mRelativePlayPause = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_relative_play_title, "field 'mRelativePlayTitle'");
    target.mRelativePlayTitle = Finder.castView(view);
    view = finder.findRequiredView(source, R.id.m_relative_control, "field 'mRelativeControl'");
    target.mRelativeControl = Finder.castView(view);
    return unbinder;
  }

  /**
   * Undoes bind. It holds the target, plus only those views whose listeners need clearing.
   */
  protected static final class BindingReleaser<T extends BaseVideoPreviewActivity> implements Unbinder {
    /**
     * This is set to null at the end of unbind and acts as the already-unbound flag.
     */
    private T target;

    View backButtonView;

    View playPauseView;

    protected BindingReleaser(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of dereferencing a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.videoView = null;
      // The listener is removed so that the view no longer calls into the activity.
      backButtonView.setOnClickListener(null);
      target.mPlayVideoBack = null;
      target.mPlayVideoTitle = null;
      playPauseView.setOnClickListener(null);
      target.mPlayOrPause = null;
      target.mPlayProcessTime = null;
      target.mPlaySeekBar = null;
      target.mPlayTotalTime = null;
      target.mRelativePlayPause = null;
      target.mRelativePlayTitle = null;
      target.mRelativeControl = null;

      // Once this is cleared, any later unbind call throws.
      this.target = null;
    }
  }
}
