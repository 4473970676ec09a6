/*
 * Keeps the stack listener's state tracking and, after recording each pause or resume, reports the
 * same event to the Adjust SDK through Adjust.onPause and Adjust.onResume.
 */
package ru.ralvoza.space;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;

class AdjustLifecycleCallbacks extends ActivityStackListener {

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        Adjust.onResume();
    }
}
