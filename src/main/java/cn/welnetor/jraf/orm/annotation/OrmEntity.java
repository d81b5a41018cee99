/*
 * Kept at runtime so reflection can read the table name; the element is table, not value, so it
 * must be named where the annotation is used.
 */
package cn.welnetor.jraf.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class stored in a database table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrmEntity {
	String table();
}
