// Stand-in for the platform framework's argument checks (ValidUtils): a null value or a null
// property raises a business exception.
package com.calvatro.project.util;

import com.calvatro.exception.BusinessException;
import com.calvatro.soa.SoaUtil;

import org.springframework.beans.BeanWrapperImpl;

public class ValidUtils {

    public static void notNull(Object value) {
        if (value == null) {
            throw new BusinessException(SoaUtil.ERROR_CODE, "参数不能为空", null);
        }
    }

    /**
     * fieldName is a property of obj; obj itself must not be null.
     */
    public static void fieldNotNull(Object obj, String fieldName) {
        notNull(obj);
        if (new BeanWrapperImpl(obj).getPropertyValue(fieldName) == null) {
            throw new BusinessException(SoaUtil.ERROR_CODE, fieldName + "不能为空", null);
        }
    }
}
