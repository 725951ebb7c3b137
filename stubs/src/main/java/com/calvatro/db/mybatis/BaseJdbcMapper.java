// Stand-in for the platform framework's generic MyBatis mapper (BaseJdbcMapper<T, K>): list,
// add and update on the table of entity T, with the SQL built by BaseJdbcSqlProvider.
package com.calvatro.db.mybatis;

import java.util.List;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

public interface BaseJdbcMapper<T, K> {

    @SelectProvider(type = BaseJdbcSqlProvider.class, method = "list")
    List<T> list(AbstractQueryFilterParam param);

    @InsertProvider(type = BaseJdbcSqlProvider.class, method = "add")
    int add(InsertParam param);

    @UpdateProvider(type = BaseJdbcSqlProvider.class, method = "update")
    int update(UpdateParam param);
}
