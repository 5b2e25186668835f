/*
 * Callback that receives a phone number to call.
 */
package zalnemex.net.kobelco.task.controller;

public interface CallPhoneOnclickListener {
    void onCall(String phoneNumber);
}
