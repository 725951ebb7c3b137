// Stand-in for the platform framework's MyBatis insert parameter: the entity to insert.
package com.calvatro.db.mybatis;

public class InsertParam {

    private final Object po;

    public InsertParam(Object po) {
        this.po = po;
    }

    public Object getPo() {
        return po;
    }
}
