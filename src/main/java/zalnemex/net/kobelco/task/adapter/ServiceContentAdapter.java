/*
 * Renders a numbered list of editable text rows, each pre-filled from the "content" entry of its
 * map, and reports each edit back through OnTextChangeListener with the row position. getView
 * builds a fresh row per call, adds a watcher that drives a character counter and a toast at 100
 * characters, and installs the filters from setEditTextInputSpeChat. The isDown flag decides
 * whether the fields accept editing at all.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;

public class ServiceContentAdapter extends BaseAdapter {
	List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
	Context mContext;
	LayoutInflater inflater;
	private OnTextChangeListener mOnTextChangeListener;
	boolean isDown=true;
	/**
	 * The listener must be non-null, since every edit calls it from afterTextChanged.
	 */
	public ServiceContentAdapter(List<Map<String, Object>> mlist,
			Context mContext,OnTextChangeListener listener,boolean isDown) {
		this.mlist = mlist;
		this.mContext = mContext;
		this.isDown=isDown;
		this.mOnTextChangeListener=listener;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String, Object> map = mlist.get(position);
		ViewHodler hodler = new ViewHodler();
		// The row is inflated anew instead of reusing convertView, so each watcher sits on its own
		// new EditText and none stack up across recycled rows.
		convertView = inflater.inflate(R.layout.adapter_servicecon, null);
		hodler.mtvD=(TextView)convertView.findViewById(R.id.main_duo_ziDong);
		hodler.mtv=(TextView)convertView.findViewById(R.id.main_duo_zi);
		hodler.numberTxt = (TextView) convertView
				.findViewById(R.id.servicecon_txt);
		hodler.contentEt = (EditText) convertView.findViewById(R.id.servicecon_et);
		hodler.contentEt.setTag(position);
		hodler.numberTxt.setText((position + 1) + "");
		// A missing or blank content value leaves the field at its layout default; the text is set
		// before the watcher is added, so pre-filling does not call the listener.
		String content = MapUtils.getString(map, "content", "");
		if (!StringUtil.isBlank(content)) {
			hodler.contentEt.setText(content);
		}
		if (isDown){
			hodler.contentEt.setEnabled(true);
		}else{
			hodler.contentEt.setEnabled(false);
		}
		setEditTextInputSpeChat(hodler.contentEt);
		hodler.contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				hodler.mtv.setVisibility(View.VISIBLE);
				hodler.mtvD.setVisibility(View.VISIBLE);
			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// mtvD shows the current length, e.g. "37" after 37 characters; with the
				// 100-character filter the toast fires when the text reaches exactly 100.
				hodler.mtvD.setText(charSequence.length()+"");
				if(charSequence.length()==100){
					Toast.makeText(mContext, "字数已达上限", Toast.LENGTH_SHORT).show();
				}
				if (charSequence.length()==0) {
					hodler.mtv.setVisibility(View.INVISIBLE);
					hodler.mtvD.setVisibility(View.INVISIBLE);
				}else{
					hodler.mtv.setVisibility(View.VISIBLE);
					hodler.mtvD.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// getView re-reads "content" from the map, so a redraw shows an edit only if the
				// listener or other code stores it there.
				mOnTextChangeListener.onTextChange(position,editable.toString());
			}
		});
		return convertView;
	}
	public static void setEditTextInputSpeChat(EditText editText) {
		InputFilter inputFilter = new InputFilter() {
			// Drops the whole inserted chunk if it contains '@' anywhere, e.g. pasting "a@b" adds
			// nothing; returning null keeps the input as typed.
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				Pattern pattern = Pattern.compile("@");
				Matcher matcher = pattern.matcher(source.toString());
				if (matcher.find()) return "";
				else return null;
			}
		};
		// The last setFilters call is the one in effect, pairing the '@' filter with a
		// 100-character cap.
		InputFilter[] filters =  {inputFilter, new InputFilter.LengthFilter(100)};
		editText.setFilters(new InputFilter[]{inputFilter});
		editText.setFilters(filters);
	}

	class ViewHodler {
		TextView numberTxt;
		TextView mtv;
		TextView mtvD;
		EditText contentEt;
	}

	public interface OnTextChangeListener{
		void onTextChange(int position, String text);
	}
}
