/*
 * Extends the base folder view binding with the add button of VaultVideoFolderActivity. Both bind
 * overloads cast the target and go through bindViews, which runs the base binding, finds
 * iv_add_photo and routes its clicks to target.onClick. Holder keeps the view so that clearViews
 * can detach the listener.
 */
package com.sellelia.filelock.zvideo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sellelia.applock.R;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity;
import com.sellelia.filelock.activity.base.BaseFileFolderActivity$$ViewBinder;

public class VaultVideoFolderActivity$$ViewBinder<T extends VaultVideoFolderActivity>
		extends BaseFileFolderActivity$$ViewBinder {

	/* both entry points delegate to the typed binding */
	@Override
	public final Unbinder bind(final Finder finder,
			final BaseFileFolderActivity target, final Object source) {
		return bindViews(finder, (T) target, source);
	}

	@Override
	public final Unbinder bind(final Finder finder,
			final Object target, final Object source) {
		return bindViews(finder, (T) target, source);
	}

	@Override
	public final FolderBinding createBinding(
			final BaseFileFolderActivity target) {
		return new Holder<>((T) target);
	}

	private Unbinder bindViews(final Finder finder, final T target,
			final Object source) {
		// The cast needs super.bind to return a Holder, which createBinding here builds.
		final Holder<T> holder = (Holder<T>) super.bind(finder, target, source);
		holder.addPhotoView = (View) finder.findRequiredView(source,
				R.id.iv_add_photo, "method 'onClick'");
		// DebouncingOnClickListener ignores rapid repeat clicks, so a double tap is handled as one
		// click.
		holder.addPhotoView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View p0) {
				target.onClick(p0);
			}
		});
		return holder;
	}

	protected static final class Holder<T extends VaultVideoFolderActivity>
			extends FolderBinding {

		View addPhotoView;

		protected Holder(final T target) {
			super(target);
		}

		@Override
		public final void clearViews(
				final BaseFileFolderActivity target) {
			// Removing the listener lets the view stop holding the anonymous listener that refers
			// to the activity.
			super.clearViews((T) target);
			((Holder) this).addPhotoView.setOnClickListener(null);
		}

	}

}
