/*
 * Downloads files in two ways. The Android DownloadManager saves into the public Downloads folder
 * and shows a notification. The other way reads the file into memory through one shared OkHttp
 * client wrapped in an RxJava Single. That client is built from RestClient's builder with
 * connection-failure retry turned on, inside a lazily created single instance that get() returns.
 */
package ru.ralvoza.space.utilities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Single;

import timber.log.Timber;

public class DownloadUtil {
  private final OkHttpClient okHttpClient;

  /**
   * Created on the first get() call and reused afterwards.
   */
  private static DownloadUtil downloadUtil;

  private DownloadUtil() {
    OkHttpClient.Builder builder = RestClient.createHttpClient();
    builder.retryOnConnectionFailure(true);
    okHttpClient = builder.build();
  }

  public static DownloadUtil get() {
    if (downloadUtil == null) {
      downloadUtil = new DownloadUtil();
    }
    return downloadUtil;
  }

  public static void startDownloadManager(Context context, String url, String title, Map<String, String> headers) {
    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(url);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setVisibleInDownloadsUi(true);
    request.setTitle(title);
    // The file name is the URL-encoded title, so a '/' becomes %2F and a space becomes '+', which
    // keeps the file directly in Downloads.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameEncode(title));
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    // Null headers simply means no extra request headers.
    if (headers != null) {
      for (Map.Entry<String, String> header : headers.entrySet()) {
        request.addRequestHeader(header.getKey(), header.getValue());
      }
    }
    downloadManager.enqueue(request);
  }

  public static void startDownloadManager(Context context, String url, String title) {
    Map<String, String> headers = new HashMap<>();
    // Adds a bearer token read from SettingsStorage at the moment of the call.
    headers.put("Authorization", "Bearer " + SettingsStorage.getAccessToken());
    
    startDownloadManager(context, url, title, headers);
  }

  private static String nameEncode(String name) {
    String encodedName;
    try {
      encodedName = URLEncoder.encode(name, "UTF-8");
    } catch (Exception e) {
      Timber.d(e);
      encodedName = name;
    }
    return encodedName;
  }

  /**
   * Single.create defers the work, so each subscription sends a new request. The callback runs on
   * OkHttp's dispatcher thread, so subscribers get results there unless they switch schedulers.
   */
  public Single<byte[]> download(String url) {
    return Single.create(subscriber -> {
      Request request = new Request.Builder()
          .url(url)
          .build();

      Timber.d("download url %s", url);

      okHttpClient.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          subscriber.onError(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          // Only a 2xx status reads the body into memory. Any other status closes the body and
          // fails with the code as the message, so a 404 gives Exception("404").
          if (response.code() >= 200 && response.code() < 300) {
            byte[] bytes;
            try {
              bytes = response.body().bytes();
            } catch (IOException e) {
              subscriber.onError(e);
              return;
            }
            subscriber.onSuccess(bytes);
          } else {
            response.body().close();
            subscriber.onError(new Exception(response.code() + ""));
          }
        }
      });
    });
  }
}
