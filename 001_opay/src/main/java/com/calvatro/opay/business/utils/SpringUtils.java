/*
 * Spring stores the ApplicationContext in a static field when it creates this bean, so static code
 * can look beans up by name or type. Every lookup needs that bean to exist first; until then the
 * field is null.
 */
package com.calvatro.opay.business.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring上下文工具类：在非Spring管理的代码（如枚举）中按名称或类型取Bean
 */
@Component
public class SpringUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * 按名称取Bean；Bean不存在时抛出NoSuchBeanDefinitionException
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        return (T) applicationContext.getBean(name);
    }

    /**
     * 按类型取Bean；没有该类型的Bean时返回null
     */
    public static <T> T getBean(Class<T> clazz) {
        // getIfAvailable also throws when several beans of the type exist and none is primary.
        return applicationContext.getBeanProvider(clazz).getIfAvailable();
    }

    public static boolean containsBean(String name) {
        return applicationContext.containsBean(name);
    }
}
