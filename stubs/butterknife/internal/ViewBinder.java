// Stand-in for ButterKnife's internal.ViewBinder: the interface that every <Class>$$ViewBinder
// implements; ButterKnife.bind finds the binder by name and calls it.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
