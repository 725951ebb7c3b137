/*
 * Spring AOP before-advice that fills bookkeeping properties on the arguments of mapper calls
 * under com.calvatro.opay.business.mapper before they run. It works by bean-property reflection,
 * so any argument with a matching getter and setter is covered. The method-name prefix picks the
 * path: insert and batchInsert go to insertForIbatis, update and delete go to update, and get,
 * find, query, count and select go to select. Company, user and server values come from
 * SystemContext and UserContext. Most properties are filled only while still null; updateTime and
 * serverIp are always overwritten.
 */
package com.calvatro.opay.business.utils;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.common.context.UserContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 1. insert操作，自增设置id<br>
 * 2. 所有查询，增加companyId=input.companyId <br>
 * 3. update/delete 增加 updateTime<br>
 */
@Aspect
@Component
public class DBAspect {

	private final Logger logger = LogUtils.getLogger(DBAspect.class);

	/**
	 * batchInsert does not start with insert, so the two pointcuts never both fire for one call.
	 * Both share insertForIbatis, which also expands List arguments.
	 */
	@Before("execution(* com.calvatro.opay.business.mapper..*.insert*(..))")
	public void insertForMyBatis(JoinPoint jp) {
		this.insertForIbatis(jp);
	}

	@Before("execution(* com.calvatro.opay.business.mapper..*.batchInsert*(..))")
	public void batchInsertForMyBatis(JoinPoint jp) {
		this.insertForIbatis(jp);
	}

	/**
	 * update* and delete* share one path. A call like deleteByPrimaryKey(Long) passes a boxed id,
	 * which has none of the handled properties, so it passes through unchanged.
	 */
	@Before("execution(* com.calvatro.opay.business.mapper..*.update*(..))")
	public void updateMyBatis(JoinPoint jp) throws Exception {
		this.update(jp);
	}

	@Before("execution(* com.calvatro.opay.business.mapper..*.delete*(..))")
	public void delete(JoinPoint jp) throws Exception {
		this.update(jp);
	}

	@Before("execution(* com.calvatro.opay.business.mapper..*.get*(..))")
	public void get(JoinPoint jp) {
		this.select(jp);
	}

	@Before("execution(* com.calvatro.opay.business.mapper..*.find*(..))")
	public void find(JoinPoint jp) {
		this.select(jp);
	}

	@Before("execution(* com.calvatro.opay.business.mapper..*.query*(..))")
	public void query(JoinPoint jp) {
		this.select(jp);
	}

	@Before("execution(* com.calvatro.opay.business.mapper..*.count*(..))")
	public void count(JoinPoint jp) {
		this.select(jp);
	}

	/**
	 * This is also called directly by the get, find, query and count advice. Each argument is
	 * handled in its own try, so a failure on one argument is logged, changes already made to it
	 * stay, and the next argument is still processed.
	 */
	@Before("execution(* com.calvatro.opay.business.mapper..*.select*(..))")
	public void select(JoinPoint jp) {
		if (jp.getArgs() == null) {
			return;
		}
		for (Object bean : jp.getArgs()) {
			try {
				if (null != bean) {
					if (PropertyUtils.isWriteable(bean, "companyId")) {
						// companyId must be a Long; any other type throws ClassCastException,
						// which the catch below logs, and the rest of this argument is skipped.
						// For example, null becomes SystemContext.getCompanyId(), 0 is written
						// back as 0, and 7 is left alone.
						Long companyId = (Long) PropertyUtils.getProperty(bean, "companyId");
						if (null == companyId || companyId == 0) {// 商家
							if (companyId == null) {// 系统获取
								companyId = SystemContext.getCompanyId();
							}
							PropertyUtils.setProperty(bean, "companyId", companyId);
						}
					}
					if (PropertyUtils.isWriteable(bean, "isDeleted")) {
						if (null == PropertyUtils.getProperty(bean, "isDeleted")) {
							// The default literal is chosen by property type. Long or long gets
							// 0L; anything else is tried with int 0. If that set fails for a
							// property that cannot take an Integer, byte 0 is tried. A failure
							// there reaches the outer catch.
							Class<?> propertyType = PropertyUtils.getPropertyType(bean, "isDeleted");
							try {
								if (propertyType.equals(Long.class) || propertyType.equals(long.class)) {
									PropertyUtils.setProperty(bean, "isDeleted", 0l);
								} else {
									PropertyUtils.setProperty(bean, "isDeleted", 0);
								}
							} catch (Exception e) {
								OdyExceptionFactory.log(e);
								PropertyUtils.setProperty(bean, "isDeleted", (byte) 0);
							}
						}
					}

					if (PropertyUtils.isWriteable(bean, "deleteIs")) {
						if (null == PropertyUtils.getProperty(bean, "deleteIs")) {
							// Only primitive byte gets the byte literal directly. A Byte wrapper
							// or any other type first gets int 0 and relies on the fallback when
							// that does not fit.
							Class<?> propertyType = PropertyUtils.getPropertyType(bean, "deleteIs");
							try {
								if (propertyType.equals(byte.class)) {
									PropertyUtils.setProperty(bean, "deleteIs", (byte) 0);
								} else {
									PropertyUtils.setProperty(bean, "deleteIs", 0);
								}
							} catch (Exception e) {
								OdyExceptionFactory.log(e);
								PropertyUtils.setProperty(bean, "deleteIs", (byte) 0);
							}

						}
					}

					// Any argument whose class name contains "Example" is treated as a criteria
					// holder. Each entry in oredCriteria gets andIsDeletedEqualTo(0) and
					// andCompanyIdEqualTo with the context company id, so every OR branch is
					// narrowed. A null or empty list adds nothing. A class without oredCriteria
					// throws, and the error is only logged.
					if (bean.getClass().getName().contains("Example")) {
						List<?> oredCriteria = (List) PropertyUtils.getProperty(bean, "oredCriteria");
						if (oredCriteria != null && oredCriteria.size() > 0) {
							for (Object criteria : oredCriteria) {
								MethodUtils.invokeMethod(criteria, "andIsDeletedEqualTo", 0);
								Long companyId = SystemContext.getCompanyId();
								MethodUtils.invokeMethod(criteria, "andCompanyIdEqualTo", companyId);
							}
						}
					}
				}
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
				logger.error("DBAspect update error:" + e.getMessage(), e);
			}
		}

	}

	/**
	 * Sets updateTime to now on every call. It fills companyId from SystemContext only when null
	 * and defaults isDeleted the same way select does. String arguments are skipped. There is no
	 * catch here, so a reflection failure propagates out of the before-advice and the mapper
	 * method is not invoked.
	 */
	public void update(JoinPoint jp) throws Exception {
		if (jp.getArgs() == null) {
			return;
		}
		for (Object bean : jp.getArgs()) {
			if (bean instanceof String) {
				continue;
			}
			if (PropertyUtils.isWriteable(bean, "updateTime")) {
				PropertyUtils.setProperty(bean, "updateTime", new Date());
			}

			if (PropertyUtils.isWriteable(bean, "companyId")) {
				if (null == PropertyUtils.getProperty(bean, "companyId")) {
					PropertyUtils.setProperty(bean, "companyId", SystemContext.getCompanyId());
				}
			}
			if (PropertyUtils.isWriteable(bean, "isDeleted")) {
				if (null == PropertyUtils.getProperty(bean, "isDeleted")) {
					Class<?> propertyType = PropertyUtils.getPropertyType(bean, "isDeleted");
					try {
						if (propertyType.equals(Long.class) || propertyType.equals(long.class)) {
							PropertyUtils.setProperty(bean, "isDeleted", 0l);
						} else {
							PropertyUtils.setProperty(bean, "isDeleted", 0);
						}
					} catch (Exception e) {
						OdyExceptionFactory.log(e);
						PropertyUtils.setProperty(bean, "isDeleted", (byte) 0);
					}
				}
			}

		}
	}

	/**
	 * String arguments are skipped. A List argument is expanded so each batch element is filled on
	 * its own. handleInsertBean catches its own errors, so one bad element does not stop the
	 * others.
	 */
	public void insertForIbatis(JoinPoint jp) {
		if (jp.getArgs() == null) {
			return;
		}
		try {
			for (Object bean : jp.getArgs()) {
				if (bean instanceof String) {
					continue;
				}
				if (bean instanceof List) {
					List objList = (List) bean;
					for (Object objBean : objList) {
						handleInsertBean(objBean);
					}
				} else {
					handleInsertBean(bean);
				}

			}
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("DBAspect insert error:" + e.getMessage(), e);
		}
	}

	private void handleInsertBean(Object bean) {
		try {
			if (PropertyUtils.isWriteable(bean, "isDeleted")) {
				if (null == PropertyUtils.getProperty(bean, "isDeleted")) {
					Class<?> propertyType = PropertyUtils.getPropertyType(bean, "isDeleted");
					try {
						if (propertyType.equals(Long.class) || propertyType.equals(long.class)) {
							PropertyUtils.setProperty(bean, "isDeleted", 0l);
						} else {
							PropertyUtils.setProperty(bean, "isDeleted", 0);
						}
					} catch (Exception e) {
						OdyExceptionFactory.log(e);
						PropertyUtils.setProperty(bean, "isDeleted", (byte) 0);
					}
				}
			}

			if (PropertyUtils.isWriteable(bean, "deleteIs")) {
				if (null == PropertyUtils.getProperty(bean, "deleteIs")) {
					Class<?> propertyType = PropertyUtils.getPropertyType(bean, "deleteIs");
					try {
						if (propertyType.equals(byte.class)) {
							PropertyUtils.setProperty(bean, "deleteIs", (byte) 0);
						} else {
							PropertyUtils.setProperty(bean, "deleteIs", 0);
						}
					} catch (Exception e) {
						OdyExceptionFactory.log(e);
						PropertyUtils.setProperty(bean, "deleteIs", (byte) 0);
					}
				}
			}
			// 是否有id属性
			try {
				// id is read without a writeability check. A bean with no id property, or with a
				// non-Long id, throws here and the error is only logged, so the remaining
				// properties are still filled. A null or 0 id gets a new value from getUUID().
				Long id = (Long) PropertyUtils.getProperty(bean, "id");
				if (null == id || id == 0) {
					PropertyUtils.setProperty(bean, "id", getUUID());
				}
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
			}

			// Unlike id, a companyId of 0 is kept; only null is replaced.
			if (PropertyUtils.isWriteable(bean, "companyId")) {
				if (null == PropertyUtils.getProperty(bean, "companyId")) {
					Long companyId = SystemContext.getCompanyId();
					PropertyUtils.setProperty(bean, "companyId", companyId);
				}
			}
			if (PropertyUtils.isWriteable(bean, "createTime") && null == PropertyUtils.getProperty(bean, "createTime")) {
				PropertyUtils.setProperty(bean, "createTime", new Date());
			}
			// A serverIp the caller already set is overwritten.
			if (PropertyUtils.isWriteable(bean, "serverIp")) {
				PropertyUtils.setProperty(bean, "serverIp", UserContext.getServerIp());
			}

			// Only a null createUserid reaches the inner check, so an explicit 0 is kept rather
			// than replaced by SystemContext.getUserId().
			if (PropertyUtils.isWriteable(bean, "createUserid")) {
				if (null == PropertyUtils.getProperty(bean, "createUserid")) {
					Long createUserid = (Long) PropertyUtils.getProperty(bean, "createUserid");
					if (null == createUserid || createUserid == 0) {
						PropertyUtils.setProperty(bean, "createUserid", SystemContext.getUserId());
					}
				}
			}

			// Likewise, only a null createUsername is replaced; an empty string stays.
			if (PropertyUtils.isWriteable(bean, "createUsername")) {
				if (null == PropertyUtils.getProperty(bean, "createUsername")) {
					String createUsername = (String) PropertyUtils.getProperty(bean, "createUsername");
					if (StringUtils.isEmpty(createUsername)) {
						PropertyUtils.setProperty(bean, "createUsername", SystemContext.getUserName());
					}
				}
			}
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("DBAspect insert error:" + e.getMessage(), e);
		}
	}

	// 获取 UUID
	public static long getUUID() {
		// 从 ODY获取 UUID
		return SEQUtil.getUUID();
	}

}
