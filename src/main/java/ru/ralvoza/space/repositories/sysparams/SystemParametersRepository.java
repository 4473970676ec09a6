/*
 * Supplies the app's system parameters (amount limits, support phone, notification lifetime,
 * links, topics and disclaimer texts) from, in order, an in-memory copy, the network, the
 * persistent cache, and finally a built-in default set. Every set that passes through putToCache
 * has its blank fields filled with fallbacks, is saved to the cache and becomes the in-memory
 * copy. The constructor builds the defaults, then repairs and re-saves any previously cached set,
 * which also fills the in-memory copy. resetCurrentSystemParameters clears that copy so the next
 * load asks the network again.
 */
package ru.ralvoza.space.repositories.sysparams;

import android.text.TextUtils;

import java.math.BigDecimal;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.responses.SystemParams;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemParametersRepository implements ISystemParametersRepository {

    /**
     * In-memory copy, assigned only by putToCache and cleared by resetCurrentSystemParameters;
     * while it is null, loadSystemParameters goes to the network.
     */
    private SystemParams systemParams;
    /**
     * Last-resort set, returned when the network fails and the cache is empty, or by
     * getCachedSystemParameters while nothing is in memory; it is never saved to the cache.
     */
    private SystemParams defaultParams = new SystemParams();

    public SystemParametersRepository() {
        defaultParams.setAmountMax(new BigDecimal(150000));
        defaultParams.setAmountMin(new BigDecimal(0));
        defaultParams.setSupportPhone(AtonApplication.getApp().getString(R.string.support_service_phone_number));
        defaultParams.setNotificationTTL(90);
        defaultParams.setStartPoll("startpoll");
        defaultParams.setIdeasTopic("idea");
        defaultParams.setBaseShareUrl("https://app.example/message/");
        defaultParams.setOpenAccountAgreementLink("http://www.e-disclosure.ru/portal/company.aspx?id=29792");
        defaultParams.setQualificationTextLarge("Квалифицированный инвестор – это лицо, которое признано способным осуществлять операции на рынке ценных бумаг в отношении тех видов финансовых инструментов и услуг, которые предназначены только для квалифицированных инвесторов; квалифицированный инвестор сознаёт и принимает на себя ответственность за проведение наиболее рискованных операций на фондовом рынке\n" +
                "\n" +
                "Нажимая ПОДТВЕРДИТЬ, Вы подтверждаете, что являетесь квалифицированным инвестором.");
        defaultParams.setQualificationTextSmall("Материалы, опубликованные в DEMO APP являются частным мнением авторов и предоставляются исключительно в информационных целях; они не являются и не должны рассматриваться в качестве предложения, рекомендации, одобрения покупки или продажи ценных бумаг или других финансовых инструментов, в качестве предложения купить или продать ценные бумаги или другие финансовые инструменты в этой или в любой другой юрисдикции, или использовать какие-либо определенные инвестиционные стратегии, а также не являются юридической, налоговой, инвестиционной, финансовой или иной консультацией.");
        defaultParams.setPortfolioDetailHint("");
        defaultParams.setOpenAccountPassportAutoAgreementLink("https://api.app.example/productStatic/html/ai.html");
        defaultParams.setOpenAccountPassportAutoAgreementText("Я согласен с {условиями} автоматической обработки паспортных данных");

        // Runs after the defaults are built. If a cached set exists, putToCache stores it in
        // systemParams, so later loads return it without any request until a reset.
        updateCachedValues();
    }

    private void updateCachedValues() {
        SystemParams params = readFromCache();
        // With nothing cached, nothing is saved and systemParams stays null, so the first load
        // goes to the network.
        if (params == null) return;

        if (TextUtils.isEmpty(params.getOpenAccountAgreementLink()))
            params.setOpenAccountAgreementLink("http://www.e-disclosure.ru/portal/company.aspx?id=29792");

        // startPoll also gets its fallback in putToCache, so a network response with an empty
        // startPoll is filled as well.
        if (TextUtils.isEmpty(params.getStartPoll()))
            params.setStartPoll("startpoll");

        if (TextUtils.isEmpty(params.getBaseShareUrl()))
            params.setBaseShareUrl("https://app.example/message/");

        if (TextUtils.isEmpty(params.getQualificationTextLarge()))
            params.setQualificationTextLarge("Квалифицированный инвестор – это лицо, которое признано способным осуществлять операции на рынке ценных бумаг в отношении тех видов финансовых инструментов и услуг, которые предназначены только для квалифицированных инвесторов; квалифицированный инвестор сознаёт и принимает на себя ответственность за проведение наиболее рискованных операций на фондовом рынке\n" +
                    "\n" +
                    "Нажимая ПОДТВЕРДИТЬ, Вы подтверждаете, что являетесь квалифицированным инвестором.");

        if (TextUtils.isEmpty(params.getQualificationTextSmall()))
            params.setQualificationTextSmall("Материалы, опубликованные в DEMO APP являются частным мнением авторов и предоставляются исключительно в информационных целях; они не являются и не должны рассматриваться в качестве предложения, рекомендации, одобрения покупки или продажи ценных бумаг или других финансовых инструментов, в качестве предложения купить или продать ценные бумаги или другие финансовые инструменты в этой или в любой другой юрисдикции, или использовать какие-либо определенные инвестиционные стратегии, а также не являются юридической, налоговой, инвестиционной, финансовой или иной консультацией.");

        if (TextUtils.isEmpty(params.getPortfolioDetailHint()))
            params.setPortfolioDetailHint("");

        if (TextUtils.isEmpty(params.getIdeasTopic()))
            params.setIdeasTopic("idea");

        // Saving through putToCache also applies the support phone and notification lifetime
        // fallbacks, which are not checked above.
        putToCache(params);
    }

    @Override
    public Observable<SystemParams> loadSystemParameters() {

        // Emits the in-memory copy on the subscribing thread and completes, skipping the scheduler
        // switches used for the network path.
        if (systemParams != null) {
            return Observable.create(subscriber -> {
                subscriber.onNext(systemParams);
                subscriber.onCompleted();
            });
        }

        // The response's params go through putToCache before emission, so subscribers receive the
        // normalized set that is now cached and held in memory.
        return RestClient.getSystemParamsService().getSystemParams()
                .flatMap(response -> Observable.just(putToCache(response.getParams())))
                .onErrorReturn(e -> {
                    // Rethrowing here sends this error type to the subscriber's onError; any other
                    // error is replaced by a value.
                    if (e instanceof ErrorAlreadyHandledException) throw ((ErrorAlreadyHandledException) e);
                    // The fallback is returned as is and not assigned to systemParams, so the next
                    // call tries the network again.
                    SystemParams params = readFromCache();
                    if (params != null) return params;
                    return defaultParams;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills each blank field with its fallback, saves the result and makes it the in-memory copy;
     * with null input, null is saved and the in-memory copy cleared, so the next load goes to the
     * network.
     */
    private SystemParams putToCache(SystemParams systemParams) {
        if (systemParams != null) {
            // A blank phone is replaced by the app string resource before the length check below,
            // so a ten-character resource value is prefixed too; for example "9001234567" becomes
            // "89001234567", while an eleven-character number is left unchanged.
            if (TextUtils.isEmpty(systemParams.getSupportPhone())) systemParams.setSupportPhone(AtonApplication.getApp().getString(R.string.support_service_phone_number));
            // Ten-character numbers get the domestic "8" prefix
            if (systemParams.getSupportPhone().length() == 10 ) systemParams.setSupportPhone("8" + systemParams.getSupportPhone());
            // Zero is treated as not provided and replaced by 90, matching the default set.
            if (systemParams.getNotificationTTL() == 0) systemParams.setNotificationTTL(90);
            if (TextUtils.isEmpty(systemParams.getOpenAccountAgreementLink()))
                systemParams.setOpenAccountAgreementLink("http://www.e-disclosure.ru/portal/company.aspx?id=29792");
            if (TextUtils.isEmpty(systemParams.getBaseShareUrl()))
                systemParams.setBaseShareUrl("https://app.example/message/");
            if (TextUtils.isEmpty(systemParams.getQualificationTextLarge()))
                systemParams.setQualificationTextLarge("Квалифицированный инвестор – это лицо, которое признано способным осуществлять операции на рынке ценных бумаг в отношении тех видов финансовых инструментов и услуг, которые предназначены только для квалифицированных инвесторов; квалифицированный инвестор сознаёт и принимает на себя ответственность за проведение наиболее рискованных операций на фондовом рынке\n" +
                        "\n" +
                        "Нажимая ПОДТВЕРДИТЬ, Вы подтверждаете, что являетесь квалифицированным инвестором.");
            if (TextUtils.isEmpty(systemParams.getQualificationTextSmall()))
                systemParams.setQualificationTextSmall("Материалы, опубликованные в DEMO APP являются частным мнением авторов и предоставляются исключительно в информационных целях; они не являются и не должны рассматриваться в качестве предложения, рекомендации, одобрения покупки или продажи ценных бумаг или других финансовых инструментов, в качестве предложения купить или продать ценные бумаги или другие финансовые инструменты в этой или в любой другой юрисдикции, или использовать какие-либо определенные инвестиционные стратегии, а также не являются юридической, налоговой, инвестиционной, финансовой или иной консультацией.");
            if (TextUtils.isEmpty(systemParams.getPortfolioDetailHint()))
                systemParams.setPortfolioDetailHint("");
            if (TextUtils.isEmpty(systemParams.getIdeasTopic()))
                systemParams.setIdeasTopic("idea");
            if (TextUtils.isEmpty(systemParams.getStartPoll()))
                systemParams.setStartPoll("startpoll");
        }

        // The same instance that is saved is kept in memory and returned to the caller.
        CacheController.instance().saveSystemParams(systemParams);
        this.systemParams = systemParams;
        return systemParams;
    }


    /**
     * Callers treat a null result as nothing cached: the constructor then skips repair, and the
     * error path falls back to the defaults.
     */
    private SystemParams readFromCache() {
        return CacheController.instance().loadSystemParams();
    }

    /**
     * Only the in-memory copy is cleared; the persistent cache keeps its set for the error
     * fallback in loadSystemParameters.
     */
    @Override
    public void resetCurrentSystemParameters() {
        systemParams = null;
    }

    /**
     * Never starts a load; while nothing is in memory it returns the defaults rather than reading
     * the persistent cache.
     */
    @Override
    public SystemParams getCachedSystemParameters() {
        return systemParams == null ? defaultParams : systemParams;
    }
}
