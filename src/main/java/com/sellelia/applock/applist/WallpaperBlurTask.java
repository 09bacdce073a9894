/*
 * Runnable that rebuilds the filtered wallpaper and stores its blurred result in the shared
 * cachedBitmap, replacing any earlier value, so later getBlurredBitmap calls return it.
 */
package com.sellelia.applock.applist;

import android.graphics.Bitmap;

import org.winds.libs.utils.BlurUtils;

public final class WallpaperBlurTask implements Runnable{

	final WallpaperBitmap wallpaper;
	
	public WallpaperBlurTask(WallpaperBitmap wallpaper) {
		this.wallpaper = wallpaper;
	}

	@Override
	public final void run() {
		Bitmap in = wallpaper.createFilteredWallpaper();
		wallpaper.cachedBitmap = BlurUtils.blur(in);
	}
}
