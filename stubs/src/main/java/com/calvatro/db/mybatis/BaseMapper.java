// Stand-in for the platform framework's MyBatis base mapper marker (BaseMapper<T, K>): entity
// type T, key type K. The operations are in BaseJdbcMapper.
package com.calvatro.db.mybatis;

public interface BaseMapper<T, K> {
}
