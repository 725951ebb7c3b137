// Stand-in for the platform framework's query builder (Q): a filter for BaseJdbcMapper.list.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;

public class Q extends AbstractQueryFilterParam {

    /**
     * All columns of the entity; without eq conditions, all rows.
     */
    public AbstractQueryFilterParam selectAll() {
        return this;
    }
}
