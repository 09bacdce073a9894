// Stand-in for ButterKnife's entry point (com.jakewharton:butterknife): finds the hand-written
// <Class>$$ViewBinder for the target (or its nearest superclass that has one) by reflection
// and runs it with the Finder that fits the view source.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {
    private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new LinkedHashMap<>();
    private static final ViewBinder<Object> NOP = new ViewBinder<Object>() {
        @Override
        public Unbinder bind(Finder finder, Object target, Object source) {
            return Unbinder.EMPTY;
        }
    };

    private ButterKnife() {
    }

    /** Binds an Activity, a Dialog or a View to itself. */
    public static Unbinder bind(Object target) {
        Finder finder;
        if (target instanceof Activity) {
            finder = Finder.ACTIVITY;
        } else if (target instanceof Dialog) {
            finder = Finder.DIALOG;
        } else if (target instanceof View) {
            finder = Finder.VIEW;
        } else {
            // ButterKnife itself offers typed overloads, so another target type fails at compile
            // time. Here it fails at run time.
            throw new IllegalArgumentException("Cannot bind " + target.getClass().getName()
                    + " without a view source");
        }
        return bind(target, target, finder);
    }

    /** Binds the target's fields and listeners to the views found under {@code source}. */
    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW);
    }

    private static Unbinder bind(Object target, Object source, Finder finder) {
        return findBinder(target.getClass()).bind(finder, target, source);
    }

    @SuppressWarnings("unchecked")
    private static synchronized ViewBinder<Object> findBinder(Class<?> cls) {
        ViewBinder<Object> binder = BINDERS.get(cls);
        if (binder != null) {
            return binder;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return NOP;
        }
        try {
            Class<?> binderClass = Class.forName(name + "$$ViewBinder", true, cls.getClassLoader());
            java.lang.reflect.Constructor<?> ctor = binderClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            binder = (ViewBinder<Object>) ctor.newInstance();
        } catch (ClassNotFoundException e) {
            binder = findBinder(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binder for " + name, e);
        }
        BINDERS.put(cls, binder);
        return binder;
    }
}
