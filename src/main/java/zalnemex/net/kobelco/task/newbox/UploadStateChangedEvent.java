/*
 * Event that carries either one report image or one upload queue, plus a type code. The image
 * constructor fixes the type at 2 and leaves the queue null, while the queue constructor leaves
 * the image null. A receiver should therefore check the type, or which getter is non-null, before
 * reading.
 */
package zalnemex.net.kobelco.task.newbox;

import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;

public class UploadStateChangedEvent {
    private ReportImage mReportImage = null;
    private UploadQueue mUploadQueue = null;
    private int mType;

    public UploadStateChangedEvent(ReportImage reportImage) {
        mType = 2;
        mReportImage = reportImage;
    }

    public UploadStateChangedEvent(UploadQueue uploadQueue, int type) {
        mUploadQueue = uploadQueue;
        mType = type;
    }

    public ReportImage getReportImage() {
        return mReportImage;
    }

    public UploadQueue getUploadQueue() {
        return mUploadQueue;
    }

    public int getType() {
        return mType;
    }
}
