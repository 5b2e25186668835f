// Replacement for xUtils3 (org.xutils.db.DbManagerImpl): DbManager over android.database.sqlite,
// one on-disk database per DaoConfig (directory + name), tables made on the first save.
package org.xutils.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DbManagerImpl implements DbManager {

    private static final HashMap<String, DbManagerImpl> INSTANCES = new HashMap<>();

    private final DaoConfig config;
    private final SQLiteDatabase database;

    private DbManagerImpl(DaoConfig config, File file) {
        this.config = config;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public static synchronized DbManager getInstance(DaoConfig config) {
        if (config == null) {
            config = new DaoConfig();
        }
        File file;
        if (config.getDbDir() != null) {
            file = new File(config.getDbDir(), config.getDbName());
        } else if (x.app() != null) {
            file = x.app().getDatabasePath(config.getDbName());
        } else {
            throw new IllegalStateException("x.Ext.init(Application) was not called");
        }
        String key = file.getAbsolutePath();
        DbManagerImpl db = INSTANCES.get(key);
        if (db == null || !db.database.isOpen()) {
            db = new DbManagerImpl(config, file);
            // Registered before the upgrade, so a listener calling x.getDb gets this same handle.
            INSTANCES.put(key, db);
            db.checkVersion();
        }
        return db;
    }

    /** 丢弃已打开的句柄（换了 Application 时） */
    public static synchronized void forgetAll() {
        INSTANCES.clear();
    }

    private void checkVersion() {
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0) {
                if (config.getDbUpgradeListener() != null) {
                    config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
                } else {
                    try {
                        dropDb();
                    } catch (DbException e) {
                        LogUtil.e("DbManager", e.getMessage());
                    }
                }
            }
            database.setVersion(newVersion);
        }
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        TableEntity<?> table = TableEntity.get(entity.getClass());
        TableEntity.ColumnEntity id = table.getId();
        beginTransaction();
        try {
            createTableIfNotExist(table);
            if (id == null) {
                insert(table, entity, "INSERT", false);
            } else if (id.isAutoId()) {
                Object idValue = id.getValue(entity);
                if (idValue == null || ((Number) idValue).longValue() == 0) {
                    id.setGeneratedId(entity, insert(table, entity, "INSERT", true));
                } else {
                    update(table, entity, idValue);
                }
            } else {
                insert(table, entity, "REPLACE", false);
            }
            setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        } finally {
            endTransaction();
        }
    }

    private long insert(TableEntity<?> table, Object entity, String verb, boolean skipId) throws DbException {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<TableEntity.ColumnEntity> cols = new ArrayList<>();
        for (TableEntity.ColumnEntity col : table.getColumns()) {
            if (skipId && col == table.getId()) {
                continue;
            }
            names.append(cols.isEmpty() ? "" : ",").append('"').append(col.getName()).append('"');
            marks.append(cols.isEmpty() ? "?" : ",?");
            cols.add(col);
        }
        String sql = verb + " INTO \"" + table.getName() + "\" (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < cols.size(); i++) {
                cols.get(i).bind(statement, i + 1, cols.get(i).getValue(entity));
            }
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private void update(TableEntity<?> table, Object entity, Object idValue) throws DbException {
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.getName()).append("\" SET ");
        List<TableEntity.ColumnEntity> cols = new ArrayList<>();
        for (TableEntity.ColumnEntity col : table.getColumns()) {
            if (col != table.getId()) {
                sql.append(cols.isEmpty() ? "" : ",").append('"').append(col.getName()).append("\"=?");
                cols.add(col);
            }
        }
        sql.append(" WHERE \"").append(table.getId().getName()).append("\"=?");
        SQLiteStatement statement = database.compileStatement(sql.toString());
        try {
            for (int i = 0; i < cols.size(); i++) {
                cols.get(i).bind(statement, i + 1, cols.get(i).getValue(entity));
            }
            table.getId().bind(statement, cols.size() + 1, idValue);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = TableEntity.get(entityType);
        if (!tableIsExist(table)) {
            return 0;
        }
        String sql = "DELETE FROM \"" + table.getName() + "\"";
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql += " WHERE " + whereBuilder;
        }
        beginTransaction();
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                int count = statement.executeUpdateDelete();
                setTransactionSuccessful();
                return count;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        } finally {
            endTransaction();
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(TableEntity.get(entityType), this);
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    public void dropDb() throws DbException {
        List<String> names = new ArrayList<>();
        Cursor cursor = query("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            try {
                execNonQuery("DROP TABLE \"" + name.replace("\"", "\"\"") + "\"");
            } catch (DbException e) {
                LogUtil.e("DbManager", e.getMessage());
            }
        }
    }

    /** 每次都查 sqlite_master：表可能已被 DROP TABLE 或 dropDb 删除 */
    boolean tableIsExist(TableEntity<?> table) throws DbException {
        // xUtils3 keeps a flag on the TableEntity once its table has been found and then answers
        // true without asking the database again; this stub asks SQLite on every call.
        Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=? COLLATE NOCASE",
                new String[]{table.getName()});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExist(TableEntity<?> table) throws DbException {
        if (!tableIsExist(table)) {
            execNonQuery(table.createTableSql());
            if (config.getTableCreateListener() != null) {
                config.getTableCreateListener().onTableCreated(this, table);
            }
        }
    }

    Cursor query(String sql, String[] args) throws DbException {
        try {
            return database.rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private void beginTransaction() {
        if (config.isAllowTransaction()) {
            // xUtils3 opens a non-exclusive transaction when write-ahead logging is enabled; this
            // stub always calls beginTransaction, which is the exclusive form.
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (config.isAllowTransaction()) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (config.isAllowTransaction()) {
            database.endTransaction();
        }
    }
}
