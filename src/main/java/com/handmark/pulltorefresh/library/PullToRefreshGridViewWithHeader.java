/*
 * Puts a HeaderGridView inside the pull-to-refresh base so the grid can be pulled vertically. The
 * base class calls createRefreshableView to build the inner grid, which this class keeps and
 * returns from getHeaderGridView. On API 9 and later the grid passes each overscroll to
 * OverscrollHelper, which drives the pull effect. Empty-view calls on the grid go up to this
 * container, and setEmptyViewInternal attaches the view to the grid itself.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.view.HeaderGridView;

public class PullToRefreshGridViewWithHeader extends
		PullToRefreshAdapterViewBase<HeaderGridView> {

	/**
	 * Null until createRefreshableView has run.
	 */
	private HeaderGridView mHeaderGridView;

	public PullToRefreshGridViewWithHeader(Context context) {
		super(context);
	}

	public PullToRefreshGridViewWithHeader(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshGridViewWithHeader(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	public PullToRefreshGridViewWithHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	public final HeaderGridView getHeaderGridView() {
		return mHeaderGridView;
	}

	@Override
	protected final HeaderGridView createRefreshableView(Context context,
			AttributeSet attrs) {
		// overScrollBy exists only from API 9, so older devices get the plain subclass without the
		// override.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mHeaderGridView = new InternalGridViewSDK9(context, attrs);
		} else {
			mHeaderGridView = new InternalGridView(context, attrs);
		}

		mHeaderGridView.setId(R.id.gridview);
		return mHeaderGridView;
	}

	final class InternalGridViewSDK9 extends InternalGridView {

		public InternalGridViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The platform's own result is returned unchanged, so normal grid overscroll behaves
			// as before the helper adds the pull effect.
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
					scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshGridViewWithHeader.this,
					deltaX, scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}

	class InternalGridView extends HeaderGridView implements
			EmptyViewMethodAccessor {

		public InternalGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Sends the call to the container, not the grid, so the container decides where the
			// empty view goes; calling super here would skip that.
			PullToRefreshGridViewWithHeader.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// The path the container uses to attach the empty view to the grid through the
			// platform implementation.
			super.setEmptyView(emptyView);
		}
	}

}
