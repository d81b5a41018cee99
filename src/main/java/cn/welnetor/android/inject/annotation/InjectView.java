/*
 * Marks a field for ViewInjector, with viewId naming the view to look up; runtime retention lets
 * the reflective scan see it.
 */
package cn.welnetor.android.inject.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int viewId() default -1;
}
