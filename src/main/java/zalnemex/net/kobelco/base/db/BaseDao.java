/*
 * Lazily builds the single xUtils DaoConfig the app uses and hands it to x.getDb, and initDb opens
 * the database through it. The config is cached in a static field under the class lock, so
 * concurrent first calls still share one instance. Any version change drops the whole database.
 */
package zalnemex.net.kobelco.base.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;

import zalnemex.net.kobelco.config.AppConfig;

/**
 * 本地数据库配置：库名、版本和目录取自 AppConfig。所有 x.getDb 调用都用这一个配置，
 * 所以拿到的是同一个库。
 */
public class BaseDao {

    private static DbManager.DaoConfig daoConfig;

    public static synchronized DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(AppConfig.DBNAME)
                    .setDbVersion(AppConfig.DBVERSION)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                            // 版本升级时删掉旧表，之后保存时按新结构重新建表
                            try {
                                db.dropDb();
                            } catch (DbException e) {
                                // A failed drop is only printed, and the upgrade callback returns
                                // normally.
                                e.printStackTrace();
                            }
                        }
                    });
            // 外部存储上的目录建不出来时，用应用自己的 databases 目录
            File dir = new File(AppConfig.DBPATH);
            // isDirectory is checked first so an existing directory is reused, and mkdirs also
            // creates missing parent directories.
            if (dir.isDirectory() || dir.mkdirs()) {
                daoConfig.setDbDir(dir);
            }
        }
        return daoConfig;
    }

    /**
     * 应用启动时打开一次数据库
     */
    public static void initDb() {
        x.getDb(getDaoConfig());
    }
}
