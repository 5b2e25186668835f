/*
 * Keeps an in-memory list of upload queues, keyed by their svcc number, and answers which queue
 * and which image to upload next. addUploadQueue rejects null or duplicate numbers, sets every
 * image flag and the queue's image flag to 0, and sets the upload state to "0" unless it is
 * already "2". A worker can then take a queue from getNextUploadQueue, take its images one at a
 * time from getNextReportImage, and track progress with the per-flag counters. Lookups by queue
 * compare identity, not equality, and every method that touches the list except
 * getUploadQueueCount holds the controller's monitor.
 */
package zalnemex.net.kobelco.task.newbox;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.utils.NonUtil;

public class PhotoUploadController {
    private final Context mContext;
    /**
     * Insertion order decides which queue, and then which image, is handed out first.
     */
    private ArrayList<UploadQueue> mUploadingUploadQueueList=null;

    public PhotoUploadController(Context context) {
        mContext = context;
        this.mUploadingUploadQueueList = new ArrayList<UploadQueue>();
    }

    // return false if null or duplicate
    public boolean addUploadQueue(UploadQueue uploadQueue) {
        if (uploadQueue == null) {
            return false;
        }
        // Locks the same monitor as the synchronized methods, so the duplicate check and the add
        // act as one step; the nested containItem call re-enters the lock it already holds.
        synchronized (PhotoUploadController.this) {
            if (containItem(uploadQueue.getSvccNo())) {
                return false;
            }
            // The upload state must be non-null. A queue already in state "2" keeps it, but the
            // image flag reset below still makes it eligible for getNextUploadQueue.
            if(!uploadQueue.getUploadState().equals("2")){
                uploadQueue.setUploadState("0");
            }

            List<ReportImage> reportImageList = uploadQueue.getReportImageList();
            if (NonUtil.checkNonNull(reportImageList)) {
                for (ReportImage reportImage : reportImageList) {
                    reportImage.setUploadFlag(0);
                }
            }
            uploadQueue.setImageUploadFlag(0);
            mUploadingUploadQueueList.add(uploadQueue);
        }
        return true;
    }

    /**
     * Reads the size without taking the lock.
     */
    public int getUploadQueueCount() {
        return mUploadingUploadQueueList.size();
    }

    /**
     * Counts images in the given queue whose flag is anything other than 1. For flags 0, 1 and 3
     * the result is 2. It returns 0 when the queue object is not held.
     */
    public synchronized int getActiveUploadsCount(UploadQueue uploadQueue) {
        int count = 0;
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue == uploadQueue) {
                List<ReportImage> reportImageList = queue.getReportImageList();
                for (ReportImage reportImage : reportImageList) {
                    int uploadFlag = reportImage.getUploadFlag();
                    if (uploadFlag != 1) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts only images with flag 0, which are the ones getNextReportImage can still return.
     */
    public synchronized int getNoneUploadsCount(UploadQueue uploadQueue) {
        int count = 0;
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue == uploadQueue) {
                List<ReportImage> reportImageList = queue.getReportImageList();
                for (ReportImage reportImage : reportImageList) {
                    int uploadFlag = reportImage.getUploadFlag();
                    if (uploadFlag == 0) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts images with flag 3 in the given queue, matched by identity.
     */
    public synchronized int getUploadingCount(UploadQueue uploadQueue) {
        int count = 0;
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue == uploadQueue) {
                List<ReportImage> reportImageList = queue.getReportImageList();
                for (ReportImage reportImage : reportImageList) {
                    int uploadFlag = reportImage.getUploadFlag();
                    if (uploadFlag == 3) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns the first image in list order with flag 0. It returns null when none remain or when
     * this exact queue object is not in the list.
     */
    public synchronized ReportImage getNextReportImage(UploadQueue uploadQueue) {
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue == uploadQueue) {
                List<ReportImage> reportImageList = queue.getReportImageList();
                for (ReportImage reportImage : reportImageList) {
                    int uploadFlag = reportImage.getUploadFlag();
                    if (uploadFlag == 0) {
                        return reportImage;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first queue in insertion order that has state "0" or image flag 0, or null if
     * there is none.
     */
    public synchronized UploadQueue getNextUploadQueue() {
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue.getUploadState().equals("0") || queue.getImageUploadFlag()==0) {
                return queue;
            }
        }
        return null;
    }

    /**
     * Uses the same test as getNextUploadQueue, so a count above 0 means that method returns a
     * queue.
     */
    public synchronized int getNoneUploadQueueCount() {
        int count = 0;
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue.getUploadState().equals("0") || queue.getImageUploadFlag()==0) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Matching uses List.contains, so it depends on ReportImage's equals rather than identity.
     */
    public synchronized UploadQueue getParentItem(ReportImage reportImage) {
        for (UploadQueue queue : mUploadingUploadQueueList) {
            List<ReportImage> reportImageList = queue.getReportImageList();
            if (reportImageList.contains(reportImage)) {
                return queue;
            }
        }
        return null;
    }

    /**
     * A linear scan by svcc number, called while the lock is already held in addUploadQueue.
     */
    private synchronized boolean containItem(String svccNo) {
        boolean rc = false;
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue.getSvccNo().equals(svccNo)) {
                rc = true;
                break;
            }
        }
        return rc;
    }

    /**
     * Breaking right after remove keeps the for-each loop from advancing over a list that was just
     * changed, which would throw ConcurrentModificationException. Since add rejects duplicates,
     * one match is enough.
     */
    public synchronized void removeItem(String svccNo) {
        for (UploadQueue queue : mUploadingUploadQueueList) {
            if (queue.getSvccNo().equals(svccNo)) {
                mUploadingUploadQueueList.remove(queue);
                break;
            }
        }
    }

    /**
     * Sends the event through the process-wide default EventBus.
     */
    private void postEvent(final Object event) {
        EventBus.getDefault().post(event);
    }
}
