// Replacement for xUtils3 (org.xutils.db.sqlite.WhereBuilder): renders a SQL WHERE clause.
package org.xutils.db.sqlite;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private int size;

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    /** 子条件加括号：AND (...) */
    public WhereBuilder and(WhereBuilder where) {
        String sub = where == null ? "" : where.toString();
        if (sub.length() > 0) {
            if (size > 0) {
                sql.append(" AND ");
            }
            sql.append('(').append(sub).append(')');
            size++;
        }
        return this;
    }

    /** 直接拼接 OR，不加括号 */
    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    public int getWhereItemSize() {
        return size;
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (size > 0 && conj != null) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if ("!=".equals(op)) {
            op = "<>";
        } else if ("==".equals(op)) {
            op = "=";
        }
        if (value == null) {
            if ("=".equals(op)) {
                sql.append(" IS NULL");
            } else if ("<>".equals(op)) {
                sql.append(" IS NOT NULL");
            } else {
                sql.append(' ').append(op).append(" NULL");
            }
        } else {
            sql.append(' ').append(op).append(' ').append(literal(value));
        }
        size++;
        return this;
    }

    /** 数字、布尔原样写入，其余按文本加单引号（单引号双写） */
    static String literal(Object value) {
        // xUtils3 turns values into database form through its column converters (a Date becomes
        // its milliseconds) and expands collections and arrays for IN and BETWEEN; this stub
        // writes any other value as one quoted text of its toString().
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
