/*
 * Deletes every local row tied to a repair or check report in one SQLite transaction, and looks up
 * a single report image by its three keys. Access goes through a lazily created singleton that
 * owns one xUtils DbManager, built from BaseDao's config. Database errors are printed rather than
 * thrown, so callers get null or a silent no-op on failure.
 */
package zalnemex.net.kobelco.base.db;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.task.entity.ArriveStatusTable;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.CheckTaskListInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.RepairTaskListInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;

public class DBHelper {

	/**
	 * The holder class is initialised only on the first getInstance call, and JVM class
	 * initialisation guarantees exactly one instance across threads.
	 */
	private static class  SingletonHolder{
		private static DBHelper instance  =new DBHelper();
	}

	private DBHelper(){}

	public static DBHelper getInstance(){
		return SingletonHolder.instance;
	}

	/**
	 * Obtained when the singleton is constructed, which happens on the first getInstance call.
	 */
	private DbManager dbManager = x.getDb(BaseDao.getDaoConfig());



	/**
	 * 通过logID、大类别ID、小类别ID查询图片
	 */
	public ReportImage queryImage(String logId, String bigCateGoryId, String smallCateGoryId)
	{
		// Stays null when no row matches or when the query throws, so callers must handle null.
		ReportImage image = null;
		try
		{
			// All three columns must match. For example, logId "L1", big "2" and small "5" match
			// only rows carrying all three values, and findFirst keeps the first one if there are
			// several.
			image = dbManager.selector(ReportImage.class)
					.where("LOG_ID", "=", logId)
					.and("BIG_CATEGORY_ID", "=", bigCateGoryId)
					.and("SMALL_CATEGORY_ID", "=", smallCateGoryId)
					.findFirst();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return image;
	}



	/**
	 * 删除维修/故障报告、删除任务列表
	 */
	public void deleteRepairReport(String logId, String svcoId, String svccNo) {
		// Report rows are keyed by logId, arrive status by svcoId and the task list by svccNo. A
		// DbException skips the remaining deletes, and
		// the transaction rolls back the ones already done.
		dbManager.getDatabase().beginTransaction();
		try {
			// 删除维修报告基本信息表
			dbManager.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除详细维修项目表
			dbManager.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除部品表
			dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除故障信息表
			dbManager.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除图片表
			dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除uploadQueue表
			dbManager.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除ArriveStatus表记录
			dbManager.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", svcoId));
			// 删除TaskList记录
			dbManager.delete(RepairTaskListInfo.class, WhereBuilder.b("SVCC_NO", "=", svccNo));
			// Reached only if all eight deletes finish without a DbException.
			dbManager.getDatabase().setTransactionSuccessful();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			// In finally, so the transaction is always closed, whether it was committed or not.
			dbManager.getDatabase().endTransaction();
		}
	}




	/**
	 * 删除点检报告、 删除任务列表
	 */
	public void deleteCheckReport(String logId, String svcoId, String svccNo) {
		// Same transaction scheme as deleteRepairReport. Here the check tables are cleared instead
		// of the repair and failure tables, and the task list row comes from CheckTaskListInfo.
		dbManager.getDatabase().beginTransaction();
		try {
			// 删除点检报告基本信息表
			dbManager.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
			// The detail check tables are keyed by LOG_ID just like the base info row.
			dbManager.delete(DetailCheck.class, WhereBuilder.b("LOG_ID", "=", logId));
			dbManager.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
			dbManager.delete(CheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 图片
			dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除部品表
			dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除uploadQueue表
			dbManager.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
			// 删除ArriveStatus表记录
			dbManager.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", svcoId));
			// 删除TaskList记录
			dbManager.delete(CheckTaskListInfo.class, WhereBuilder.b("SVCC_NO", "=", svccNo));
			// Marks the nine deletes for commit. On a DbException the catch only prints,
			// endTransaction discards the deletes, and the method still returns normally.
			dbManager.getDatabase().setTransactionSuccessful();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			dbManager.getDatabase().endTransaction();
		}



	}


}
