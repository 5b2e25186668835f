// Replacement for xUtils3 (org.xutils.DbManager): the database handle, with the members the app uses.
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.File;

public interface DbManager {

    /** 表不存在时先建表；有 id 的按 id 插入或更新 */
    void saveOrUpdate(Object entity) throws DbException;

    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    void execNonQuery(String sql) throws DbException;

    /** 删除库中所有表，之后保存时重新建表 */
    void dropDb() throws DbException;

    SQLiteDatabase getDatabase();

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    /**
     * This DaoConfig keeps Object's identity equals and hashCode, while xUtils compares configs by
     * database name and directory.
     */
    class DaoConfig {
        private File dbDir;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbUpgradeListener dbUpgradeListener;
        private TableCreateListener tableCreateListener;

        public File getDbDir() {
            return dbDir;
        }

        /** null 时使用应用的 databases 目录 */
        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public TableCreateListener getTableCreateListener() {
            return tableCreateListener;
        }

        public DaoConfig setTableCreateListener(TableCreateListener tableCreateListener) {
            this.tableCreateListener = tableCreateListener;
            return this;
        }
    }
}
