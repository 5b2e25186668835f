/*
 * Callback that hands a phone number string to its implementer through onCall.
 */
package zalnemex.net.kobelco.manager.controller;

public interface MCallPhoneOnclickListener {
    void onCall(String phone);
}
