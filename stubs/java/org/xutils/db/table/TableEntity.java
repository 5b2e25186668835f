// Replacement for xUtils3 (org.xutils.db.table.TableEntity): the table of an @Table entity class,
// read from its @Column fields (superclasses first).
package org.xutils.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableEntity<T> {

    private static final Map<Class<?>, TableEntity<?>> CACHE = new HashMap<>();

    private final Class<T> entityType;
    private final String name;
    private final List<ColumnEntity> columns = new ArrayList<>();
    private ColumnEntity id;

    private TableEntity(Class<T> entityType) throws DbException {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException("no @Table on " + entityType.getName());
        }
        this.entityType = entityType;
        this.name = table.name();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain);
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                int mod = field.getModifiers();
                if (column == null || Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                    continue;
                }
                ColumnEntity col = new ColumnEntity(entityType, field, column);
                columns.add(col);
                if (column.isId()) {
                    id = col;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> TableEntity<T> get(Class<T> entityType) throws DbException {
        TableEntity<T> table = (TableEntity<T>) CACHE.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType);
            CACHE.put(entityType, table);
        }
        return table;
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public List<ColumnEntity> getColumns() {
        return columns;
    }

    /** 没有 isId 列时为 null */
    public ColumnEntity getId() {
        return id;
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnEntity col = columns.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            sb.append('"').append(col.name).append("\" ").append(col.dbType());
            if (col.isId) {
                sb.append(col.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sb.append(')').toString();
    }

    /** 读当前行：NULL 的格子跳过，保留字段初始值 */
    public T readEntity(Cursor cursor) throws DbException {
        try {
            T entity = entityType.getDeclaredConstructor().newInstance();
            for (ColumnEntity col : columns) {
                int index = cursor.getColumnIndex(col.name);
                if (index >= 0 && !cursor.isNull(index)) {
                    col.setValue(entity, col.read(cursor, index));
                }
            }
            return entity;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException("cannot read " + entityType.getName(), e);
        }
    }

    public static final class ColumnEntity {
        private final String name;
        private final Field field;
        private final Class<?> type;
        private final Method getter;
        private final Method setter;
        private final boolean isId;
        private final boolean autoId;

        ColumnEntity(Class<?> entityType, Field field, Column column) throws DbException {
            this.name = column.name();
            this.field = field;
            this.type = field.getType();
            this.isId = column.isId();
            this.autoId = isId && column.autoGen() && (type == int.class || type == Integer.class
                    || type == long.class || type == Long.class);
            // This stub accepts only String, int, long, boolean, double and float, plain or boxed,
            // and throws DbException for any other field type. xUtils3 also stores types such as
            // Date, byte[], short and char through its column converters.
            if (dbType() == null) {
                throw new DbException("unsupported column type " + type.getName() + " of " + name);
            }
            String cap = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
            // This stub looks up only a get+Name method. xUtils3 also tries an is+Name getter for
            // boolean fields, so here a boolean field that has only an is+Name getter is read
            // straight from the field.
            this.getter = findMethod(entityType, "get" + cap);
            this.setter = findMethod(entityType, "set" + cap, type);
            field.setAccessible(true);
        }

        private static Method findMethod(Class<?> c, String name, Class<?>... params) {
            for (; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, params);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                    // look in the superclass
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public boolean isAutoId() {
            return autoId;
        }

        /** 把数据库生成的 id 写回实体 */
        public void setGeneratedId(Object entity, long rowId) throws DbException {
            setValue(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        String dbType() {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            return null;
        }

        /** 通过 getter（没有时直接读字段）取值 */
        public Object getValue(Object entity) throws DbException {
            try {
                return getter != null ? getter.invoke(entity) : field.get(entity);
            } catch (Exception e) {
                throw new DbException("cannot get " + name, e);
            }
        }

        /** 通过 setter（没有时直接写字段）赋值 */
        public void setValue(Object entity, Object value) throws DbException {
            try {
                if (setter != null) {
                    setter.invoke(entity, value);
                } else {
                    field.set(entity, value);
                }
            } catch (Exception e) {
                throw new DbException("cannot set " + name, e);
            }
        }

        Object read(Cursor cursor, int index) {
            if (type == String.class) {
                return cursor.getString(index);
            }
            if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            }
            if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            }
            if (type == boolean.class || type == Boolean.class) {
                return cursor.getInt(index) != 0;
            }
            if (type == float.class || type == Float.class) {
                return cursor.getFloat(index);
            }
            return cursor.getDouble(index);
        }

        /** 绑定到语句的第 index 个参数 */
        public void bind(SQLiteStatement statement, int index, Object value) {
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof String) {
                statement.bindString(index, (String) value);
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else {
                statement.bindLong(index, ((Number) value).longValue());
            }
        }
    }
}
