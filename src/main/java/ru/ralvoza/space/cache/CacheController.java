/*
 * Persists app data as JSON strings in a DiskLruCache under the app's files directory, with one
 * disk entry per logical item. CacheController is a lazily built singleton with save, load,
 * presence and remove calls for each kind of data. Each call goes to a CacheJsonDao. Single items
 * use a DAO bound to a fixed key, and per-loader data uses a DAO created on demand from a hashed
 * loader id and kept in a map. Every DAO call opens the disk cache, does one operation and closes
 * it again. Each successful save also records its key in SettingsStorage, so removeCachedAnswers
 * can later find poll-answer entries by name.
 */
package ru.ralvoza.space.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.nativepoll.dataitems.BaseDataAnswer;
import ru.ralvoza.space.activities.nativepoll.transformers.QuestionViewItemDeserializer;
import ru.ralvoza.space.activities.publications.editor.PublicationEditorItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataList;
import ru.ralvoza.space.network.responses.PollMetaResponse;
import ru.ralvoza.space.network.responses.PortfolioAsset;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.network.responses.QuotationsPeriodResponse;
import ru.ralvoza.space.network.responses.StoriesListResponse;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.network.responses.TopicCatalog;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public class CacheController {
    /**
     * Creates the instance on the first call. Building it constructs the fixed DAOs, which read
     * the current session number, so the application and its session manager must already be set
     * up.
     */
    public static CacheController instance() {
        if (instance == null) {
            instance = new CacheController();
        }
        return instance;
    }

    private static CacheController instance;

    /**
     * Base names for single-entry caches; each DAO prefixes its own key with the session number.
     */
    private static final String STORIS_LIST_KEY = "storis_list_key";
    private static final String PUBLICATION_KEY = "publication_key";
    private static final String PORTFOLIO_LIST_KEY = "portfolio_list_key";
    private static final String QUOTATIONS_PERIODS_KEY = "quotation_periods_key";
    private static final String SYSTEM_PARAMETERS_KEY = "system_parameters_key";
    private static final String TOPIC_CATALOG_KEY = "topic_catalog_key";
    private static final String IDEAS_NEW_KEYS = "ideas_new_keys";

    /**
     * Templates for per-loader keys: %s is filled with the Utils.stringMd5 result for a loader or
     * item id, giving names like ideas_<hash>_key, and removeCachedAnswers later matches on the
     * poll_answer_ fragment.
     */
    private static final String PUBLICATION_LIST_KEY = "publications_%s_key";
    private static final String IDEAS_KEY = "ideas_%s_key";
    private static final String IDEAS_DETAILS_KEY = "ideas_details_%s_key";
    private static final String POLL_DATA_KEY = "poll_data_%s_key";
    private static final String POLL_ANSWER_KEY = "poll_answer_%s_key";

    private final CacheJsonDao<StoriesListResponse> storiesListDao = new CacheJsonDao<>(STORIS_LIST_KEY);
    private final CacheJsonDao<PublicationEditorItem> editPublicationDao = new CacheJsonDao<>(PUBLICATION_KEY);
    private final CacheJsonDao<List<PortfolioAsset>> portfolioCache = new CacheJsonDao<>(PORTFOLIO_LIST_KEY);
    private final CacheJsonDao<List<QuotationsPeriodResponse>> quotationPeriods = new CacheJsonDao<>(QUOTATIONS_PERIODS_KEY);
    private final CacheJsonDao<SystemParams> systemParamsCache = new CacheJsonDao<>(SYSTEM_PARAMETERS_KEY);
    private final CacheJsonDao<List<TopicCatalog>> topicsCatalogCache = new CacheJsonDao<>(TOPIC_CATALOG_KEY);
    private final CacheJsonDao<Map<String, Boolean>> ideasNewKeys = new CacheJsonDao<>(IDEAS_NEW_KEYS);

    /**
     * Holds one DAO per hashed key, created lazily by the matching helper and reused afterwards;
     * these maps hold only DAO objects, and the data itself stays on disk.
     */
    private final Map<String, CacheJsonDao<ProductDataList>> ideasListDaoList = new HashMap<>();
    private final Map<String, CacheJsonDao<ProductDataItem>> ideasDetailsDaoList = new HashMap<>();
    private final Map<String, CacheJsonDao<List<BaseDataAnswer>>> pollAnswerCache = new HashMap<>();
    private final Map<String, CacheJsonDao<PollMetaResponse>> pollDataCache = new HashMap<>();
    private final Map<String, CacheJsonDao<PublicationListResponse>> publicationsDaoList = new HashMap<>();

    private CacheController() {
    }

    /**
     * Stories
     */

    public void saveStoriesList(StoriesListResponse list) {
        storiesListDao.save(list);
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when the disk cache
     * cannot be opened.
     */
    public StoriesListResponse loadStoriesList() {
        return storiesListDao.load(StoriesListResponse.class);
    }

    public boolean hasCachedStories() {
        return storiesListDao.isCached();
    }

    public void removeStoriesList() {
        storiesListDao.remove();
    }

    /**
     * QuotationPeriods
     */
    public void saveQuotationPeriods(List<QuotationsPeriodResponse> list) {
        quotationPeriods.save(list);
    }

    public List<QuotationsPeriodResponse> loadQuotationPeriods() {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds QuotationsPeriodResponse objects and not generic maps.
        return quotationPeriods.load(new TypeToken<List<QuotationsPeriodResponse>>() {
        }.getType());
    }

    public boolean hasCachedQuotationPeriods() {
        return quotationPeriods.isCached();
    }

    public void removeQuotationPeriods() {
        quotationPeriods.remove();
    }

    /**
     * Publications list
     */
    public void savePublicationList(String loaderId, PublicationListResponse response) {
        getPublicationsCache(loaderId).save(response);
    }

    public PublicationListResponse loadPublicationList(String loaderId) {
        return getPublicationsCache(loaderId).load(PublicationListResponse.class);
    }

    public boolean hasCachedPublications(String loaderId) {
        return getPublicationsCache(loaderId).isCached();
    }

    public void removePublicationList(String loaderId) {
        getPublicationsCache(loaderId).remove();
    }

    /**
     * The same loaderId always yields the same key and therefore the same DAO instance on later
     * calls.
     */
    private CacheJsonDao<PublicationListResponse> getPublicationsCache(String loaderId) {
        String key = String.format(PUBLICATION_LIST_KEY, Utils.stringMd5(loaderId));

        if (!publicationsDaoList.containsKey(key)) {
            publicationsDaoList.put(key, new CacheJsonDao<>(key));
        }
        return publicationsDaoList.get(key);
    }

    /**
     * Publication editor
     */
    public PublicationEditorItem loadPublication() {
        return editPublicationDao.load(PublicationEditorItem.class);
    }

    public boolean hasPublication() {
        PublicationEditorItem item = loadPublication();
        if (item == null) {
            return false;

        }
        // A draft counts only if it has non-blank text or at least one file: content "   " with an
        // empty file list gives false, as does a missing entry.
        boolean contentExists = item.getContent() != null && !item.getContent().trim().isEmpty();
        boolean hasFiles = item.getFiles() != null && !item.getFiles().isEmpty();
        return contentExists || hasFiles;
    }

    public void savePublication(PublicationEditorItem originalPublicationItem) {
        editPublicationDao.save(originalPublicationItem);
    }

    public void removePublication() {
        editPublicationDao.remove();
    }

    /**
     * Products
     */
    private CacheJsonDao<ProductDataList> getProductDataListCache(String args) {
        String key = String.format(IDEAS_KEY, Utils.stringMd5(args));

        if (!ideasListDaoList.containsKey(key)) {
            ideasListDaoList.put(key, new CacheJsonDao<>(key));
        }
        return ideasListDaoList.get(key);
    }

    private CacheJsonDao<ProductDataItem> getProductDetailsCache(String id) {
        String key = String.format(IDEAS_DETAILS_KEY, Utils.stringMd5(id));
        if (!ideasDetailsDaoList.containsKey(key)) {
            ideasDetailsDaoList.put(key, new CacheJsonDao<>(key));
        }
        return ideasDetailsDaoList.get(key);
    }

    public void saveIdeasCache(ProductDataList list, String loaderId) {
        getProductDataListCache(loaderId).save(list);
    }

    public ProductDataList loadSavedIdeas(String loaderId) {
        return getProductDataListCache(loaderId).load(ProductDataList.class);
    }

    public void removeIdeasCache(String loaderId) {
        getProductDataListCache(loaderId).remove();
    }

    /**
     * The details entry is keyed by the string passed here, so loadIdeaProductDetails and
     * removeIdeaProductDetails must receive the same id to find it.
     */
    public void saveIdeaProductDetails(ProductDataItem productDetails, String loaderId) {
        getProductDetailsCache(loaderId).save(productDetails);
    }

    public ProductDataItem loadIdeaProductDetails(String id) {
        return getProductDetailsCache(id).load(ProductDataItem.class);
    }

    public void removeIdeaProductDetails(String id) {
        getProductDetailsCache(id).remove();
    }

    /**
     * Portfolio
     */
    public void savePortfolio(List<PortfolioAsset> list) {
        portfolioCache.save(list);
    }

    public List<PortfolioAsset> loadPortfolio() {
        return portfolioCache.load(new TypeToken<List<PortfolioAsset>>() {
        }.getType());
    }

    public boolean isPortfolioCached() {
        return portfolioCache.isCached();
    }

    public void removePortfolioCache() {
        portfolioCache.remove();
    }

    /**
     * Poll answers
     */
    private CacheJsonDao<List<BaseDataAnswer>> getPollAnswerCache(String args) {
        String key = String.format(POLL_ANSWER_KEY, Utils.stringMd5(args));
        if (!pollAnswerCache.containsKey(key)) {
            // Answer lists get a DAO whose Gson routes BaseDataAnswer through
            // QuestionViewItemDeserializer, so each element is built by that deserializer and not
            // by Gson's default reflection on the base type.
            pollAnswerCache.put(key, new CacheJsonDao<List<BaseDataAnswer>>(key) {
                @Override
                protected Gson initGson() {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(BaseDataAnswer.class, new QuestionViewItemDeserializer());
                    return gsonBuilder.create();
                }
            });
        }
        return pollAnswerCache.get(key);
    }

    public void savePollAnswersCache(List<BaseDataAnswer> answerList, String loaderId) {
        getPollAnswerCache(loaderId).save(answerList);
    }

    public List<BaseDataAnswer> loadSavedPollAnswers(String loaderId) {
        return getPollAnswerCache(loaderId).load(new TypeToken<List<BaseDataAnswer>>() {
        }.getType());
    }

    public void removePollAnswersCache(String loaderId) {
        getPollAnswerCache(loaderId).remove();
    }

    public boolean isPollAnswersCached(String loaderId) {
        return getPollAnswerCache(loaderId).isCached();
    }

    /**
     * Works on every tracked key, not only those of the current session: the session prefix comes
     * before the poll_answer_ fragment, and contains finds the fragment anywhere in the key.
     */
    public void removeCachedAnswers() {
        // Copied into a new list so the filtering below does not alter the collection
        // SettingsStorage returns.
        List<String> cacheKeysList = new ArrayList<>(SettingsStorage.getDiskLruCacheKeys());
        // removeItemBy gets a predicate that is true for keys without poll_answer_. Whatever stays
        // in the list, such as 2_poll_answer_<hash>_key, is then deleted from disk and from the
        // tracked key set.
        CollectionUtils.removeItemBy(cacheKeysList, key -> !key.contains("poll_answer_"), false);
        try {
            String path = AtonApplication.getApp().getFilesDir().getAbsolutePath();
            // Opened with the DAO's own version, value count and size constants. DiskLruCache
            // discards an existing journal written with a different app version or value count, so
            // every opener must pass the same values.
            DiskLruCache cache = DiskLruCache.open(new File(path), CacheJsonDao.APP_VERSION,
                    CacheJsonDao.VALUE_COUNT, CacheJsonDao.MAX_SIZE);
            try {
                for (String key : cacheKeysList) {
                    cache.remove(key);
                }
            } finally {
                cache.close();
            }
        } catch (IOException e) {
            Timber.d(e);
        }
        // Runs after the try block whether or not the disk removal succeeded.
        SettingsStorage.removeLruCacheKeys(cacheKeysList);
    }


    /**
     * Poll data
     */
    private CacheJsonDao<PollMetaResponse> getPollDataCache(String args) {
        String key = String.format(POLL_DATA_KEY, Utils.stringMd5(args));
        if (!pollDataCache.containsKey(key)) {
            pollDataCache.put(key, new CacheJsonDao<>(key));
        }
        return pollDataCache.get(key);
    }

    public void savePollDataCache(PollMetaResponse pollMetaResponse, String loaderId) {
        getPollDataCache(loaderId).save(pollMetaResponse);
    }

    /**
     * The argument is a loader id, hashed the same way as in savePollDataCache, not a finished
     * cache key.
     */
    public PollMetaResponse loadPollData(String key) {
        return getPollDataCache(key).load(PollMetaResponse.class);
    }

    public void removePollDataCache(String loaderId) {
        getPollDataCache(loaderId).remove();
    }

    public boolean isPollDataCached(String loaderId) {
        return getPollDataCache(loaderId).isCached();
    }

    /**
     * System parameters have a single fixed entry that offers only save and load.
     */
    public void saveSystemParams(SystemParams systemParams) {
        systemParamsCache.save(systemParams);
    }

    public SystemParams loadSystemParams() {
        return systemParamsCache.load(SystemParams.class);
    }

    /**
     * Topic catalog
     */
    public void saveTopicsCatalog(List<TopicCatalog> catalogList) {
        topicsCatalogCache.save(catalogList);
    }

    public List<TopicCatalog> loadTopicsCatalog() {
        return topicsCatalogCache.load(new TypeToken<List<TopicCatalog>>() {
        }.getType());
    }

    public void removeTopicsCatalog() {
        topicsCatalogCache.remove();
    }

    public boolean hasCachedTopicsCatalog() {
        return topicsCatalogCache.isCached();
    }

    /**
     * New Ideas Keys Controller
     */

    public void saveNewIdes(Map<String, Boolean> map) {
        ideasNewKeys.save(map);
    }

    public Map<String, Boolean> loadNewIdeas() {
        // Map values come back as Boolean objects because the TypeToken names the exact map type.
        return ideasNewKeys.load(new TypeToken<Map<String, Boolean>>() {
        }.getType());
    }

    public void removeNewIdeas() {
        ideasNewKeys.remove();
    }

    /**
     * Json String cache
     */
    private static class CacheJsonDao<T> {

        /**
         * Each entry holds T as a single JSON string: one value per entry, read and written at
         * RESPONSE_INDEX 0. Subclasses may override initGson, and each call builds a fresh Gson.
         */
        private static final int VALUE_COUNT = 1;
        private static final int APP_VERSION = 1;
        /**
         * 800 * 1024 * 1024 = 838,860,800 bytes, which still fits in an int; DiskLruCache evicts
         * least recently used entries once the total size exceeds this limit.
         */
        private static final int MAX_SIZE = 800 * 1024 * 1024;
        private static final int RESPONSE_INDEX = 0;

        private final String storageKey;

        public CacheJsonDao(String key) {
            // The session number is read once here, so a DAO keeps the prefix of the session
            // current at its creation; with session 5 and key topic_catalog_key, the disk key is
            // 5_topic_catalog_key.
            this.storageKey = AtonApplication.getApp().getSessionManager().getCurrentSessionNumber() + "_" + key;
        }

        /**
         * Takes a Type and not a Class so callers can pass TypeToken types for generic lists and
         * maps.
         */
        public T load(final Type type) {
            T entry = null;
            Gson gson = initGson();
            try {
                String path = AtonApplication.getApp().getFilesDir().getAbsolutePath();
                DiskLruCache cache = DiskLruCache.open(new File(path), APP_VERSION, VALUE_COUNT, MAX_SIZE);
                try {
                    DiskLruCache.Snapshot snapshot = cache.get(storageKey);
                    // A null snapshot means the key was never committed or has been removed.
                    if (snapshot == null) {
                        return null;
                    }
                    String jsonData = snapshot.getString(RESPONSE_INDEX);
                    if (jsonData == null || jsonData.isEmpty()) {
                        return null;
                    }
                    // Malformed JSON raises Gson's unchecked JsonSyntaxException, which the
                    // IOException handler below does not catch.
                    entry = gson.fromJson(jsonData, type);
                } finally {
                    // Closing in finally releases the cache even on the early returns above.
                    cache.close();
                }
            } catch (IOException e) {
                // Open, read and close failures are only logged, and the method falls through to
                // return entry, which is null unless parsing had already finished.
                Timber.d(e);
            }
            return entry;
        }

        /**
         * Returns plain Gson with default settings; the poll-answer DAO overrides this.
         */
        protected Gson initGson() {
            return new GsonBuilder().create();
        }

        public void save(T value) {
            Gson gson = initGson();
            // Gson turns a null value into the text null, which is stored, then reported as cached
            // by isCached and loaded back as null.
            String jsonString = gson.toJson(value);

            try {
                String path = AtonApplication.getApp().getFilesDir().getAbsolutePath();
                DiskLruCache cache = DiskLruCache.open(new File(path), APP_VERSION, VALUE_COUNT,
                        MAX_SIZE);
                try {
                    DiskLruCache.Editor editor = cache.edit(storageKey);
                    editor.set(RESPONSE_INDEX, jsonString);
                    editor.commit();
                } finally {
                    // Closing the cache also aborts an edit that was not committed.
                    cache.close();
                }
                // Recorded only after the edit and close finished without an IOException, so the
                // tracked key set lists written entries.
                SettingsStorage.addLruCacheKey(storageKey);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true whenever the cache opened and closed without an IOException, whether or not
         * the key existed.
         */
        public boolean remove() {
            try {
                String path = AtonApplication.getApp().getFilesDir().getAbsolutePath();
                DiskLruCache cache = DiskLruCache.open(new File(path), APP_VERSION, VALUE_COUNT, MAX_SIZE);
                cache.remove(storageKey);
                cache.close();
                SettingsStorage.removeLruCacheKey(storageKey);
                return true;
            } catch (IOException e) {
                Timber.d(e);
                return false;
            }
        }

        /**
         * Any exception, not only IOException, is reported as not cached.
         */
        public boolean isCached() {
            try {
                String path = AtonApplication.getApp().getFilesDir().getAbsolutePath();
                DiskLruCache cache = DiskLruCache.open(new File(path), APP_VERSION, VALUE_COUNT, MAX_SIZE);
                String jsonData;
                try {
                    DiskLruCache.Snapshot snapshot = cache.get(storageKey);
                    if (snapshot == null) {
                        return false;
                    }
                    jsonData = snapshot.getString(RESPONSE_INDEX);
                } finally {
                    cache.close();
                }
                // An entry counts as cached only when its stored string is non-empty.
                if (jsonData == null || jsonData.isEmpty()) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }
}
