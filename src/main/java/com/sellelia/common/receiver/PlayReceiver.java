/*
 * Broadcast receiver that adds no behaviour and passes every broadcast to AbstractPlayReceiver's
 * handling.
 */
package com.sellelia.common.receiver;

import android.content.Context;
import android.content.Intent;

import org.guru.openapi.AbstractPlayReceiver;

public class PlayReceiver extends AbstractPlayReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
