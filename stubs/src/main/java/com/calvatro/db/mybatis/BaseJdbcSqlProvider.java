// Stand-in for the platform framework's generic MyBatis SQL (part of BaseJdbcMapper): builds the
// SQL of list/add/update from the mapper's entity type T. Table = snake_case of T's simple name
// without a trailing "PO" (InboundInfoPO -> inbound_info); columns = snake_case of T's
// properties (applyStatus -> apply_status). Names come only from T's properties; every value is
// a #{} parameter.
package com.calvatro.db.mybatis;

import com.calvatro.architecture.oseq.client.SEQUtil;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.builder.annotation.ProviderContext;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.ResolvableType;

public class BaseJdbcSqlProvider {

    public String list(AbstractQueryFilterParam param, ProviderContext context) {
        Class<?> entity = entityType(context);
        Map<String, String> columns = columns(entity);
        List<String> select = new ArrayList<String>();
        for (Map.Entry<String, String> column : columns.entrySet()) {
            select.add("`" + column.getValue() + "` AS " + column.getKey());
        }
        return "SELECT " + String.join(", ", select) + " FROM `" + table(entity) + "`" + where(param, columns);
    }

    /**
     * Inserts the entity's non-null properties. A null Long id gets a new SEQUtil id first.
     */
    public String add(InsertParam param, ProviderContext context) {
        Class<?> entity = entityType(context);
        BeanWrapperImpl po = new BeanWrapperImpl(param.getPo());
        if (po.isWritableProperty("id") && po.getPropertyType("id") == Long.class && po.getPropertyValue("id") == null) {
            po.setPropertyValue("id", SEQUtil.getUUID());
        }
        List<String> names = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        for (Map.Entry<String, String> column : columns(entity).entrySet()) {
            if (po.getPropertyValue(column.getKey()) != null) {
                names.add("`" + column.getValue() + "`");
                values.add("#{po." + column.getKey() + "}");
            }
        }
        return "INSERT INTO `" + table(entity) + "` (" + String.join(", ", names) + ") VALUES (" + String.join(", ", values) + ")";
    }

    /**
     * Writes the listed update fields (or, when none are listed, every non-null property) on the
     * rows that match the eq conditions; at least one condition is required.
     */
    public String update(UpdateParam param, ProviderContext context) {
        Class<?> entity = entityType(context);
        Map<String, String> columns = columns(entity);
        if (param.getWhere().isEmpty()) {
            throw new IllegalArgumentException("update of " + entity.getSimpleName() + " needs an eq condition");
        }
        List<String> fields = param.getUpdateFields();
        if (fields == null || fields.isEmpty()) {
            fields = new ArrayList<String>();
            BeanWrapperImpl po = new BeanWrapperImpl(param.getPo());
            for (String property : columns.keySet()) {
                if (po.getPropertyValue(property) != null) {
                    fields.add(property);
                }
            }
        }
        List<String> set = new ArrayList<String>();
        for (String field : fields) {
            set.add("`" + column(columns, entity, field) + "` = #{po." + field + "}");
        }
        return "UPDATE `" + table(entity) + "` SET " + String.join(", ", set) + where(param, columns);
    }

    private static String where(AbstractQueryFilterParam param, Map<String, String> columns) {
        if (param == null || param.getWhere().isEmpty()) {
            return "";
        }
        List<String> conditions = new ArrayList<String>();
        for (String field : param.getWhere().keySet()) {
            conditions.add("`" + column(columns, null, field) + "` = #{where." + field + "}");
        }
        return " WHERE " + String.join(" AND ", conditions);
    }

    private static String column(Map<String, String> columns, Class<?> entity, String field) {
        String column = columns.get(field);
        if (column == null) {
            throw new IllegalArgumentException("unknown property " + field + (entity == null ? "" : " of " + entity.getName()));
        }
        return column;
    }

    private static Class<?> entityType(ProviderContext context) {
        Class<?> entity = ResolvableType.forClass(context.getMapperType()).as(BaseJdbcMapper.class).resolveGeneric(0);
        if (entity == null) {
            throw new IllegalStateException(context.getMapperType().getName() + " does not name its entity type");
        }
        return entity;
    }

    private static String table(Class<?> entity) {
        String name = entity.getSimpleName();
        if (name.endsWith("PO")) {
            name = name.substring(0, name.length() - 2);
        }
        return snakeCase(name);
    }

    /**
     * Property name -> column name, for the properties with a getter and a setter.
     */
    private static Map<String, String> columns(Class<?> entity) {
        Map<String, String> columns = new LinkedHashMap<String, String>();
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(entity)) {
            if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
                columns.put(pd.getName(), snakeCase(pd.getName()));
            }
        }
        return columns;
    }

    private static String snakeCase(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
