/*
 * Keeps an in-memory map from product key to a new flag, seeded from CacheController when the
 * singleton is first built. List and single responses both pass their products through
 * processProduct. If any product is accepted, onChanged broadcasts NEW_CHANGED, saves the whole
 * map back to the cache, and pushes an any-new summary to the startup params repository. Lookups
 * by id or list read that same map.
 */
package ru.ralvoza.space.activities.showcase.state;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.responses.IdeaResponse;
import ru.ralvoza.space.network.responses.IdeasListResponse;
import ru.ralvoza.space.network.responses.RawProduct;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.stateservice.BaseSimpleBroadcastService;

public class ShowcaseStateService implements IShowcaseStateService {

    private static IShowcaseStateService instance;
    /**
     * Keyed by detail id, or by product id when the detail id is empty, plus any more-button keys;
     * a missing key reads as not new.
     */
    private Map<String, Boolean> isProductNew = new HashMap<>();
    private BaseSimpleBroadcastService<ShowcaseOperations, String> newChangeBroadcastService;

    public static IShowcaseStateService getInstance() {
        if (instance == null) {
            instance = new ShowcaseStateService();
        }

        return instance;
    }

    /**
     * Clears both the stored cache and the map before dropping the instance, so the next
     * getInstance() starts from whatever CacheController.loadNewIdeas() returns afterwards rather
     * than from the old map.
     */
    public static void reset() {
        if (instance != null) {
            instance.clearCache();
        }
        instance = null;
    }

    private ShowcaseStateService() {
        newChangeBroadcastService = new BaseSimpleBroadcastService<>(ShowcaseOperations.NEW_CHANGED);
        Map<String, Boolean> savedData = CacheController.instance().loadNewIdeas();
        if (savedData != null) {
            isProductNew.putAll(savedData);
        }
    }

    @Override
    public boolean isProductNew(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // Only a non-null true gives true, so an unknown id and an id stored as false both read as
        // not new.
        Boolean result = isProductNew.get(id);
        return result != null && result;
    }

    @Override
    public boolean hasNewProduct(List<String> ids) {
        if (ids == null) {
            return false;
        }

        for (String id : ids) {
            if (isProductNew(id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void updateProductsState(IdeasListResponse response) {
        if (response != null && response.getProducts() != null && response.isOk()) {
            boolean changed = false;
            for (RawProduct product : response.getProducts()) {
                // Kept as two branches so processProduct still runs for every product once changed
                // is true; writing changed = changed || processProduct(product) would
                // short-circuit and skip the later products.
                if (!changed) {
                    changed = processProduct(product);
                }
                else {
                    processProduct(product);
                }
            }

            if (changed) {
                onChanged();
            }
        }
    }

    @Override
    public void updateProductState(IdeaResponse response) {
        if (response != null && response.isOk()) {
            if (processProduct(response.getProduct())) {
                onChanged();
            }
        }
    }

    @Override
    public String getUpdateNewServiceAction() {
        return newChangeBroadcastService.getServiceAction();
    }

    @Override
    public void clearCache() {
        CacheController.instance().removeNewIdeas();
        isProductNew.clear();
    }

    private boolean processProduct(RawProduct product) {
        // Products with type -1 are ignored and do not count toward triggering onChanged.
        if (product == null || product.getType() == -1) {
            return false;
        }

        // Example: an empty detailId with id "42" gives key "42"; a detailId of "d7" gives "d7"
        // whatever the id is.
        final String key = TextUtils.isEmpty(product.getDetailId()) ? product.getId() : product.getDetailId();
        isProductNew.put(key, product.isNew());
        // More-button keys are forced to true regardless of the product's own isNew value, and
        // nothing here sets them back to false.
        if (product.getMoreButton() != null && product.getMoreButton().getNewKeys() != null) {
            for (String newKey : product.getMoreButton().getNewKeys()) {
                isProductNew.put(newKey, true);
            }
        }

        // True means the product was accepted, not that a stored value actually differs.
        return true;
    }

    private void onChanged() {
        newChangeBroadcastService.onStateChanged(null, ShowcaseOperations.NEW_CHANGED);
        CacheController.instance().saveNewIdes(isProductNew);

        // The startup flag is recomputed over the whole map, not just over the products in this
        // response.
        RepositoryManager.getStartupParamsRepository().setHasNewIdeas(hasUnViewed());
    }

    private boolean hasUnViewed() {
        // findItemBy is given i -> i, so a non-null result means at least one stored flag is true.
        final Boolean result = CollectionUtils.findItemBy(isProductNew.values(), i -> i);
        return result != null;
    }
}
