/*
 * Binds MainActivity's layout views to its fields and wires its two clickable views, returning an
 * Unbinder that undoes the work. bind finds each required view by id in the source and assigns it
 * straight to the activity's fields. It also keeps the two clickable views in a MainBindings
 * object so their listeners can be detached later. Both listeners forward to the activity's single
 * onClick, which chooses its action by view id. unbind may run only once; a second call throws.
 */
package com.sellelia.applock.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sellelia.applock.R;
import com.sellelia.applock.widget.AppSearchRelativeLayout;

public class MainActivity$$ViewBinder<T extends MainActivity>
        implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        MainActivity activity = (MainActivity) target;
        // The bindings object is created before any lookup so each clickable view can be recorded
        // on it as soon as it is found.
        MainActivity$$ViewBinder.MainBindings actClzBindings = new MainActivity$$ViewBinder.MainBindings(activity);
        activity.mRecycleView = Finder.castView((View) finder.findRequiredView(source, R.id.m_recycle_view, "field 'mRecycleView'"));
        // This view is both a field and a click target, so it is held in a local and used for the
        // field, the bindings record and the listener.
        View view = (View) finder.findRequiredView(source, R.id.setting, "field 'mImageSetting' and method 'onClick'");
        activity.mImageSetting = view;
        actClzBindings.mSettingView = view;
        view.setOnClickListener(new SettingClickListener(this, activity));
        activity.mPbLoading = Finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'"));
        activity.mRelativeSearch = Finder.castView(finder.findRequiredView(source, R.id.m_relative_search, "field 'mRelativeSearch'"));
        activity.mRelativeSetting = Finder.castView(finder.findRequiredView(source, R.id.m_relative_setting, "field 'mRelativeSetting'"));
        // The search icon has no field on the activity; only the bindings object keeps it, which
        // is what lets unbind remove its listener.
        view = (View) finder.findRequiredView(source, R.id.m_image_search, "method 'onClick'");
        actClzBindings.mSearchView = view;
        view.setOnClickListener(new SearchClickListener(this, activity));
        return actClzBindings;
    }

    /**
     * Holds the bound activity until unbind; a null mTarget marks the bindings as already cleared.
     */
    protected static final class MainBindings<T extends MainActivity>
            implements Unbinder {

        View mSettingView;

        View mSearchView;

        private T mTarget;

        protected MainBindings(T target) {
            this.mTarget = target;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind, which would otherwise null the fields again and
            // touch listeners that are already gone.
            if (this.mTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            MainActivity actClz = this.mTarget;
            actClz.mRecycleView = null;
            // Listeners are detached so the views no longer reference listeners that point at the
            // activity.
            this.mSettingView.setOnClickListener(null);
            actClz.mImageSetting = null;
            actClz.mPbLoading = null;
            actClz.mRelativeSearch = null;
            actClz.mRelativeSetting = null;
            this.mSearchView.setOnClickListener(null);
            this.mTarget = null;
        }
    }

    /**
     * Routes setting-icon clicks through ButterKnife's debouncing base class, which calls doClick,
     * into the activity's shared onClick.
     */
    static final class SettingClickListener extends DebouncingOnClickListener {
        final MainActivity$$ViewBinder binder;

        final MainActivity activity;

        SettingClickListener(MainActivity$$ViewBinder binder, MainActivity target) {
            super();
            this.binder = binder;
            this.activity = target;
        }

        @Override
        public final void doClick(View view) {
            this.activity.onClick(view);
        }

    }

    /**
     * Same as the setting listener but for the search icon; the activity tells the two apart by
     * view id.
     */
    static final class SearchClickListener extends DebouncingOnClickListener {
        final MainActivity$$ViewBinder binder;

        final MainActivity activity;

        SearchClickListener(MainActivity$$ViewBinder binder, MainActivity target) {
            super();
            this.binder = binder;
            this.activity = target;
        }

        @Override
        public final void doClick(View view) {
            this.activity.onClick(view);
        }

    }
}
