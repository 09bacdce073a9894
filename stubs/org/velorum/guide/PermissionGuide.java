package org.velorum.guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the maker's permission guide (org.velorum.guide.PermissionGuide): after a settings
 * screen opens, a toast-like guide shows the instruction, the app's icon and name and the action
 * to take. The Builder's handler shows it: message 0 the plain style, message 1 the alternate one.
 */
public final class PermissionGuide {

    public static final class Builder {
        public int titleResId;
        public int appIconResId;
        public int appNameResId;
        public int actionTextResId;
        public boolean alternateStyle;
        /** How long after the settings screen opens the guide appears. */
        public long delayMillis = 500;
        public final Handler handler;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    show(msg.what == 1);
                }
            };
        }

        void show(boolean alternate) {
            int fg = alternate ? Color.BLACK : Color.WHITE;
            LinearLayout guide = new LinearLayout(context);
            guide.setOrientation(LinearLayout.VERTICAL);
            guide.setGravity(Gravity.CENTER_HORIZONTAL);
            guide.setBackgroundColor(alternate ? 0xFFFFFFFF : 0xE0202020);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            guide.setPadding(pad, pad, pad, pad);
            guide.addView(text(titleResId, fg));
            LinearLayout app = new LinearLayout(context);
            app.setGravity(Gravity.CENTER_VERTICAL);
            app.setPadding(0, pad, 0, pad);
            if (appIconResId != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(appIconResId);
                app.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            }
            app.addView(text(appNameResId, fg));
            guide.addView(app);
            TextView action = text(actionTextResId, alternate ? 0xFF2E7D32 : 0xFF81C784);
            guide.addView(action);
            Toast toast = new Toast(context);
            toast.setView(guide);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.show();
        }

        private TextView text(int resId, int color) {
            TextView view = new TextView(context);
            if (resId != 0) {
                view.setText(resId);
            }
            view.setTextColor(color);
            view.setPadding(8, 0, 8, 0);
            return view;
        }
    }
}
