package android.app.wallpaper;

/** Named by Robolectric 4.18.1's wallpaper shadow but missing from the SDK 35 jar. */
public final class WallpaperDescription {
}
