// Stand-in for ButterKnife's internal.Finder: looks a view up by id in the binding source
// (a View, an Activity or a Dialog) for the generated $$ViewBinder classes.
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public enum Finder {
    VIEW {
        @Override
        protected View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    },
    ACTIVITY {
        @Override
        protected View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    },
    DIALOG {
        @Override
        protected View findView(Object source, int id) {
            return ((Dialog) source).findViewById(id);
        }
    };

    protected abstract View findView(Object source, int id);

    /** Returns the view with the given id; {@code who} names the field/method for the error. */
    @SuppressWarnings("unchecked")
    public <T> T findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who
                    + " was not found.");
        }
        return (T) view;
    }

    /** Unchecked cast of a found view to the field's type. */
    @SuppressWarnings("unchecked")
    public static <T> T castView(View view) {
        // Unlike ButterKnife's castView, there is no type check here. A wrong view type fails
        // later, where the field is used.
        return (T) view;
    }
}
