/*
 * Returns a promotion id for an order code. The upper-case F falls outside DBAspect's find*
 * pointcut.
 */
package com.calvatro.opay.business.mapper.promotion;

public interface FindPromotionMapper {
	
	public String FindPromotionIdByOrderCode(String code);
}
