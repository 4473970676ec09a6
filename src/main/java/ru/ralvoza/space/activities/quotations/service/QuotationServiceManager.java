/*
 * Keeps one lazily created quotation service each for favorites, equities, bonds and indices
 * inside a single manager built on first getInstance. On creation it registers a local broadcast
 * receiver; each matching broadcast reloads every service already created, using the app's current
 * search query. It also stores which service is current and passes a changed item to all created
 * services.
 */
package ru.ralvoza.space.activities.quotations.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationType;

import timber.log.Timber;

public class QuotationServiceManager {

    private BroadcastReceiver localReceiver;
    private IQuotationService favoriteService;
    private IQuotationService equityService;
    private IQuotationService bondsService;
    private IQuotationService indicesService;
    private IQuotationService currentService;
    /**
     * Created on first getInstance and cleared by resetQuotationServiceManager.
     */
    private static QuotationServiceManager instance;

    /**
     * Delay and timeout given to each REST service's repeating loader.
     */
    public final static long VANTAGE_REQUEST_DELAY = 30000;
    public final static long VANTAGE_REQUEST_TIMEOUT = 90000;

    public static QuotationServiceManager getInstance() {
        if (instance == null) {
            instance = new QuotationServiceManager();
        }
        return instance;
    }

    private QuotationServiceManager() {
        initUpdateNotifyReceiver();
    }

    private void initUpdateNotifyReceiver() {
        // Uses getLocalReceiver so that register and unregister act on the same receiver object.
        LocalBroadcastManager.getInstance(AtonApplication.getApp()).registerReceiver(getLocalReceiver(),
                new IntentFilter("UpateQuotationInfo"));
    }

    public IQuotationService getFavoriteService() {
        if (favoriteService == null)
            favoriteService = new QuotationFavoriteService();

        return favoriteService;
    }

    public IQuotationService getEquityService() {
        // Each service is built on first request and reused afterwards; until then it stays null
        // and is skipped by broadcasts and item updates.
        if (equityService == null)
            equityService = new QuotationByTypeService(QuotationType.EQUITY);

        return equityService;
    }

    public IQuotationService getBondsService() {
        if (bondsService == null)
            bondsService = new QuotationByTypeService(QuotationType.BOND);

        return bondsService;
    }

    public IQuotationService getIndicesService() {
        if (indicesService == null)
            indicesService = new QuotationByTypeService(QuotationType.INDEX);

        return indicesService;
    }

    /**
     * Only returns what setCurrentService was given; null until then.
     */
    public IQuotationService getCurrentService() {
        return currentService;
    }

    public void setCurrentService(IQuotationService service) {
        currentService = service;
    }

    public void itemUpdateFavorite(QuotationEntity entity) {

        // Type services replace the item in place, which does nothing when the key is absent;
        // favorites are reloaded instead, since updateItem cannot add or remove an entry.
        if (equityService != null)
            equityService.updateItem(entity);

        if (bondsService != null)
            bondsService.updateItem(entity);

        if (indicesService != null)
            indicesService.updateItem(entity);

        if (favoriteService != null)
            favoriteService.loadData(AtonApplication.getApp().getQuotationsSearchQuery());
    }

    private BroadcastReceiver getLocalReceiver() {


        // Built once so the same instance is later unregistered.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Timber.d("LocalBroadcastManager %s", intent);

                    if (favoriteService != null)
                        favoriteService.loadData(AtonApplication.getApp().getQuotationsSearchQuery());

                    if (equityService != null)
                        equityService.loadData(AtonApplication.getApp().getQuotationsSearchQuery());

                    if (bondsService != null)
                        bondsService.loadData(AtonApplication.getApp().getQuotationsSearchQuery());

                    if (indicesService != null)
                        indicesService.loadData(AtonApplication.getApp().getQuotationsSearchQuery());
                }
            };
        }
        return localReceiver;
    }

    public void resetQuotationServiceManager() {
        // After this, getInstance builds a new manager that registers its own receiver, and the
        // services held by this manager are not reused.
        LocalBroadcastManager.getInstance(AtonApplication.getApp()).unregisterReceiver(getLocalReceiver());
        instance = null;
    }
}
