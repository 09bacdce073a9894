// Stand-in for ButterKnife's @BindView: marks a field that the class's $$ViewBinder assigns.
// No annotation processor runs here; the binders are written by hand.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * Unlike ButterKnife, whose id has no default, the id may be omitted here.
     */
    int value() default -1;
}
