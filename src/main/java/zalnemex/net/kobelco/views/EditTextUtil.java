/*
 * Compound multi-line input inflated from edit_layout: an edit box with a length cap, plus a
 * counter showing the current length beside a fixed "/max字" label. Styled attributes read by index
 * supply the hint, the cap (200 by default) and a flag. The flag makes the box and its container
 * wrap their content at full width. A TextWatcher keeps the counter in step with the text, hides
 * it while the box is empty and warns whenever a change leaves the text at the cap.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import zalnemex.net.kobelco.R;

/**
 * 多行输入框
 *
 */


public class  EditTextUtil  extends LinearLayout{


   private TextView  mtv,mtvD;
   private RelativeLayout mrl;
   private ScrollEditText medt;
   private LinearLayout mll;
    public EditTextUtil(Context context) {
        this(context, null);
    }

    public EditTextUtil(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextUtil(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices are positions in R.styleable.EditTextUtil: 1 is the hint, 2 the cap and 4 the
        // full-width flag.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextUtil, defStyleAttr, R.style.AppTheme);
        ta.getDimension(3, -1);
        ta.getDimension(0, 0);
        boolean all = ta.getBoolean(4, false);
        String text = ta.getString(1);
        final int Max = ta.getInteger(2, 200);




        // Inflating with this as the root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below search inside it.
        View.inflate(context, R.layout.edit_layout, this);


         medt = findViewById(R.id.main_duo_edt);
        mtv = findViewById(R.id.main_duo_zi);
        mtvD = findViewById(R.id.main_duo_ziDong);
        mrl = findViewById(R.id.main_duo_rl);
        mll = findViewById(R.id.main_duo_ll);
        if(all){
            ViewGroup.LayoutParams params = medt.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.FILL_PARENT;
            medt.setLayoutParams(params);
            ViewGroup.LayoutParams p = mll.getLayoutParams();
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = ViewGroup.LayoutParams.FILL_PARENT;
            mll.setLayoutParams(p);
        }
        medt.setHint(text);
        // LengthFilter blocks input past Max, so s.length() tops out at Max, which is why
        // onTextChanged tests for equality.
        medt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Max) });
        mtv.setText("/"+Max+"字");
        medt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mtv.setVisibility(View.VISIBLE);
                mtvD.setVisibility(View.VISIBLE);


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with Max 200 and 37 characters typed, mtvD shows 37 and mtv shows
                // /200字.
                mtvD.setText(""+s.length());
              // The toast is skipped while the box is disabled, so filling a disabled box to Max
              // through setText stays silent.
              if(s.length()==Max&&medt.isEnabled()){
                  Toast.makeText(context,"字数已达上限",Toast.LENGTH_SHORT).show();
              }
              if(s.length()==0){
                  mtv.setVisibility(View.INVISIBLE);
                  mtvD.setVisibility(View.INVISIBLE);
              }else {
                  mtv.setVisibility(View.VISIBLE);
                  mtvD.setVisibility(View.VISIBLE);
              }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


        /**
         * Only the inner edit box changes; super is not called, so this container's own enabled
         * state stays as it was.
         */
        @Override
        public void setEnabled(boolean ena){
            medt.setEnabled(ena);

        }
        /**
         * Leading and trailing spaces are removed, so the result can differ from what setText
         * stored.
         */
        public String getText(){
            return medt.getText().toString().trim();
        }

        public void setText(String text){
            medt.setText(text);
        }

}
