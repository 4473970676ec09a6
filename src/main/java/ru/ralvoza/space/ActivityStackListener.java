/*
 * Tracks activities by class through the Android lifecycle callbacks. Creation appends the class
 * to an ordered stack, each later callback overwrites that class's last-seen state, and
 * destruction removes it from both. State is keyed by Class rather than by instance, so two live
 * instances of one class share one entry.
 */
package ru.ralvoza.space;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityStackListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Classes in creation order; the last element is the most recently created activity still
     * alive.
     */
    private List<Class<? extends Activity>> activityStack = new ArrayList<>();

    private Map<Class<? extends Activity>, ActivityState> stateMap = new HashMap<>();

    /**
     * Returns the live list itself, so callers see later changes and any edits they make alter the
     * tracked stack.
     */
    public List<Class<? extends Activity>> getActivityStack() {
        return activityStack;
    }


    /**
     * A class with no entry reports DESTROYED, whether it was never created or has already been
     * destroyed.
     */
    public ActivityState getState(Class<? extends Activity> clazz) {
        if (stateMap.containsKey(clazz))
            return stateMap.get(clazz);
        else
            return ActivityState.DESTROYED;
    }

    public boolean isActivityInStack(Class<? extends Activity> clazz) {
        List<Class<? extends Activity>> stack = activityStack;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Class<? extends Activity> classFromStack = stack.get(i);
            // Matches by canonical name rather than by class identity, scanning from the top of
            // the stack down.
            if (classFromStack.getCanonicalName().equals(clazz.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        activityStack.add(activity.getClass());
        stateMap.put(activity.getClass(), ActivityState.CREATED);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        stateMap.put(activity.getClass(), ActivityState.STARTED);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        stateMap.put(activity.getClass(), ActivityState.RESUMED);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        stateMap.put(activity.getClass(), ActivityState.PAUSED);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        stateMap.put(activity.getClass(), ActivityState.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        stateMap.put(activity.getClass(), ActivityState.SAVED);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        Iterator<Class<? extends Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Class<? extends Activity> clazz = iterator.next();
            // Every stack entry with the destroyed activity's name is removed, so duplicates of
            // one class go together and that class's state falls back to DESTROYED.
            if (clazz.getCanonicalName().equals(activity.getClass().getCanonicalName())) {
                stateMap.remove(clazz);
                iterator.remove();
            }
        }
    }
}
