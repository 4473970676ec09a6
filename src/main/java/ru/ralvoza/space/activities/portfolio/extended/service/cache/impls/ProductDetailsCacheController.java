/*
 * Loads the products of an account for one date, stores them, and serves them back from storage.
 * startLoadProductDetails runs the request on the io scheduler, writes one chart point per product
 * into a per-ticker points repository, groups the products with PortfolioDataTransformer, and
 * saves the grouped map through productsDao. It then hands a ProductsLoadResult to the registered
 * callbacks on the main thread. The read methods delegate to productsDao, where each load is saved
 * under its account and date.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.impls;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioDataTransformer;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioInfoRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioProductPointsRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.impl.PortfolioProductsRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioInfoRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioProductPointsRepository;
import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.IPortfolioProductsRepository;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductDetailsCacheController;
import ru.ralvoza.space.activities.portfolio.extended.service.network.IExtendedPortfolioRequestModel;
import ru.ralvoza.space.network.callback.CallbackListHandler;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.ExceptionObjectWrapper;
import ru.ralvoza.space.network.error.ProductsApiError;
import ru.ralvoza.space.network.responses.PortfolioExtendedProductInfo;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Контроллер загрузки и кэширования данных по продуктам портфеля
 */

public class ProductDetailsCacheController implements IProductDetailsCacheController {

    private IPortfolioProductsRepository productsDao;
    private IPortfolioInfoRepository portfolioInfoDao;
    private final IExtendedPortfolioRequestModel requestModel;
    private final String repositoryBook;
    /**
     * Keeps the registered EntityCallbacks and the current load subscription;
     * startLoadProductDetails hands its stream here and stopLoadProductDetails unsubscribes
     * through it.
     */
    private CallbackListHandler<ProductsLoadResult> loadCallbackHandler;

    /**
     * Memoizes one points repository per cache key for the lifetime of this controller, so a
     * ticker's repository is created and its key registered with portfolioInfoDao only once per
     * instance.
     */
    private Map<String, IPortfolioProductPointsRepository> pointsRepositoryPool = new HashMap<>();

    public ProductDetailsCacheController(
            String repositoryBook,
            IExtendedPortfolioRequestModel requestModel
    ) {
        this.repositoryBook = repositoryBook;
        this.requestModel = requestModel;
        // Both repositories are scoped to repositoryBook, which is also part of the input to every
        // points cache key built in getProductPointsRepository.
        this.productsDao = new PortfolioProductsRepository(repositoryBook);
        this.portfolioInfoDao = new PortfolioInfoRepository(repositoryBook);
        this.loadCallbackHandler = new CallbackListHandler<>();
    }

    @Override
    public void addCallback(
            EntityCallback<ProductsLoadResult> callback) {
        loadCallbackHandler.addCallback(callback);
    }

    @Override
    public void removeCallback(
            EntityCallback<ProductsLoadResult> callback) {
        loadCallbackHandler.removeCallback(callback);
    }

    @Override
    public void startLoadProductDetails(
            String accountId,
            Date date
    ) {
        // A null date returns without starting a request, so no callback hears anything for that
        // call.
        if (date == null)  return;
        // subscribeOn puts the request, the mapping and all the repository writes below on the io
        // scheduler, while observeOn delivers the result or error to the callbacks on the Android
        // main thread.
        loadCallbackHandler.initSubscriber(requestModel.getProductsByDate(accountId, DateFormatUtils.formatYYY_MM_DD_DEF(date))
                .map(portfolioProductsResponse -> {
                    // A response whose isOk is false stops the chain here, before anything is
                    // written, and reaches subscribers as an error wrapping ProductsApiError.
                    if (!portfolioProductsResponse.isOk()) throw new ExceptionObjectWrapper(new ProductsApiError(portfolioProductsResponse));

                    // Chart points are written before the grouped products, so if grouping or
                    // saving fails afterwards, the points from this response are already stored.
                    insertChartPoints(portfolioProductsResponse.getProducts(), accountId);
                    Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts = PortfolioDataTransformer.transformProductInfoList(portfolioProductsResponse.getProducts());
                    productsDao.saveGroupedProducts(accountId, date, groupedProducts);
                    return new ProductsLoadResult(date, groupedProducts);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    private void insertChartPoints(
            List<PortfolioExtendedProductInfo> products,
            String accountId
    ) {
        for (PortfolioExtendedProductInfo productInfo : products) {
            savePointByProduct(productInfo, accountId);
        }
    }

    /**
     * Null entries in the product list are skipped; every other product becomes one point, saved
     * as a single-element list into its own ticker's repository.
     */
    private void savePointByProduct(
            PortfolioExtendedProductInfo productInfo,
            String accountId
    ) {
        if (productInfo == null) return;
        getProductPointsRepository(productInfo, accountId).savePoints(Collections.singletonList(PortfolioDataTransformer.transformProductToProductPoint(productInfo)));
    }

    private IPortfolioProductPointsRepository getProductPointsRepository(
            PortfolioExtendedProductInfo productInfo,
            String accountId
    ) {
        // The key combines repositoryBook, accountId and ticker with no date, so loads of the same
        // ticker for different dates reuse one pooled repository.
        String cacheKey = Utils.stringMd5(repositoryBook + accountId + productInfo.getTicker());
        if (pointsRepositoryPool.containsKey(cacheKey)) return pointsRepositoryPool.get(cacheKey);
        PortfolioProductPointsRepository portfolioProductPointsRepository = new PortfolioProductPointsRepository(cacheKey);
        // Registration with portfolioInfoDao happens only on a pool miss, the first time this
        // controller instance meets that key.
        portfolioInfoDao.addDetailsChartPointCacheId(cacheKey);
        pointsRepositoryPool.put(cacheKey, portfolioProductPointsRepository);
        return portfolioProductPointsRepository;
    }

    @Override
    public void stopLoadProductDetails() {
        loadCallbackHandler.unsubscribe();
    }

    @Override
    public Map<String, Map<String, List<PortfolioProductInfo>>> getGroupedProducts(
            String accountId,
            Date date
    ) {
        return productsDao.getGroupedProducts(accountId, date);
    }

    @Override
    public PortfolioProductInfo getProductByTicker(
            String accountId,
            Date date,
            String ticker,
            String isin
    ) {
        return productsDao.getProductByTicker(accountId, date, ticker, isin);
    }

    @Override
    public PortfolioProductInfo findPortfolioProductInfoByTicker(
            Map<String, Map<String, List<PortfolioProductInfo>>> groupedProducts,
            String ticker,
            String isin
    ) {
        return productsDao.findPortfolioProductInfoByTicker(groupedProducts, ticker, isin);
    }

    @Override
    public Map<String, List<PortfolioProductInfo>> getProductsByPosType(
            String accountId,
            Date date,
            String posTypeName
    ) {
        return productsDao.getProductsByPosType(accountId, date, posTypeName);
    }

    @Override
    public boolean removeCache() {
        // Clears only the stored products; the per-ticker points repositories and
        // pointsRepositoryPool are left as they are.
        return productsDao.removeAllProducts();
    }
}
