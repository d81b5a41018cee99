/*
 * PojoMapper applies it only to fields also marked OrmJson whose JSON value is a list; each item
 * goes through the same conversion as a field value.
 */
package cn.welnetor.jraf.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A list field whose JSON items are objects of cls.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OrmReferList {
	Class<?> cls();
}
