/*
 * Holds the company ID as a shared boxed Long, so compare it with equals.
 */
package com.calvatro.opay.business.utils;

public class CommonPayConstant {

	/**
	 * 公司ID
	 */
	public static final Long COMPANY_ID = 2915L;
}
