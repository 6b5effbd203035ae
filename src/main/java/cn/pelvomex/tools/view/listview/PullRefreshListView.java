/*
 * ListView with a pull-to-refresh header and a load-more footer. The header is hidden by a
 * negative top padding equal to its height; while the user drags down from the top, onTouchEvent
 * reveals it by half the finger distance and moves between PULL and RELEASE, and lifting in
 * RELEASE enters REFRESHING and calls the refresh listener. The owner must call onRefreshComplete
 * to hide it again, and onLoadMoreStart and onLoadMoreComplete around its own loading, since the
 * footer text and mLoading change only through them.
 */
package cn.pelvomex.tools.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelvomex.tools.R;

/**
 * 下拉刷新、上拉加载更多的ListView；头部始终占第0行
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int DONE = 0;// 收起
	private static final int PULL = 1;// 下拉中
	private static final int RELEASE = 2;// 松开可刷新
	private static final int REFRESHING = 3;// 正在刷新

	private View mHeader;
	private TextView mHeaderText, mFooterText;
	private ProgressBar mHeaderProgress, mFooterProgress;
	/**
	 * Measured once at init; it is both the hidden offset and the pull distance that reaches
	 * RELEASE.
	 */
	private int mHeaderHeight;
	private int mState = DONE;
	/**
	 * While true, loadMore does nothing.
	 */
	private boolean mLoading;
	/**
	 * -1 means no drag start recorded; a start is taken only while the header row is the first
	 * visible position.
	 */
	private float mStartY = -1;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeader = inflater.inflate(R.layout.view_pull_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.view_pull_header_text);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.view_pull_header_progress);
		// 量出头部高度，用负的上边距藏起来
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// UNSPECIFIED lets the header report its natural height before it is attached.
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderPadding(-mHeaderHeight);
		// Added as not selectable, so the list does not treat the header as a selectable item.
		addHeaderView(mHeader, null, false);

		View footer = inflater.inflate(R.layout.view_pull_footer, this, false);
		mFooterText = (TextView) footer.findViewById(R.id.view_pull_footer_text);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.view_pull_footer_progress);
		// Tapping the footer triggers loading under the same guards as stopping at the end of the
		// list.
		footer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		mRefreshListener = l;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		mLoadMoreListener = l;
	}

	private void setHeaderPadding(int top) {
		mHeader.setPadding(0, top, 0, 0);
	}

	/**
	 * Any state other than REFRESHING and RELEASE, DONE included, shows the pull prompt.
	 */
	private void setState(int state) {
		mState = state;
		mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		mHeaderText.setText(state == REFRESHING ? "正在刷新…" : state == RELEASE ? "松开刷新" : "下拉刷新");
	}

	/**
	 * Shows the header fully and in the refreshing state; also usable by the owner to show a
	 * refresh without a drag.
	 */
	public void onRefreshStart() {
		setState(REFRESHING);
		setHeaderPadding(0);
	}

	public void onRefreshComplete() {
		setState(DONE);
		setHeaderPadding(-mHeaderHeight);
	}

	public void onLoadMoreStart() {
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterText.setText("正在加载…");
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText("加载更多");
	}

	private void loadMore() {
		// 刷新或加载中不再触发
		if (!mLoading && mState != REFRESHING && mLoadMoreListener != null)
			mLoadMoreListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records a start point only when the header row is on screen.
			mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// 滑到顶部后开始记录起点
			if (mStartY < 0 && getFirstVisiblePosition() == 0)
				mStartY = ev.getY();
			if (mStartY >= 0 && mState != REFRESHING) {
				// Half the finger travel, so a 100px header needs a 200px pull to reach RELEASE;
				// pulling 120px gives dy 60 and padding 60 - 100 = -40, still PULL.
				int dy = (int) ((ev.getY() - mStartY) / 2);
				if (dy > 0) {
					setHeaderPadding(dy - mHeaderHeight);
					setState(dy >= mHeaderHeight ? RELEASE : PULL);
				} else if (mState != DONE) {
					// Dragging back above the start collapses the header again.
					onRefreshComplete();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared so the next gesture must record a new start.
			mStartY = -1;
			if (mState == RELEASE) {
				onRefreshStart();
				if (mRefreshListener != null)
					mRefreshListener.onRefresh();
			} else if (mState == PULL) {
				// Let go before the threshold: hide the header without refreshing.
				onRefreshComplete();
			}
			break;
		}
		// The list still scrolls normally; the header only changes its padding.
		return super.onTouchEvent(ev);
	}

	/**
	 * getCount includes header and footer, so the last position is the footer; this fires when
	 * scrolling stops with the footer visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
			loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
