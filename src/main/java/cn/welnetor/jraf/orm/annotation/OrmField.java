/*
 * Kept at runtime for reflection on fields; when ispk is left out, the column is not marked as a
 * key.
 */
package cn.welnetor.jraf.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A table column; ispk marks a primary key column (named as the field).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OrmField {
	boolean ispk() default false;
}
