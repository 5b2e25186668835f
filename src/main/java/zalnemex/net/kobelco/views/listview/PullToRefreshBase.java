/*
 * Vertical container that stacks a header label, the wrapped content and a footer label. Negative
 * top and bottom padding equal to the header height keeps both labels just outside the visible
 * area, and pulling scrolls the whole container to reveal one. A small state machine drives it:
 * onInterceptTouchEvent moves from NONE to PULL_DOWN or PULL_UP once a vertical drag starts at the
 * content's edge. onTouchEvent then scrolls with friction and, on release, either starts
 * refreshing or loading (scroll held at one header height, listener called) or resets. The caller
 * ends a refresh or load with the matching complete method, which scrolls back to zero.
 */
package zalnemex.net.kobelco.views.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。头部和底部藏在内容上下(负的内边距),拖动时整体滚动露出;
 * 拉过头部高度松手即开始刷新/加载,通过OnRefreshListener回调,调用方完成后调用
 * onPullDownRefreshComplete / onPullUpRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The scroll moves half as far as the finger: a 100 px drag scrolls the container 50 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * NONE is idle, PULL_DOWN and PULL_UP last while the finger drags, and REFRESHING and LOADING
     * last until the caller's complete call.
     */
    private static final int STATE_NONE = 0, STATE_PULL_DOWN = 1, STATE_PULL_UP = 2,
            STATE_REFRESHING = 3, STATE_LOADING = 4;

    /**
     * 刷新监听
     */
    public interface OnRefreshListener<V extends View> {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载更多 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    protected FrameLayout mRefreshableViewWrapper;
    private TextView headerView, footerView;
    private int headerHeight;
    private int touchSlop;
    private OnRefreshListener mRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    /**
     * False stops pull-up from starting a load and pins the footer text; it is set back to true
     * whenever a refresh starts.
     */
    private boolean hasMoreData = true;
    private int state = STATE_NONE;
    /**
     * Touch coordinates of the press, and the last Y used to compute the next scroll step.
     */
    private float downX, downY, lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer are both 60 dp tall; at density 2 that is 120 px, which is also the
        // pull distance needed to trigger.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createLoadingView(context, "下拉可以刷新");
        footerView = createLoadingView(context, "上拉加载更多");
        // Subclasses build the content here, before their own field initializers have run.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // Weight 1 with zero height lets the content fill whatever height the two fixed labels
        // leave.
        addView(mRefreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // 头部和底部移出可见区域
        setPadding(0, -headerHeight, 0, -headerHeight);
    }

    private static TextView createLoadingView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(14);
        tv.setText(text);
        return tv;
    }

    /**
     * 创建被包裹的可刷新控件
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部,可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 内容已在底部,可以上拉 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * false表示没有下一页了,上拉不再加载
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        footerView.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
    }

    /**
     * 延时delayMillis后显示头部并回调onPullDownToRefresh(搜索、切换标签时重新加载)
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /**
     * 下拉刷新结束,收起头部
     */
    public void onPullDownRefreshComplete() {
        // Ignored unless a refresh is in progress, so a late completion cannot end an ongoing load
        // or drag.
        if (state == STATE_REFRESHING) {
            reset();
        }
    }

    /**
     * 上拉加载结束,收起底部
     */
    public void onPullUpRefreshComplete() {
        if (state == STATE_LOADING) {
            reset();
        }
    }

    private void startRefreshing() {
        // 刷新从第一页开始,重新允许加载更多
        setHasMoreData(true);
        state = STATE_REFRESHING;
        headerView.setText("正在刷新...");
        // A negative scroll equal to the header height shows exactly the header.
        scrollTo(0, -headerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        state = STATE_LOADING;
        footerView.setText("正在加载...");
        // A positive scroll of one header height reveals the footer below the content.
        scrollTo(0, headerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void reset() {
        state = STATE_NONE;
        headerView.setText("下拉可以刷新");
        footerView.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every press so a later move can be measured against it.
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only an idle container picks a direction; while refreshing or loading it never
                // intercepts, so the content stays usable.
                if (state == STATE_NONE) {
                    float dx = ev.getX() - downX, dy = ev.getY() - downY;
                    // The drag must pass the touch slop and be more vertical than horizontal; a
                    // sideways drag such as a row swipe leaves the state at NONE.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
                            state = STATE_PULL_DOWN;
                        } else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
                            state = STATE_PULL_UP;
                        }
                        // Moves the scroll baseline to where the pull was recognised, so the slop
                        // distance is not added to the first scroll step.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content and routes it to
        // onTouchEvent.
        return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = lastY = ev.getY();
            // Claiming the press is what lets later moves arrive here when no child took the
            // touch.
            return pullRefreshEnabled || pullLoadEnabled;
        }
        if (action == MotionEvent.ACTION_MOVE && state == STATE_NONE) {
            // 没有子控件接收触摸(如空列表)时也能拉
            onInterceptTouchEvent(ev);
        }
        if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
            // Idle gestures are not consumed; during a refresh or load the event is swallowed.
            return state != STATE_NONE;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // A finger moving down makes the difference positive and the scroll more negative:
            // with scrollY -40 and a 60 px move down, y becomes -40 - 30 = -70.
            int y = getScrollY() - (int) ((ev.getY() - lastY) / FRICTION);
            lastY = ev.getY();
            if (state == STATE_PULL_DOWN) {
                // Clamped so a pull-down never scrolls to the footer side; once -y reaches the
                // header height the label switches to release-to-refresh.
                y = Math.min(0, y);
                headerView.setText(-y >= headerHeight ? "松开后刷新" : "下拉可以刷新");
            } else {
                y = Math.max(0, y);
                // With no more data the footer keeps its no-more-data text.
                if (hasMoreData) {
                    footerView.setText(y >= headerHeight ? "松开后加载" : "上拉加载更多");
                }
            }
            scrollTo(0, y);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release triggers only after a pull of at least one full header height. A shorter
            // pull, or a pull-up with no more data, springs back through reset(); a cancel is
            // treated the same as a release.
            if (state == STATE_PULL_DOWN && -getScrollY() >= headerHeight) {
                startRefreshing();
            } else if (state == STATE_PULL_UP && getScrollY() >= headerHeight && hasMoreData) {
                startLoading();
            } else {
                reset();
            }
        }
        return true;
    }
}
