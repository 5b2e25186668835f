/*
 * Makes implementing activities also act as dialog button click listeners.
 */
package zalnemex.net.kobelco.base.ui;

import android.content.DialogInterface;

public interface BaseInterface extends DialogInterface.OnClickListener {

}
