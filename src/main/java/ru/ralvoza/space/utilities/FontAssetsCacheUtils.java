/*
 * Loads Typeface objects from the app's assets under fonts/ with a .ttf extension, and keeps them
 * in a map keyed by name inside one lazily created instance. Each font file is therefore read only
 * once while that instance lives.
 */
package ru.ralvoza.space.utilities;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FontAssetsCacheUtils {
  private static final String BASE_PATH = "fonts/";
  private static final String FONT_EXT = ".ttf";

  private Map<String, Typeface> typefaceCache;

  private static FontAssetsCacheUtils instance;

  private FontAssetsCacheUtils() {
    typefaceCache = new HashMap<>();
  }

  public static FontAssetsCacheUtils get() {
    if (instance == null) {
      instance = new FontAssetsCacheUtils();
    }
    return instance;
  }

  public Typeface loadTypeface(Context context, String fontName) {
    // Only successful loads are cached, so a missing font is looked up in assets again on every
    // call and returns null each time.
    if (typefaceCache.containsKey(fontName)) {
      return typefaceCache.get(fontName);
    } else {
      Typeface typeface = loadTypefaceFromAssets(context, fontName);
      if (typeface != null) {
        typefaceCache.put(fontName, typeface);
      }
      return typeface;
    }
  }

  private Typeface loadTypefaceFromAssets(Context context, String fontName) {
    Timber.d("loadTypefaceFromAssets");
    // For example, "Bold" resolves to "fonts/Bold.ttf".
    String fontPath = BASE_PATH + fontName + FONT_EXT;

    try {
      return Typeface.createFromAsset(context.getAssets(), fontPath);
    } catch (Exception e) {
      Timber.d("Font not found %s", fontName);
    }

    return null;
  }
}
