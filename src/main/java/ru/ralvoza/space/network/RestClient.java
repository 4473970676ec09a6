/*
 * Builds the HTTP stack used by all API services: an OkHttpClient with user-agent, bearer-token,
 * logging and error-handling interceptors, wrapped in a Retrofit that adapts calls to RxJava
 * Observables and parses JSON with a Gson that reads dates from strings or epoch milliseconds.
 * Each service getter goes through getRetrofit, which builds a new client and Retrofit on every
 * call and reads the base URL from SettingsStorage at that moment, so a changed endpoint applies
 * to services obtained afterwards. The error interceptor buffers each response body, lets the
 * application-wide handler react to 401s and known API error flags, and then either aborts the
 * call with ErrorAlreadyHandledException or passes on a rebuilt response.
 */
package ru.ralvoza.space.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.UserAgentProvider;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.error.IGlobalErrorHandler;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.Constants;
import ru.ralvoza.space.utilities.DateFormatUtils;

import timber.log.Timber;

public class RestClient {
    /**
     * Default timeouts; the connect timeout stays at 20 seconds even on the long-timeout client,
     * which raises only read and write.
     */
    private static final long CONNECTION_TIMEOUT_SECONDS = 20;
    private static final long WRITE_TIMEOUT_SECONDS = 60;
    private static final long READ_TIMEOUT_SECONDS = 60;

    /**
     * Applied by getLongTimeoutRetrofit on top of the defaults from createHttpClient.
     */
    private static final long LONG_READ_TIMEOUT_SECONDS = 120;
    private static final long LONG_WRITE_TIMEOUT_SECONDS = 120;

    private static final String YOUTUBE_BASE = "https://youtube.com";

    /**
     * Created lazily by getGson and then reused by every converter and by ErrorInterceptor when
     * parsing error bodies.
     */
    private static Gson gson;

    /**
     * Application interceptors run in the order added, so the authorization interceptor wraps
     * logging, which wraps ErrorInterceptor; the logger therefore sees the response after
     * ErrorInterceptor rebuilt it. The user-agent interceptor is a network interceptor and runs
     * last, once per real network request. With retry on connection failure off, a dropped
     * connection surfaces as an error instead of being repeated. The builder is returned unbuilt
     * so getLongTimeoutRetrofit can still override timeouts.
     */
    public static OkHttpClient.Builder createHttpClient() {
        return trustAllCerts(new OkHttpClient.Builder()
                .addNetworkInterceptor(getUserAgentInterceptor())
                .addInterceptor(getAuthorizationInterceptor())
                .addInterceptor(getHttpLoggingInterceptor())
                .addInterceptor(new ErrorInterceptor().setGlobalErrorHandler(AtonApplication.getApp()))
                .retryOnConnectionFailure(false)
                .connectionPool(new ConnectionPool())
                .connectTimeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS));
    }

    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        // BASIC logs only the request and response lines, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return httpLoggingInterceptor;
    }

    private static OkHttpClient.Builder trustAllCerts(OkHttpClient.Builder builder) {
        return builder;
    }


    /**
     * Only requests whose encoded path contains /api/private get the header, so /api/public calls
     * such as system params go out without it. The token is read from SettingsStorage on each
     * request, so a token saved after the client was built is still used; addHeader appends rather
     * than replaces.
     */
    private static Interceptor getAuthorizationInterceptor() {
        return chain -> {
            Request request = chain.request();
            String requestUrl = request.url().encodedPath();
            if (requestUrl.contains("/api/private")) {
                String token = SettingsStorage.getAccessToken();
                request = request.newBuilder()
                        .addHeader("Authorization", "Bearer " + token)
                        .build();
            }
            return chain.proceed(request);
        };
    }

    public static NotifyService getNotifyService() {
        return getRetrofit().create(NotifyService.class);
    }

    /**
     * Each call builds a fresh Retrofit and OkHttpClient, each with its own ConnectionPool, so
     * separately obtained services share no connections.
     */
    public static Retrofit getRetrofit() {
        return getBuilderRetrofit().build();
    }

    private static Retrofit.Builder getBuilderRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(createHttpClient().build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()));
    }

    /**
     * Same setup as getBuilderRetrofit, but read and write timeouts rise from 60 to 120 seconds
     * because these later builder calls override the values set in createHttpClient.
     */
    public static Retrofit getLongTimeoutRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(createHttpClient()
                        .readTimeout(LONG_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(LONG_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    /**
     * The first call creates the instance with the date deserializer registered; later calls
     * return the same object.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, getDateJsonDeserializer())
                    .create();
        }
        return gson;
    }

    /**
     * A JSON string is parsed by DateFormatUtils and a JSON number is taken as milliseconds since
     * the epoch, so 1500 gives a Date 1.5 seconds after it; a boolean primitive yields null.
     */
    private static JsonDeserializer<Date> getDateJsonDeserializer() {
        return (json, typeOfT, context) -> {
            Date date = json.getAsJsonPrimitive().isString() ?
                    DateFormatUtils.stringToDate(json.getAsJsonPrimitive().getAsString()) : null;
            if (json.getAsJsonPrimitive().isNumber()) {
                date = new Date(json.getAsJsonPrimitive().getAsLong());
            }
            return date;
        };
    }

    private static String getBaseUrl() {
        return SettingsStorage.getURLEndpoint();
    }

    /**
     * header replaces any User-Agent already set, and as a network interceptor this also covers
     * redirects and other follow-up requests.
     */
    private static Interceptor getUserAgentInterceptor() {
        return chain -> {
            String userAgent = UserAgentProvider.prepareUserAgent();
            Request request = chain.request();
            Request newRequest = request.newBuilder()
                    .header("User-Agent", userAgent)
                    .build();
            return chain.proceed(newRequest);
        };
    }

    /**
     * A plain substring match: a URL containing any entry of Constants.EXCLUDE_UN_AUTHORIZE_URLS
     * skips both the 401 handling and the API error handling, and a null URL is never excluded.
     */
    private static boolean excludeGlobalHandling(String url) {
        if (url == null) return false;
        for (String excludeUrl : Constants.EXCLUDE_UN_AUTHORIZE_URLS) {
            if (url.contains(excludeUrl)) return true;
        }
        return false;
    }

    private static class ErrorInterceptor implements Interceptor {
        /**
         * Set through setGlobalErrorHandler; while it is null, no global handling happens and
         * every response passes through.
         */
        IGlobalErrorHandler globalErrorHandler;

        /**
         * Returns null when Gson cannot map the body to APIError, and an empty body also gives
         * null; the bytes are decoded with the platform default charset.
         */
        private APIError tryGetError(byte[] body) {
            APIError error = null;
            try {
                String sBody = new String(body);
                Gson gson = RestClient.getGson();
                error = gson.fromJson(sBody, APIError.class);
            } catch (Exception exc) {
                // body is not an API error
            }
            return error;
        }

        /**
         * Returns true only when the handler reports it dealt with the error. Flags are tested in
         * a fixed order and the first set one decides, so a body flagged both access-denied and
         * user-blocked reaches onAccessDenied alone; an error with none of the four flags is left
         * to the caller.
         */
        private boolean handleError(byte[] body, String url) {
            if (globalErrorHandler == null || excludeGlobalHandling(url)) return false;
            APIError error = tryGetError(body);
            Timber.d("handleError response %s", error);
            if (error == null) return false;
            if (error.isError() == false) return false;
            if (error.isAccessDenied()) return globalErrorHandler.onAccessDenied(url);
            if (error.isUserBlocked()) return globalErrorHandler.onUserBlocked(url);
            if (error.isPortfolioBlocked()) return globalErrorHandler.onPortfolioBlocked(url);
            if (error.isUpdateRequired()) return globalErrorHandler.onUpdateRequired(url);
            return false;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());
            MediaType mediaType = response.body().contentType();
            byte[] body = response.body().bytes();
            int code = response.code();
            if (globalErrorHandler != null &&
                    !excludeGlobalHandling(response.request().url().toString())) {
                if (code == 401 &&
                        globalErrorHandler.onUnauthorized(response.request().url().toString())) {
                    throw new ErrorAlreadyHandledException();
                }
            }
            boolean isErrorHandled = handleError(body, response.request().url().toString());
            Timber.d("isErrorHandled " + isErrorHandled);
            if (isErrorHandled) {
                throw new ErrorAlreadyHandledException();
            } else {
                // the body was consumed above, so it is rebuilt for downstream readers
                final ResponseBody wrappedBody = ResponseBody.create(mediaType, body);
                return response.newBuilder().code(code).body(wrappedBody).build();
            }
        }

        /**
         * Returns this so the call can be chained inside createHttpClient.
         */
        ErrorInterceptor setGlobalErrorHandler(IGlobalErrorHandler handler) {
            globalErrorHandler = handler;
            return this;
        }
    }

    /**
     * With base URL B and key X the result is B/api/private/quotations/quotation_image?key=X; the
     * key is inserted without URL escaping.
     */
    public static String getQuotationImageUrl(String key) {
        return String.format(QUOTATION_IMAGE_URL, getBaseUrl(), key);
    }

    /**
     * With base URL B and image name N the result is B/api/private/messages/tagimage/N, inserted
     * without escaping.
     */
    public static String getPublicationHeaderImageUrl(String imageUrl) {
        return String.format(PUBLICATION_HEADER_IMAGE_URL, getBaseUrl(), imageUrl);
    }

    private static final String QUOTATION_IMAGE_URL = "%s/api/private/quotations/quotation_image?key=%s";

    private static final String PUBLICATION_HEADER_IMAGE_URL = "%s/api/private/messages/tagimage/%s";

    public static ProfileService getProfileService() {
        return getRetrofit().create(ProfileService.class);
    }

    public static PromoCodeService getPromoService() {
        return getRetrofit().create(PromoCodeService.class);
    }

    public static AuthService getAuthService() {
        return getRetrofit().create(AuthService.class);
    }

    public static UserService getUserService() {
        return getRetrofit().create(UserService.class);
    }

    public static PublicationsService getPublicationService() {
        return getRetrofit().create(PublicationsService.class);
    }

    public static ProductService getProductService() {
        return getRetrofit().create(ProductService.class);
    }

    public static PollService getPollService() {
        return getRetrofit().create(PollService.class);
    }

    public static PortfolioTestService getPortfolioTeasService() {
        return getRetrofit().create(PortfolioTestService.class);
    }

    public static PortfolioService getPortfolioService() {
        return getRetrofit().create(PortfolioService.class);
    }

    public static PortfolioAccountService getPortfolioAccountService() {
        return getRetrofit().create(PortfolioAccountService.class);
    }

    public static EsiaService getEsiaServiceService() {
        return getRetrofit().create(EsiaService.class);
    }

    public static SystemParamsService getSystemParamsService() {
        return getRetrofit().create(SystemParamsService.class);
    }

    public static FileService getFileService() {
        return getRetrofit().create(FileService.class);
    }

    public static ModerationService getModerationService() {
        return getRetrofit().create(ModerationService.class);
    }

    public static TrustVoteService getTrustVoteService() {
        return getRetrofit().create(TrustVoteService.class);
    }


    /**
     * The only getter here built on the long-timeout Retrofit.
     */
    public static QuotationsService getQuotationsService() {
        return getLongTimeoutRetrofit().create(QuotationsService.class);
    }

    public static StoriesService getStoriesService() {
        return getRetrofit().create(StoriesService.class);
    }

    /**
     * Reuses the standard builder, so the same interceptors apply, but replaces its base URL with
     * the one SettingsStorage returns for YOUTUBE_BASE; the bearer token is still added only when
     * a path contains /api/private.
     */
    public static OEmbedService getYoutubeMetadaatService() {
        return getBuilderRetrofit()
                .baseUrl(SettingsStorage.getYoutubeEndpoint(YOUTUBE_BASE))
                .build().create(OEmbedService.class);
    }
}
