// Stand-in for the platform framework's SOA BeanUtils: copies same-named, type-compatible
// properties from one bean to another (Spring's BeanUtils does the work).
package com.calvatro.soa;

public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
