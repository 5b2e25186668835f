// Replacement for xUtils3 (org.xutils.db.annotation.Column): marks a persisted field.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean isId() default false;

    /** 仅对 int/long 类型的 id 列生效：值为 0 时由数据库生成 */
    boolean autoGen() default true;
}
