// Stand-in for the platform framework's MyBatis update parameter: the entity holding the new
// values, the properties to write (Java property names) and, through eq, the rows to update.
package com.calvatro.db.mybatis;

import java.util.Arrays;
import java.util.List;

public class UpdateParam extends AbstractQueryFilterParam {

    private final Object po;
    private List<String> updateFields;

    public UpdateParam(Object po) {
        this.po = po;
    }

    public UpdateParam withUpdateFields(String... fields) {
        this.updateFields = Arrays.asList(fields);
        return this;
    }

    public Object getPo() {
        return po;
    }

    public List<String> getUpdateFields() {
        return updateFields;
    }
}
