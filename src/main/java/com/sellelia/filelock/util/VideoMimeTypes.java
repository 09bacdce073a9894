package com.sellelia.filelock.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Video file extensions and their MIME types.
 */

public final class VideoMimeTypes {

	/**
	 * Keys are lower-case extensions without the dot; isVideoFile lower-cases the name's extension
	 * first, so "MP4" matches too.
	 */
	public static Map<String, String> sMimeTypeMap;

	static {
		sMimeTypeMap = new HashMap<String, String>();
		sMimeTypeMap.put("jpgv", "video/jpeg");
		sMimeTypeMap.put("jpgm", "video/jpm");
		sMimeTypeMap.put("jpm",  "video/jpm");
		
		sMimeTypeMap.put("mj2",  "video/mj2");
		sMimeTypeMap.put("mjp2", "video/mj2");

		sMimeTypeMap.put("mpa", "video/mpeg");
		sMimeTypeMap.put("ogv", "video/ogg");
		sMimeTypeMap.put("flv", "video/x-flv");
		sMimeTypeMap.put("mkv", "video/x-matroska");

		// MP4
		sMimeTypeMap.put("mp4", "video/mp4");
		sMimeTypeMap.put("m4v", "video/mp4");

		// 3GPP
		sMimeTypeMap.put("3gp",  "video/3gpp");
		sMimeTypeMap.put("3gpp", "video/3gpp");
		sMimeTypeMap.put("3g2",   "video/3gpp2");
		sMimeTypeMap.put("3gpp2", "video/3gpp2");

		sMimeTypeMap.put("avi", "video/x-msvideo");
		// The only entry whose type is not in the video family.
		sMimeTypeMap.put("rmvb", "application/vnd.rn-realmedia");
		sMimeTypeMap.put("wmv", "video/x-ms-wmv");
	}

	/**
	 * Whether the file name ends with a known video extension.
	 */
	public static boolean isVideoFile(String file) {
	        boolean isVideo = false;
	        if(!TextUtils.isEmpty(file)) {
	                // Splits on the literal dot; a name with no dot yields the whole name as its
	                // extension.
	                String[] ext = file.split("\\.");
	                if(ext != null && ext.length > 0) {
	                        String e = ext[ext.length-1];
	                        // Matched whatever its case, so "clip.MP4" is taken as a video too.
	                        isVideo = sMimeTypeMap.containsKey(e.toLowerCase(Locale.US));
	                }
	        }
	        return isVideo;
	}
}
