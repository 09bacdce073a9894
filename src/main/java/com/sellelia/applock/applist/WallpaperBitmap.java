/*
 * Produces a screen-sized, darkened and blurred copy of the device wallpaper and caches it for
 * reuse. The wallpaper bitmap is fetched through WallpaperManager, first through methods reached
 * by reflection and then by drawing its drawable. It is centre-cropped to the aspect of the
 * wallpaper's virtual size, drawn through a colour filter and handed to BlurUtils. The singleton
 * holds the application context, the portrait screen size measured once at construction, a cached
 * live-wallpaper mode and the public cachedBitmap field, which getBlurredBitmap fills lazily and
 * WallpaperBlurTask overwrites. createFilteredWallpaper returns null instead of throwing when
 * loading or drawing fails.
 */
package com.sellelia.applock.applist;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sellelia.applock.app.AppLockApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.obvabex.common.util.ServiceLocator;
import org.winds.libs.utils.BlurUtils;
import org.winds.libs.utils.Images;

public class WallpaperBitmap {
	
	private static WallpaperBitmap instance;
	
	/**
	 * Creates the single instance lazily under the class lock; construction reads
	 * AppLockApplication.appContext, so that field must be set before the first call.
	 */
	public static WallpaperBitmap getInstance(){
		if(instance == null){
			synchronized(WallpaperBitmap.class){
				if(instance == null){
					instance = new WallpaperBitmap();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Wallpaper mode
	 * -1: unknown
	 * 0:  static
	 * 1:  live wallpaper
	 */
	private int wallpaperMode = -1;
	/**
	 * Application context from AppLockApplication, used for the WallpaperManager and resource
	 * lookups.
	 */
	private Context context;
	/**
	 * Portrait size from getScreenSize, with x the shorter side and y the longer; it sets the size
	 * of the output bitmap.
	 */
	private Point screenSize;

	private WallpaperBitmap(){
        context = AppLockApplication.appContext;

		WindowManager wm = (WindowManager)ServiceLocator.getSystemService(context, Context.WINDOW_SERVICE);
		Resources res = context.getResources();
		screenSize = getScreenSize(wm);
	}
	
	/**
	 * Written by getBlurredBitmap and by WallpaperBlurTask on whatever thread runs it; once it
	 * holds a bitmap, that bitmap is returned without reloading.
	 */
	public Bitmap cachedBitmap = null;

	/**
	 * Builds the bitmap only while the cache is null, so the first call does all the loading,
	 * filtering and blurring on the calling thread.
	 */
	public final Bitmap getBlurredBitmap() {
		if(cachedBitmap == null){
			Bitmap original = createFilteredWallpaper();
			cachedBitmap = BlurUtils.blur(original);
		}
        return cachedBitmap;
    }

	final Bitmap createFilteredWallpaper() {
        Bitmap in = loadWallpaperBitmap();
		Bitmap out = null;
        
        if (in != null) {
            try {
                int w = in.getWidth();
                int h = in.getHeight();

				// Virtual wallpaper size: the file or default-resource bounds for a static
				// wallpaper, or the desired minimum size for a live one; when readWallpaperSize
				// returns null, the failure is caught below and the method returns null.
				Rect wallpaper = new Rect();
				if(!isLiveWallpaper()){
					WallpaperInfo info = readWallpaperSize();
					wallpaper = new Rect(0, 0, info.width, info.height);
				}else{
	                WallpaperManager wm = WallpaperManager.getInstance(context);
					if(wm != null){
						wallpaper.right = wm.getDesiredMinimumWidth();
						wallpaper.bottom = wm.getDesiredMinimumHeight();					
					}
				}

				// Clamped so that the virtual size is never smaller than the screen in either
				// direction.
				wallpaper.right = Math.max(wallpaper.right, screenSize.x);
				wallpaper.bottom = Math.max(wallpaper.bottom, screenSize.y);

                out = Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888);
                
                int wallpaperWidth = wallpaper.width();
                int wallpaperHeight = wallpaper.height();

				// Chooses a centred crop of the input whose aspect matches the virtual size, or
				// half its width when the virtual size is not wider than tall. Example: virtual
				// 1080x1920 with input 1080x1920 gives a 540:1920 target; inRatio 2 exceeds
				// outRatio 1, so dw = 540 * 1920 / 1920 = 540, dh = 1920, dx = 270, and the source
				// is (270, 0, 810, 1920).
				Rect source = null;
				if(wallpaperWidth > wallpaperHeight){
					float inRatio = w / (float)wallpaperWidth;
					float outRatio = h / (float)wallpaperHeight;

					int dw, dh;
					// The crop keeps the input's full height when the input is relatively wider
					// than the target, and its full width otherwise; for example, virtual
					// 2160x1920 with input 2160x1920 gives equal ratios and uses the whole input.
					if(inRatio > outRatio){
						dw = wallpaperWidth * h / wallpaperHeight;
						dh = h;
					}else if(inRatio < outRatio){
						dh = wallpaperHeight * w / wallpaperWidth;
						dw = w;
					}else{
						dw = w;
						dh = h;
					}
					Point scaled = new Point(dw, dh);

					int dx = (w - scaled.x) / 2;
					int dy = (h - scaled.y) / 2;
					
					source = new Rect(dx, dy, dx + scaled.x, dy + scaled.y);
				}else{
					float inRatio = w / (float)(wallpaperWidth / 2);
					float outRatio = h / (float)wallpaperHeight;
					
					int dw, dh;
					if(inRatio > outRatio){
						dw = (wallpaperWidth / 2) * h / wallpaperHeight;
						dh = h;
					}else if(inRatio < outRatio){
						dh = wallpaperHeight * w / (wallpaperWidth / 2);
						dw = w;
					}else{
						dw = w;
						dh = h;
					}
					Point scaled = new Point(dw, dh);

					int dx = (w - scaled.x) / 2;
					int dy = (h - scaled.y) / 2;

					source = new Rect(dx, dy, dx + scaled.x, dy + scaled.y);
				}

                // Draws the crop scaled over the whole output with bitmap filtering, through a
                // matrix that subtracts 48 from each colour channel at contrast 1, then applies a
                // saturation of 1.1 after it by postConcat.
                Canvas c = new Canvas(out);
        		Paint p = new Paint();
        		p.setFlags(Paint.FILTER_BITMAP_FLAG);
        		float brightnessOffset = -48.0F;
        		float contrast = 1.0F;
        		ColorMatrix cm = new ColorMatrix();
        		cm.set(new float[]{
        				contrast, 0.0F, 0.0F, 0.0F, brightnessOffset, 
        				0.0F, contrast, 0.0F, 0.0F, brightnessOffset, 
        				0.0F, 0.0F, contrast, 0.0F, brightnessOffset, 
        				0.0F, 0.0F, 0.0F, 1F, 0.0F});
        		float saturation = 1.10F;
                ColorMatrix satrurationMatrix = new ColorMatrix();
                satrurationMatrix.setSaturation(saturation);
                cm.postConcat(satrurationMatrix);
        		p.setAntiAlias(true);
        		p.setColorFilter(new ColorMatrixColorFilter(cm));
                Rect dest = new Rect(0, 0, out.getWidth(), out.getHeight());
                c.drawBitmap(in, source, dest, p);

            } catch (Throwable e) {
                out = null;
            } finally{
                // The input is recycled whether or not drawing succeeded, so this method owns the
                // bitmap returned by loadWallpaperBitmap.
                if (in != null && !in.isRecycled()) {
                	in.recycle();
                }
            }
        }
        
        return out;
    }
	
	/**
	 * Tries the direct route first, then renders WallpaperManager's drawable into an ARGB_8888
	 * bitmap at its intrinsic size; any throwable ends the attempt and returns whatever bitmap had
	 * been assigned by then.
	 */
	private Bitmap loadWallpaperBitmap(){
		Bitmap out = null;
		boolean forget = false;

		WallpaperManager wm = null;
		
		try {
	        out = loadWallpaperBitmapDirect();
			
	        if (out == null || out.isRecycled()) {
				wm = WallpaperManager.getInstance(context);
	            if (wm != null){
					forget = true;
	            	Drawable d = wm.getDrawable();
	            	d.setDither(true);
	            	out = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
	            	Canvas wallpaperCanvas = new Canvas(out);
	            	d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	            	d.draw(wallpaperCanvas);
				}	
			}
		} catch (Throwable t) {
		} finally {
			// forgetLoadedWallpaper runs only after the drawable fallback, releasing the manager's
			// loaded copy once it has been drawn.
			if (wm != null && forget){
				wm.forgetLoadedWallpaper();
			}
		}
		
		return out;
	}
	
	/**
	 * For a static wallpaper, calls WallpaperManager's declared getBitmap by reflection and
	 * returns its result even when it is null; forgetLoadedWallpaper runs in the finally block
	 * either way. For a live wallpaper, or when reflection throws, it decodes the file from
	 * openWallpaperDescriptor instead, and any failure there, including the exception that method
	 * throws, gives null.
	 */
	private Bitmap loadWallpaperBitmapDirect(){
		WallpaperManager wm = WallpaperManager.getInstance(context);
		
		if(wm != null && !isLiveWallpaper()){
            try {
                Method getBitmap = WallpaperManager.class.getDeclaredMethod("getBitmap");
                return (Bitmap)getBitmap.invoke(wm);
            } catch (Throwable ignored) {
				
			} finally{
                wm.forgetLoadedWallpaper();
            }
		}
		
		try {
			ParcelFileDescriptor pfd = openWallpaperDescriptor();
			if (pfd == null) {
				return null;
			}

			Bitmap out = null;
			try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                out = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
			} catch (Throwable t) {
			} finally {
				// The descriptor is closed even when decoding fails.
				try {
					pfd.close();
				} catch (Exception e) {
				}
			}
			return out;
		} catch (Exception e) {
			return null;
		}
	}
    
    /**
     * Reads only the image bounds, from the wallpaper file when it yields a positive size and
     * otherwise from the system default_wallpaper drawable. Returns null when neither gives a
     * positive width and height, or when opening the file throws.
     */
    private WallpaperInfo readWallpaperSize(){
		ParcelFileDescriptor file = null;
		try {
	        file = openWallpaperDescriptor();
	        
	        WallpaperInfo wallpaper = new WallpaperInfo();
	        BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
	
			long fileModified = 0;
	
	        if (file != null) {
	            BitmapFactory.decodeFileDescriptor(file.getFileDescriptor(), null, options);
	            // Records the file's modification time for the result.
	            fileModified = Images.getFileMtime(file.getFd());
	            
				if (options.outWidth > 0 && options.outHeight > 0) {
					wallpaper.fromFile = true;
				}
	        }
	
			// fall back to the system default wallpaper resource
			if (!wallpaper.fromFile) {
				Resources res = context.getResources();
				int id = res.getIdentifier("default_wallpaper", "drawable", "android");
				if (id > 0) {
					BitmapFactory.decodeResource(res, id, options);
					// fileMtime receives the file's mtime, or the fixed 100 when the default
					// resource is used.
					fileModified = 100;
					wallpaper.fromFile = false;
				}
	        }
	        
	        if (options.outWidth > 0 && options.outHeight > 0) {
	            wallpaper.width = options.outWidth;
	            wallpaper.height = options.outHeight;
	            wallpaper.fileMtime = fileModified;
	        } else {
				return null;
	        }
	        
			return wallpaper;
		} catch (Exception e) {
		}finally {
			try {
				if(file != null){
					file.close();					
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * Size and source of the wallpaper as read by readWallpaperSize; fromFile is true only when
	 * the bounds came from the wallpaper file.
	 */
	public static final class WallpaperInfo {
		public int width;
		public int height;
		public long fileMtime;
		
		/** is wallpaper filed */
		boolean fromFile;
		
		@Override
		public final String toString() {
			return super.toString();
		}
	}

    /**
     * Decided once and cached in wallpaperMode. Lollipop and later always count as static. On
     * older releases, a KitKat build whose display string contains cm_find5 counts as live;
     * otherwise the wallpaper counts as live exactly when WallpaperManager declares a method named
     * generateBitmap.
     */
    private boolean isLiveWallpaper(){
    	if(wallpaperMode == -1){

    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    			wallpaperMode = 0;
    		}else{
    			boolean isFindLive = false;

    			String display = Build.DISPLAY;
    			if (!TextUtils.isEmpty(display)) {
    				isFindLive = display.contains("cm_find5") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    			}

    			if(isFindLive)wallpaperMode = 1;
    			else{
					Method generateBitmap = null;

					Method[] methods = WallpaperManager.class.getDeclaredMethods();
                    if (methods != null) {
                        for (Method m : methods) {
                            if ("generateBitmap".equals(m.getName())) {
                                generateBitmap = m;
                                break;
                            }
                        }
                    }

    				if(generateBitmap != null) wallpaperMode = 1;
    				else wallpaperMode = 0;
    			}
				
    		}
    	}
		
		return wallpaperMode == 1;
    }

	private @SuppressWarnings("serial")
    final class WallpaperLoadException extends Exception {
    }

	/**
	 * Reaches the wallpaper service through WallpaperManager's static sGlobals field and its
	 * mService field, then calls the first declared method named getWallpaper with the globals
	 * object and an empty Bundle. Every failure, including a missing method, surfaces as
	 * UnsupportedOperationException, which both callers catch as Exception.
	 */
	private ParcelFileDescriptor openWallpaperDescriptor()
			throws WallpaperLoadException {
		WallpaperManager wm = WallpaperManager.getInstance(context);
		
		Object service = null;
		Object globals = null;
		Method getWallpaper = null;
		
		try {
			Field sGlobals = WallpaperManager.class.getDeclaredField("sGlobals");
			sGlobals.setAccessible(true);
			globals = sGlobals.get(null);
			
			Field mService = sGlobals.getType().getDeclaredField("mService");
			mService.setAccessible(true);
			service = mService.get(globals);
			
			for(Method m : mService.getType().getDeclaredMethods()){
				if("getWallpaper".equals(m.getName())){
					getWallpaper = m;
					break;
				}
			}
			if(getWallpaper != null){
				return (ParcelFileDescriptor) getWallpaper.invoke(service, globals, new Bundle());
			}
			throw new NoSuchMethodException();
		} catch (Exception e) {
			throw new UnsupportedOperationException();
		}
	}

    /**
     * Returns the portrait size, with x the shorter side and y the longer. API 16 and later
     * replace the metrics with the current size range, using the larger dimension of both the
     * largest and the smallest size; API 17 and later replace that with the real display size. For
     * example, a real size of 1920x1080 gives (1080, 1920), and any exception gives (0, 0).
     */
    @SuppressLint("NewApi")
	private static Point getScreenSize(WindowManager wm){
    	
    	int width = 0;
		int height = 0;
		try {
			DisplayMetrics display = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(display);
			width = Math.max(display.widthPixels, display.heightPixels);
			height = Math.min(display.widthPixels, display.heightPixels);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				Point must = new Point();
				Point may = new Point();
				wm.getDefaultDisplay().getCurrentSizeRange(must, may);
				width = Math.max(may.x, may.y);
				height = Math.max(must.x, must.y);
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				Point point = new Point();
				wm.getDefaultDisplay().getRealSize(point);
				width = Math.max(point.x, point.y);
				height = Math.min(point.x, point.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
			width = 0;
			height = 0;
		}
		return new Point(height, width);
    }
}
