/*
 * Data-less event; subscribers react only to it being posted.
 */
package zalnemex.net.kobelco.task.newbox;

public class UploadsModifiedEvent {
    public UploadsModifiedEvent() {
        // nothing
    }

}
