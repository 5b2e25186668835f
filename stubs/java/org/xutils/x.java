// Replacement for xUtils3 (org.xutils.x): the entry point, kept to what the app uses (Ext, getDb).
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

public final class x {

    private static Application app;
    private static boolean debug;

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Application app() {
        return app;
    }

    /** 同一配置（目录+库名）返回同一个已打开的数据库 */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            if (app != application) {
                // A new application (a new process, or a new test run) opens its databases anew.
                DbManagerImpl.forgetAll();
                app = application;
            }
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
