/*
 * Wallpaper chooser with a Gallery of ten thumbnails, an ImageSwitcher preview and an OK button.
 * The stored key_background index is preselected and its image loaded by a WallpaperLoadTask. Each
 * gallery click starts a new task, stopping one still running. saveBackground reduces the gallery
 * position modulo ten, stores it and returns to main. PswActivity reads the same index into
 * wallpaperIds.
 */
package com.norvarix.workspace.applock.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;
import com.norvarix.workspace.applock.util.AppSettings;

public class WallpaperActivity extends Activity implements
    AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
    ViewSwitcher.ViewFactory {
  /**
   * Public so PswActivity can resolve key_background; thumbnailIds must stay parallel to it, with
   * ten entries each.
   */
  public static final Integer[] wallpaperIds = {
      R.drawable.bg0, R.drawable.bg1, R.drawable.bg2,
      R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
      R.drawable.bg7, R.drawable.bg8, R.drawable.bg9 };
  final Integer[] thumbnailIds = {
      R.drawable.bg0_small, R.drawable.bg1_small, R.drawable.bg2_small,
      R.drawable.bg3_small, R.drawable.bg4_small, R.drawable.bg5_small,
      R.drawable.bg6_small, R.drawable.bg7_small, R.drawable.bg8_small,
      R.drawable.bg9_small };
  ImageSwitcher imageSwitcher;
  String currentTheme;
  Resources themeResources;
  WallpaperLoadTask loadTask;
  WallpaperBitmapCache bitmapCache = new WallpaperBitmapCache();
  /**
   * Recycled and cleared in onDestroy.
   */
  Bitmap currentBitmap = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requested before setContentView, which Android requires for window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.wallpaper);
    currentTheme = PrefUtils.getString(this,
        "key_theme", getPackageName());
    themeResources = PrefUtils.getThemeResources(this, currentTheme);

    imageSwitcher = (ImageSwitcher) findViewById(R.id.image_switcher);
    imageSwitcher.setFactory(this);

    Gallery gallery = (Gallery) findViewById(R.id.gallery);
    WallpaperGalleryAdapter adapter = new WallpaperGalleryAdapter(this);
    gallery.setAdapter(adapter);

    gallery.setOnItemSelectedListener(this);
    gallery.setOnItemClickListener(this);
    int position = PrefUtils.getInt(this,
        "key_background", 0);
    // Starts far into the gallery, e.g. stored index 3 gives 10003, whose remainder modulo 10 is
    // still 3, matching saveBackground.
    gallery.setSelection(thumbnailIds.length * 1000 + position);

    findViewById(R.id.ok)
        .setOnClickListener(new WallpaperOkClickListener(this, gallery));
    // The preview is loaded from the stored index directly, not from the gallery position.
    loadWallpaper(position);
  }

  /**
   * ImageSwitcher calls this for its child views: transparent, fit-centre images that fill the
   * frame.
   */
  public View makeView() {
    ImageView view = new ImageView(this);
    view.setBackgroundColor(Color.TRANSPARENT);
    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    view.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
    return view;
  }

  public void onItemSelected(AdapterView parent, View view, int position,
      long id) {
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    loadWallpaper(position);
  }

  private void loadWallpaper(int position) {
    // An unfinished task is stopped before being replaced, so only the latest click's task is
    // tracked.
    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
      loadTask.stopLoading();
    }
    loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this)
        .execute(Integer.valueOf(position));
  }

  protected void onDestroy() {
    super.onDestroy();
    // Cancelling with interruption keeps a running task from outliving the activity; the bitmap is
    // then recycled before System.gc is requested.
    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
      loadTask.cancel(true);
      loadTask = null;
    }
    if (currentBitmap != null) {
      currentBitmap.recycle();
      currentBitmap = null;
      System.gc();
    }
  }

  public void onNothingSelected(AdapterView parent) {
  }

  // Stores the chosen wallpaper index and returns to the main screen.
  void saveBackground(int position) {
    SharedPreferences.Editor editor = PrefUtils.getPrefs(this).edit();
    // A gallery position of 10005 is stored as 10005 % 10 = 5.
    editor.putInt("key_background", position % wallpaperIds.length);
    editor.putString("key_photo_gallery", "");
    // commit writes synchronously, so MainActivity launched next reads the new values.
    editor.commit();
    AppSettings.launch(this, MainActivity.class, true);
  }
}
