/*
 * AndroidViewModel base that collects the Rx subscriptions registered by subclasses and
 * unsubscribes all of them when the view model is cleared.
 */
package ru.ralvoza.space.activities.moreOptions.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

public class BaseViewModel extends AndroidViewModel {

    private List<Subscription> subscriptionList = new ArrayList<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    protected void addVmSubscription(Subscription subscription) {
        subscriptionList.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Utils.unsubscribeAll(subscriptionList);
        // After this, any addVmSubscription call throws NullPointerException, so subclasses must
        // not register subscriptions after onCleared.
        subscriptionList = null;
    }
}
