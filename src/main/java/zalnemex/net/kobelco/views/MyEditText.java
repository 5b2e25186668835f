/*
 * Plain EditText subclass with no added behaviour; each constructor only forwards to the matching
 * EditText constructor, so layouts can use it wherever an EditText fits.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索框里的输入框(关键字、起止时间)
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
