/*
 * Inherits all row building from AssessAdapter, so each row shows its map's "content" value.
 */
package zalnemex.net.kobelco.form.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 汇总统计条件下拉框
 * 与评价指数下拉框相同：每行显示条件的 content
 */
public class CollectAdapter extends AssessAdapter {

    public CollectAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }
}
