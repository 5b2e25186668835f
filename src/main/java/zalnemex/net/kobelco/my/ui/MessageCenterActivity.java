/*
 * Shows the account's messages in a pull-to-refresh list, switched between fault messages (msgtype
 * "1") and other messages by a radio group. Pulling down reloads page 1 and pulling up loads the
 * next page. Both go through initData, which calls MyService.getMsgList and replaces or appends
 * entries in msgList, the list the adapter draws from. Each row offers a delete button that asks
 * for confirmation in a dialog and removes the entry once the server agrees.
 */
package zalnemex.net.kobelco.my.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.TwoButtonDialog;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * 消息中心：故障消息（msgtype 1）与其他消息（其余类型）两类，分页（每页20条），可删除
 */
public class MessageCenterActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView msgLv;
    /**
     * Holds the raw message maps from the replies; initData, deleteMsg and the adapter all share
     * it.
     */
    private final List<Map<String, Object>> msgList = new ArrayList<>();
    private MsgAdapter adapter;
    /**
     * Request type for getMsgList: "1" for the fault tab, "" for the other tab.
     */
    private String msgtype = "1";
    private int page = 1;
    /**
     * Number of entries in the last successful reply before filtering; compared with the page size
     * to decide whether more pages exist.
     */
    private int hasjiazai = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("消息中心");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        ((RadioGroup) findViewById(R.id.msg_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs empties the list at once and starts a fresh pull-down, which
                // resets page to 1.
                msgtype = checkedId == R.id.msg_rb_fault ? "1" : "";
                msgList.clear();
                adapter.notifyDataSetChanged();
                msgLv.setHasMoreData(true);
                msgLv.doPullRefreshing(true, 200);
            }
        });
        msgLv = (PullToRefreshListView) findViewById(R.id.msg_lv);
        msgLv.setPullLoadEnabled(true);
        msgLv.setOnRefreshListener(this);
        adapter = new MsgAdapter();
        msgLv.setAdapter(adapter);
        msgLv.doPullRefreshing(true, 200);
    }

    private void initData() {
        // The type at request time is kept, so a reply that arrives after the user switched tabs
        // is dropped instead of being mixed into the other list.
        final String reqType = msgtype;
        ServiceManager.getInstance().getMyService().getMsgList(msgtype, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (!reqType.equals(msgtype)) {
                    return;
                }
                if (result.isSuccess()) {
                    // Expects {"data":{"msglist":[...]}}; a missing msglist falls back to an empty
                    // list.
                    Map data = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(object.toString()), "data");
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(data, "msglist", new ArrayList());
                    hasjiazai = list.size();
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        msgList.clear();
                    }
                    for (Map<String, Object> msg : list) {
                        // 其他消息：msgtype 1以外的全部
                        if (msgtype.equals("1") || MapUtils.getIntValue(msg, "msgtype") != 1) {
                            msgList.add(msg);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load of page 3 sets page back to 2, so the next pull-up asks for
                    // page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.makeText(result.getDesc());
                }
                msgLv.onPullDownRefreshComplete();
                msgLv.onPullUpRefreshComplete();
                // A reply shorter than the page size ends pull-up loading, but only once the list
                // holds something; an empty list keeps it enabled.
                if (hasjiazai < Constants.PAGESIZE && msgList.size() > 0) {
                    msgLv.setHasMoreData(false);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page and allows loading more again.
        page = 1;
        msgLv.setHasMoreData(true);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up moves to the next page before the request, and initData undoes this on failure.
        page++;
        initData();
    }

    private void deleteMsg(final Map<String, Object> msg) {
        new TwoButtonDialog(this, "确认删除该消息？", new TwoButtonDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                ProgressUtil.show(MessageCenterActivity.this);
                ServiceManager.getInstance().getMyService().deleteMsg(MapUtils.getString(msg, "msgid"), new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object o) {
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            // Removes the first map equal to the shown one, then redraws.
                            msgList.remove(msg);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.makeText(result.getDesc());
                        }
                    }
                });
            }
        }).show();
    }

    class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return msgList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_message, parent, false);
            }
            final Map<String, Object> msg = msgList.get(position);
            ((TextView) convertView.findViewById(R.id.msg_item_title)).setText(MapUtils.getString(msg, "title", ""));
            ((TextView) convertView.findViewById(R.id.msg_item_time)).setText(MapUtils.getString(msg, "msgtime", ""));
            ((TextView) convertView.findViewById(R.id.msg_item_content)).setText(MapUtils.getString(msg, "content", ""));
            // The listener is set on every bind because rows are reused, and each binding captures
            // the map at its current position.
            convertView.findViewById(R.id.msg_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMsg(msg);
                }
            });
            return convertView;
        }
    }
}
