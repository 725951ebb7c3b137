/*
 * Validates a bean against its annotations with one shared Hibernate Validator and turns the first
 * violation into a single message string.
 */
package com.calvatro.opay.business.utils;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.HibernateValidator;

/**
 * 参数校验工具：按对象上的javax.validation注解（@NotNull等）校验
 */
public class ValidUtil {

    /** fail-fast模式：遇到第一条不通过的约束即停止 */
    private static final Validator VALIDATOR = Validation.byProvider(HibernateValidator.class)
            .configure().failFast(true).buildValidatorFactory().getValidator();

    /**
     * 返回第一条校验不通过的提示信息，全部通过时返回null。
     * 注解自带message时原样返回；使用默认提示时前面加上字段名，如 "orderCode 不能为null"。
     */
    public static <T> String fastFail(T obj) {
        if (obj == null) {
            return "参数不能为空";
        }
        Set<ConstraintViolation<T>> violations = VALIDATOR.validate(obj);
        if (violations.isEmpty()) {
            return null;
        }
        // With fail-fast the set holds only the first violation found, so which field is reported
        // depends on the validator's order.
        ConstraintViolation<T> violation = violations.iterator().next();
        if (violation.getMessageTemplate().startsWith("{javax.validation.")) {
            return violation.getPropertyPath() + " " + violation.getMessage();
        }
        return violation.getMessage();
    }
}
