package com.calvatro.pay.model.constant;

/**
 * Common column values.
 */
public class CommonConst {

    /** is_deleted: 未删除 */
    public static final Integer IS_DELETED_NO = 0;

    private CommonConst() {
    }
}
