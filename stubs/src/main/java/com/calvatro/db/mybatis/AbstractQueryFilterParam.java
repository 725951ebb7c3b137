// Stand-in for the platform framework's MyBatis filter parameter: equality conditions on entity
// properties (Java property names), joined with AND. BaseJdbcSqlProvider turns them into the
// WHERE clause.
package com.calvatro.db.mybatis;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractQueryFilterParam {

    private final Map<String, Object> where = new LinkedHashMap<String, Object>();

    public AbstractQueryFilterParam eq(String field, Object value) {
        where.put(field, value);
        return this;
    }

    public Map<String, Object> getWhere() {
        return where;
    }
}
