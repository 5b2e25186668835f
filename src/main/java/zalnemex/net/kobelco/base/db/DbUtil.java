/*
 * Saves report images and per-sub-category check details through one xUtils DbManager shared by
 * all instances. The first constructor call creates the manager. saveImage passes database errors
 * to its caller, while saveTextInfo only prints them.
 */
package zalnemex.net.kobelco.base.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.ReportImage;

public class DbUtil {

    /**
     * Static, so every DbUtil instance writes through the same manager.
     */
    private static DbManager db;


    public DbUtil()
    {
        // Only the first construction fetches the manager; later instances reuse it.
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
    }




    /**
     * Builds a fresh ReportImage from the arguments and stores it with saveOrUpdate; any exception
     * goes to the caller.
     */
    public void saveImage(String logId, String bigCateGoryId, String smallCateGoryId, String imgName, String imgPath) throws Exception
    {
        ReportImage rd = new ReportImage();
        rd.setBigCategoryId(bigCateGoryId);
        rd.setLogId(logId);
        rd.setSmallCategoryId(smallCateGoryId);
        rd.setImageName(imgName);
        rd.setImageUrl(imgPath);
        db.saveOrUpdate(rd);
    }


    /**
     * 保存完成情况，图片数量，描述
     */
    public void saveTextInfo(String logId, String mDetailCheckId, String bigCateGoryId, String smallCateGoryId, String smallName, String finishState, String imgCount, String imgDescription)
    {
        DetailCheckOther detailCheckOther = new DetailCheckOther();
        detailCheckOther.setLogId(logId);
        detailCheckOther.setDes(imgDescription);
        // The image count is stored as the string the caller passed, not as a number.
        detailCheckOther.setImageCount(imgCount);
        detailCheckOther.setBigCategoryId(bigCateGoryId);
        detailCheckOther.setSmallCategoryId(smallCateGoryId);
        detailCheckOther.setSmallCategoryName(smallName);
        detailCheckOther.setDetailCheckId(mDetailCheckId);
        detailCheckOther.setState(finishState);
        try
        {
            db.saveOrUpdate(detailCheckOther);
        }
        catch (DbException e)
        {
            // A failed save is only printed, so the caller cannot tell that nothing was stored.
            e.printStackTrace();
        }

    }


}
