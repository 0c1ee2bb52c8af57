package com.norvarix.workspace.applock.activity;

import android.widget.AbsListView;

/**
 * Pauses icon loading while the list moves and resumes it when idle.
 */
final class AppManagerScrollListener implements AbsListView.OnScrollListener {
	private AppManagerActivity appManager;

	AppManagerScrollListener(AppManagerActivity activity) {
		appManager = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging share the pause branch.
		switch (scrollState) {
		case SCROLL_STATE_IDLE: // The view is not scrolling. Note navigating
								// the list using the trackball counts as
								// being in the idle state since these
								// transitions are not animated.
			appManager.iconLoader.setPaused(false);
			break;

		case SCROLL_STATE_TOUCH_SCROLL: // The user is scrolling using touch,
										// and their finger is still on the
										// screen
		case SCROLL_STATE_FLING: // The user had previously been scrolling
									// using touch and had performed a fling.
									// The animation is now coasting to a stop
			appManager.iconLoader.setPaused(true);
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
