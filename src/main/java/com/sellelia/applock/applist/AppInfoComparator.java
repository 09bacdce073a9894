/*
 * Orders app entries with locked apps before unlocked ones, and within each group by the pinyin
 * field, using a Collator for the default locale.
 */
package com.sellelia.applock.applist;

import com.sellelia.applock.model.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public final class AppInfoComparator implements Comparator {
	private final Collator collator = Collator.getInstance();
	
	@Override
	public final int compare(Object a, Object b) {
		AppInfo ai = (AppInfo)a;
		AppInfo bi = (AppInfo)b;
		
		if(ai.locked && !bi.locked) return -1;
		if(!ai.locked && bi.locked) return 1;
		
		return collator.compare(ai.pinyin, bi.pinyin);
	}
}
