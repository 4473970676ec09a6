// Stand-in for android.support.v4.app (com.android.support:support-v4), which the build does not use (the app is on AndroidX).
// Glide 3.8.0 and android-crop 1.0.1 name these types in their signatures and instanceof checks; no app class extends them.
package android.support.v4.app;

public class Fragment {
}
