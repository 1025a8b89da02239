/*
 * Test-host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type,
 * which the SDK 35 android-all jar lacks; without it WallpaperManager cannot load under the tests.
 */
package android.app.wallpaper;

/**
 * Needs no members: only the type's presence lets the shadow load.
 */
public final class WallpaperDescription {
}
