/*
 * Read at runtime by PojoMapper, which skips static fields and fills each marked field from the
 * matching map key.
 */
package cn.welnetor.jraf.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field read from JSON; name is the JSON key, empty for the field's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OrmJson {
	String name() default "";
}
