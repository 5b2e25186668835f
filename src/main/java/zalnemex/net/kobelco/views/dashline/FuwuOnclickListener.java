/*
 * Single-method callback that hands a clicked view to its handler.
 */
package zalnemex.net.kobelco.views.dashline;

import android.view.View;

public interface FuwuOnclickListener {

    public void fuwuOnClick(View v);

}
