/*
 * Class-level marker that ViewInjector requires before it reads any InjectView fields declared in
 * that class.
 */
package cn.welnetor.android.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Injectable {

}
