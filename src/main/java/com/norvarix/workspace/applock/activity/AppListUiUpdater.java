/*
 * Runs on the UI thread once the loader has filled the activity's data. It attaches the list
 * adapter and the scroll listener that pauses icon loading, then hides the loading view.
 */
package com.norvarix.workspace.applock.activity;

import android.view.View;

final class AppListUiUpdater
  implements Runnable
{
  private AppListLoaderThread loader;

  AppListUiUpdater(AppListLoaderThread thread)
  {
    loader = thread;
  }

  public final void run()
  {
    loader.appManager.appListView.setAdapter(new AppListAdapter(loader.appManager));
    loader.appManager.appListView.setOnScrollListener(loader.appManager.scrollListener);
    loader.appManager.loadingView.setVisibility(View.INVISIBLE);
  }
}
