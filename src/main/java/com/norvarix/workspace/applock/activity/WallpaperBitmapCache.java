package com.norvarix.workspace.applock.activity;

import java.util.HashMap;

/**
 * The wallpapers loaded so far, by index 0-9, so showing one again does not load it again.
 */
final class WallpaperBitmapCache extends HashMap {
}
