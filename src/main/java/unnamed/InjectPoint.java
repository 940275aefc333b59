package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//指定方法，构造函数，注解字段
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
//可以保留到class文件中，并被JVM加载
@Retention(RetentionPolicy.RUNTIME)
//生成文档时保留注解
@Documented
public @interface InjectPoint {}
