// Stand-in for the platform framework's SOA service registration annotation: marks the bean
// that serves an SOA interface. SoaSdk finds the serving bean as the Spring bean of that
// interface type.
package com.calvatro.soa.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SoaServiceRegister {

    Class<?> interfaceClass();
}
