/*
 * Holds the last loaded quotation list and a set of listeners, and turns load results into
 * listener calls. Subclasses start loads and call updateItems, onError or onLoading; updateItems
 * replaces the whole list while updateItem swaps one entry with the same key. Every notification
 * loops over the listeners, skipping null ones and logging any exception a listener throws so the
 * rest are still called.
 */
package ru.ralvoza.space.activities.quotations.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.error.APIError;

import timber.log.Timber;

public abstract class AbstractQuotationService implements IQuotationService {

    /**
     * Shared by the lookup and update methods; updateItems clears and refills this same list
     * rather than assigning a new one.
     */
    private List<QuotationEntity> items = new ArrayList<>();
    private List<IQuotationLoadListener> eventListeners = new ArrayList<>();

    @Override
    public QuotationEntity getQuotationItemByKey(String key) {

        // Linear scan returning the first item whose key equals the argument, or null when none
        // matches.
        for (QuotationEntity item : items) {
            if (item.getKey().equals(key))
                return item;
        }

        return null;
    }

    @Override
    public void addLoadDataListener(IQuotationLoadListener listener) {
        // Listeners are compared with equals, so adding the same one twice registers it once.
        if (eventListeners.contains(listener))
            return;
        Timber.d("listener added %s for %s", listener.toString(), this);
        eventListeners.add(listener);
    }

    @Override
    public void removeLoadDataListener(IQuotationLoadListener listener) {
        Timber.d("listener removed %s for %s", listener.toString(), this);
        eventListeners.remove(listener);
    }

    @Override
    public void updateItem(QuotationEntity quotationEntity) {

        if (items == null)
            return;

        // An entity whose key is not in the list is ignored and no listener is told; a match is
        // replaced at the same index, keeping the order.
        int index = findItemIndexByKey(quotationEntity.getKey());
        if (index != -1) {
            items.remove(index);
            items.add(index, quotationEntity);
            onItemUpdate(quotationEntity);
        }
    }

    private int findItemIndexByKey(String key) {
        if (items == null)
            return -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals(key))
                return i;
        }

        return -1;
    }

    protected void updateItems(List<QuotationEntity> quotationsInfo) {
        // A null list leaves the items empty, and listeners are still told, with that empty list.
        items.clear();
        if (quotationsInfo != null)
            items.addAll(quotationsInfo);

        // Listeners receive the service's own list, which the next updateItems clears and refills.
        onLoaded(items);
    }

    protected void onLoaded(List<QuotationEntity> data) {
        Timber.d("onLoaded_list %s", eventListeners.size());
        for (IQuotationLoadListener l : eventListeners) {
            if (l != null) {
                try {
                    l.onLoaded(data);
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        }
    }

    public static String getImageUrl(QuotationEntity quotationInfo) {
        // A null entity or an empty ISIN gives null instead of a URL.
        if (quotationInfo != null && !TextUtils.isEmpty(quotationInfo.getIsin())) {
            return RestClient.getQuotationImageUrl(quotationInfo.getIsin());
        }
        return null;
    }

    protected void onError(APIError error) {
        Timber.d("onError_list %s", eventListeners.size());
        for (IQuotationLoadListener l : eventListeners) {
            if (l != null) {
                try {
                    l.onError(error);
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        }
    }

    protected void onLoading() {
        Timber.d("onLoading_list %s", eventListeners.size());
        for (IQuotationLoadListener l : eventListeners) {
            if (l != null) {
                try {
                    l.onLoading();
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        }
    }

    private void onItemUpdate(QuotationEntity info) {
        Timber.d("onItemUpdate_list %s", eventListeners.size());
        for (IQuotationLoadListener l : eventListeners) {
            if (l != null) {
                try {
                    l.onItemUpdate(info);
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        }
    }
}
