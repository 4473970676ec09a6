/*
 * Caches sale info lists per sales agent id in one lazily created instance, backed by a
 * synchronized map. Each method is also synchronized on the instance. putSaleInfo skips null
 * lists, so a key present in the map always maps to a stored list, and hasCache is true only after
 * a put. removeSaleInfo drops one agent and reset drops all of them.
 */
package ru.ralvoza.space.activities.publications.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.database.entitiy.SaleInfoEntity;

public class SalesInfoStorage {
    private static SalesInfoStorage instance;
    private Map<String, List<SaleInfoEntity>> saleInfoEntityMap;

    /**
     * Created on first call and reused afterwards.
     */
    public static SalesInfoStorage instance() {
        if (instance == null) {
            instance = new SalesInfoStorage();
        }

        return instance;
    }

    private SalesInfoStorage() {
        this.saleInfoEntityMap = Collections.synchronizedMap(new HashMap<>());
    }

    public synchronized void putSaleInfo(String sailsAgentId, List<SaleInfoEntity> saleInfoEntityList) {
        if (saleInfoEntityList != null) {
            // Storing again under the same agent id replaces the earlier list.
            saleInfoEntityMap.put(sailsAgentId, saleInfoEntityList);
        }
    }

    public synchronized List<SaleInfoEntity> getSaleInfo(String sailsAgentId) {
        // Returns null when nothing is cached for this agent id.
        return saleInfoEntityMap.get(sailsAgentId);
    }

    public synchronized void removeSaleInfo(String sailsAgentId) {
        saleInfoEntityMap.remove(sailsAgentId);
    }

    public synchronized void reset() {
        saleInfoEntityMap.clear();
    }

    public synchronized boolean hasCache(String sailsAgentId) {
        return saleInfoEntityMap.containsKey(sailsAgentId);
    }
}
