// Replacement for xUtils3 (org.xutils.db.Selector): a typed query over one entity's table.
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {

    private final TableEntity<T> table;
    private final DbManagerImpl db;
    private WhereBuilder whereBuilder;
    private final StringBuilder orderBy = new StringBuilder();

    Selector(TableEntity<T> table, DbManagerImpl db) {
        this.table = table;
        this.db = db;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    /** desc 为 true 时降序 */
    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append('"').append(columnName).append('"')
                .append(desc ? " DESC" : " ASC");
        return this;
    }

    /** 没有匹配的行或表不存在时返回 null */
    public T findFirst() throws DbException {
        if (!db.tableIsExist(table)) {
            return null;
        }
        Cursor cursor = db.query(toSql() + " LIMIT 1", null);
        try {
            return cursor.moveToNext() ? table.readEntity(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** 表不存在时返回 null，否则返回（可能为空的）列表 */
    public List<T> findAll() throws DbException {
        if (!db.tableIsExist(table)) {
            return null;
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(toSql(), null);
        try {
            while (cursor.moveToNext()) {
                result.add(table.readEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.getName()).append('"');
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }
}
