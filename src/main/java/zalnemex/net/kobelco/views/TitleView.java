/*
 * Title bar built from the view_title layout, with a left area (icon or text), a centre title and
 * a right area (text plus badge). setLayoutFlag picks the left side and resets the badge, so badge
 * text must be set after it. The other setters each change one child and can be called in any
 * order.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalnemex.net.kobelco.R;

/**
 * 标题栏:左边(返回图标或文字)、中间标题、右边文字按钮(首页样式带角标)。
 * 先调用setLayoutFlag选样式,再设置各部分。
 */
public class TitleView extends RelativeLayout {
    /**
     * 返回图标 + 标题 + 右侧文字按钮
     */
    public static final int TITLE_STYLE3 = 3;
    /**
     * 返回图标 + 标题,右侧文字只在设置了文字时显示
     */
    public static final int TITLE_STYLE4 = 4;
    /**
     * 首页:左侧文字(或扫码图标) + 标题 + 右侧文字和角标
     */
    public static final int TITLE_STYLE7 = 7;

    /**
     * leftView and rightView are the click targets; the ImageView and TextViews inside them are
     * only filled in, shown or hidden.
     */
    private View leftView, rightView;
    private ImageView leftImg;
    private TextView leftText, centerText, rightText, rightBadge;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the lookups below find the children just added.
        inflate(context, R.layout.view_title, this);
        leftView = findViewById(R.id.title_left);
        leftImg = (ImageView) findViewById(R.id.title_left_img);
        leftText = (TextView) findViewById(R.id.title_left_text);
        centerText = (TextView) findViewById(R.id.title_center_text);
        rightView = findViewById(R.id.title_right);
        rightText = (TextView) findViewById(R.id.title_right_text);
        rightBadge = (TextView) findViewById(R.id.title_right_badge);
        // Default style: icon on the left, and the right text hidden because it is still empty.
        setLayoutFlag(TITLE_STYLE3);
    }

    /**
     * 选择标题栏样式
     */
    public void setLayoutFlag(int flag) {
        // Only TITLE_STYLE7 switches the left side to text; any other value, including
        // TITLE_STYLE3 and TITLE_STYLE4, shows the icon.
        boolean textLeft = flag == TITLE_STYLE7;
        leftImg.setVisibility(textLeft ? GONE : VISIBLE);
        leftText.setVisibility(textLeft ? VISIBLE : GONE);
        // The badge is always hidden here, so a later setRightTextView is needed to show it again.
        rightBadge.setVisibility(GONE);
        // The right text stays visible after a style change only if it already holds text, for
        // example after setRightViewText("Save").
        rightText.setVisibility(rightText.length() > 0 ? VISIBLE : GONE);
    }

    public void setCenterTitleText(String text) {
        centerText.setText(text);
    }

    public void setLeftImgBackground(int drawableRes) {
        leftImg.setImageResource(drawableRes);
    }

    public void setLeftViewClickEvent(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /**
     * 右侧文字按钮,""时隐藏
     */
    public void setRightViewText(String text) {
        rightText.setText(text);
        // Both null and "" hide the button; setText(null) leaves the TextView showing an empty
        // string.
        rightText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightViewTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightViewClickEvent(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * 首页左侧:0 显示文字, 1 隐藏, 2 扫码图标(“我的”页)
     */
    public void initLeftTextView(int type) {
        // Any type other than 0 and 2 (such as 1) hides both the text and the icon.
        leftText.setVisibility(type == 0 ? VISIBLE : GONE);
        leftImg.setVisibility(type == 2 ? VISIBLE : GONE);
        if (type == 2) {
            // Replaces whatever icon setLeftImgBackground set earlier.
            leftImg.setImageResource(R.drawable.title_scan);
        }
    }

    public void setLeftViewText(String text) {
        leftText.setText(text);
    }

    public String getLeftViewText() {
        return leftText.getText().toString();
    }

    /**
     * 首页右侧:1 只有文字, 2 文字加角标
     */
    public void initRightTextView(int type) {
        // The badge shows only for type 2, and only if it already has text. So type 1 hides it,
        // and type 2 called before setRightTextView shows nothing.
        rightBadge.setVisibility(type == 2 && rightBadge.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * 右侧角标文字(如未读消息数),""时隐藏
     */
    public void setRightTextView(String text) {
        rightBadge.setText(text);
        // Visibility follows the text alone, whatever type was last passed to initRightTextView.
        rightBadge.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
