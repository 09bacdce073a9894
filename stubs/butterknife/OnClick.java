// Stand-in for ButterKnife's @OnClick: marks a method that the class's $$ViewBinder wires to the
// click listeners of the given view ids. No annotation processor runs here.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * ButterKnife defaults to View.NO_ID; here the default is empty.
     */
    int[] value() default {};
}
