// Stand-in for ButterKnife's internal.DebouncingOnClickListener: passes a click on to doClick,
// and drops any further click that arrives before the main thread's next turn (a double tap, or
// taps on two views in the same frame).
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final int ENABLE_AGAIN = 1;
    private static Handler handler;

    @Override
    public final void onClick(View v) {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        // A click is pending until the queued message is handled on the next turn.
        if (!handler.hasMessages(ENABLE_AGAIN)) {
            handler.sendEmptyMessage(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
