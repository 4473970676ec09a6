// Stand-in for com.google.firebase:firebase-crashlytics: the served versions need a newer Firebase
// than the firebase-messaging 20.1.5 set the app uses. Written from the app's caller (AtonApplication).
// It keeps the collection switch only; nothing is reported anywhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
