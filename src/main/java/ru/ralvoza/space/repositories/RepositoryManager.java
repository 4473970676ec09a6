/*
 * Gives the app one shared instance of each repository, created on first request and kept in a
 * static field for as long as the class stays loaded. Every getter checks its field for null,
 * constructs the concrete implementation when needed and returns it typed as the interface, so
 * callers depend only on the interfaces. This class offers no way to replace or clear an instance
 * once it is created.
 */
package ru.ralvoza.space.repositories;

import ru.ralvoza.space.repositories.account.IOpenAccountRepository;
import ru.ralvoza.space.repositories.account.OpenAccountRepository;
import ru.ralvoza.space.repositories.push.IPushNotificationRepository;
import ru.ralvoza.space.repositories.push.PushNotificationRepository;
import ru.ralvoza.space.repositories.quotChart.IQuotationChartRepository;
import ru.ralvoza.space.repositories.quotChart.QuotationChartRepository;
import ru.ralvoza.space.repositories.sales.ISalesRepository;
import ru.ralvoza.space.repositories.sales.SalesRepository;
import ru.ralvoza.space.repositories.session.CurrentUserRepository;
import ru.ralvoza.space.repositories.session.ICurrentUserRepository;
import ru.ralvoza.space.repositories.startup.IStartupParamsRepository;
import ru.ralvoza.space.repositories.startup.StartupParamsRepository;
import ru.ralvoza.space.repositories.sysparams.ISystemParametersRepository;
import ru.ralvoza.space.repositories.sysparams.SystemParametersRepository;
import ru.ralvoza.space.repositories.topics.ITopicCatalogRepository;
import ru.ralvoza.space.repositories.topics.TopicCatalogRepository;
import ru.ralvoza.space.repositories.widgets.IQuotationWidgetRepository;
import ru.ralvoza.space.repositories.widgets.QuotationWidgetRepository;

public class RepositoryManager {

    /**
     * Each field starts null and is set once, by its own getter; nothing in this class resets it.
     */
    private static ICurrentUserRepository currentUserRepository;
    private static IOpenAccountRepository openAccountRepository;
    private static ISystemParametersRepository systemParametersRepository;
    private static IPushNotificationRepository pushNotificationRepository;
    private static IQuotationWidgetRepository quotationWidgetRepository;
    /**
     * Backs getSailsRepository, which stores and returns a SalesRepository.
     */
    private static ISalesRepository sailsRepository;
    private static ITopicCatalogRepository topicCatalogRepository;
    private static IStartupParamsRepository startupParamsRepository;
    private static IQuotationChartRepository quotationChartRepository;


    /**
     * Repeated calls return the same object, so any state held inside a repository is shared by
     * every caller.
     */
    public static ICurrentUserRepository getCurrentUserRepository() {
        if (currentUserRepository == null) {
            currentUserRepository = new CurrentUserRepository();
        }
        return currentUserRepository;
    }

    public static IOpenAccountRepository getOpenAccountRepository() {
        if (openAccountRepository == null) {
            openAccountRepository = new OpenAccountRepository();
        }
        return openAccountRepository;
    }

    public static ISystemParametersRepository getSystemParametersRepository() {
        if (systemParametersRepository == null) {
            systemParametersRepository = new SystemParametersRepository();
        }
        return systemParametersRepository;
    }

    public static IPushNotificationRepository getPushNotificationRepository() {
        if (pushNotificationRepository == null) {
            pushNotificationRepository = new PushNotificationRepository();
        }
        return pushNotificationRepository;
    }

    public static IQuotationWidgetRepository getQuotationWidgetRepository() {
        if (quotationWidgetRepository == null) {
            quotationWidgetRepository = new QuotationWidgetRepository();
        }
        return quotationWidgetRepository;
    }

    /**
     * Constructs SalesRepository on the first call; later calls skip construction and return the
     * stored instance.
     */
    public static ISalesRepository getSailsRepository() {
        if (sailsRepository == null) {
            sailsRepository = new SalesRepository();
        }
        return sailsRepository;
    }

    public static ITopicCatalogRepository getTopicCatalogRepository() {
        if (topicCatalogRepository == null) {
            topicCatalogRepository = new TopicCatalogRepository();
        }
        return topicCatalogRepository;
    }

    /**
     * Follows the same lazy pattern, so construction cost is paid on first use rather than when
     * the class loads.
     */
    public static IStartupParamsRepository getStartupParamsRepository() {
        if (startupParamsRepository == null) {
            startupParamsRepository = new StartupParamsRepository();
        }
        return startupParamsRepository;
    }

    /**
     * The chart repository is created only when first requested; until then the field stays null.
     */
    public static IQuotationChartRepository getQuotationChartRepository() {
        if (quotationChartRepository == null) {
            quotationChartRepository = new QuotationChartRepository();
        }
        return quotationChartRepository;
    }
}
