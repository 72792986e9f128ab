/*
 * Sends HTTP requests with HttpURLConnection and reports results to a Callback on the Android main
 * thread, and also builds Retrofit services. The async methods hand work to a shared cached thread
 * pool, and the sync methods run on the caller's thread and return the body text. Both paths go
 * through one of two synchronized request methods, so requests through the single instance run one
 * at a time. Parameter maps are flattened to a URL-encoded string by praseMap before sending,
 * while the raw-string variant posts its body as JSON without gzip.
 */
package com.platform.zhongbao.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import retrofit2.Call;

import com.linxiao.framework.log.Logger;
import com.linxiao.framework.http.ServiceBuilder;
import com.linxiao.framework.net.ResultCallback;
import com.platform.zhongbao.config.ApiConfig;
import com.platform.zhongbao.data.AuthHeaderInterceptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class HttpToolUtils {

  private static final String GET = "GET";
  private static final String POST = "POST";
  private static final String UTF8 = "UTF-8";

  private static final int connectTimeout = 6000;
  private static final int readTimeout = 30000;

  /**
   * Single shared instance; the private constructor stops other code from creating more, so every
   * caller shares the thread pool and the request lock.
   */
  private static final HttpToolUtils instance = new HttpToolUtils();
  /**
   * Main-looper handler: every onSuccess and onFail is posted here, so callbacks run on the UI
   * thread even when the request ran on a pool thread.
   */
  static Handler handler = new Handler(Looper.getMainLooper());
  /**
   * The cached pool starts a thread for each concurrent async call and reuses idle ones; since the
   * request methods are synchronized, extra threads wait on the lock instead of sending in
   * parallel.
   */
  public ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

  private HttpToolUtils() {
  }

  public static HttpToolUtils getInstance() {
    return instance;
  }

  /**
   * get异步请求
   */

  public void asyncGet(final String url, final HashMap<String, String> paramsMap, final Callback callback) {
    cachedThreadPool.execute(
        new Runnable() {
          @Override
          public void run() {
            // praseMap also runs on the pool thread, and the returned string is discarded, so
            // results reach the caller only through callback.
            request(url, praseMap(paramsMap), GET, callback);
          }
        });
  }

  /**
   * post异步请求
   */

  public void asyncPost(final String url, final HashMap<String, String> paramsMap, final Callback callback) {
    cachedThreadPool.execute(
        new Runnable() {
          @Override
          public void run() {
            request(url, praseMap(paramsMap), POST, callback);
          }
        });
  }

  /**
   * 同步get请求
   */

  public String syncGet(String url, HashMap<String, String> paramsMap) {
    // Blocks the calling thread; with a null callback the result is only the return value, which
    // is empty on a non-200 status or a failure before the body is read.
    return request(url, praseMap(paramsMap), GET, null);
  }


  /**
   * 同步post请求
   */

  public String syncEncryptPost(String url, HashMap<String, String> paramsMap) {
    return request(url, praseMap(paramsMap), POST, null);
  }

  /**
   * 同步post请求 不加密
   */

  public String syncNoEncryptPost(String url, String paramsMap) {
    // paramsMap is sent as the request body exactly as given, with no URL encoding.
    return noEncryptRequest(url, paramsMap, POST, null);
  }


  /**
   * 异步post请求 不加密
   */

  public void asyncNoEncryptPost(final String url, final String paramsMap, final Callback callback) {
    cachedThreadPool.execute(
        new Runnable() {
          @Override
          public void run() {
            noEncryptRequest(url, paramsMap, POST, callback);
          }
        });
  }

  /**
   * Builds a JSON object string from the map, skipping empty keys; a null or empty map gives {}.
   * An exception stops the loop silently and returns the entries added so far.
   */
  private static String praseList(HashMap<String, String> paramsMap) {
    JSONObject jsonObj = new JSONObject();
    if (paramsMap != null && !paramsMap.isEmpty()) {
      try {
        for (String key : paramsMap.keySet()) {
          if (TextUtils.isEmpty(key)) {
            continue;
          }
          String value = paramsMap.get(key);
          jsonObj.put(key, value);
        }
      } catch (Exception e) {
      }
    }
    return jsonObj.toString();
  }

  //将参数map转换成String
  private static String praseMap(HashMap<String, String> paramsMap) {
    // Joins entries as key=value pairs separated by &, skipping empty keys and empty values; only
    // values are URL-encoded. Example: {a:"x y", b:""} gives a=x+y. Order follows HashMap
    // iteration, so it is not fixed. An encoding exception ends the loop and returns the pairs
    // built so far.
    StringBuffer strbuf = new StringBuffer();
    if (paramsMap != null && !paramsMap.isEmpty()) {
      try {
        boolean first = true;
        for (String key : paramsMap.keySet()) {
          if (TextUtils.isEmpty(key)) {
            continue;
          }
          String value = paramsMap.get(key);
          if (TextUtils.isEmpty(value)) {
            continue;
          }

          // first stays true until a pair is written, so skipped entries never leave a leading &.
          if (first == false) { //如果不是第一个,就添加链接修饰符；     
            strbuf.append("&");
          }

          value = URLEncoder.encode(value, UTF8);
          strbuf.append(key).append("=").append(value);
          first = false;
        }
      } catch (Exception e) {
      }
    }
    return strbuf.toString().trim();
  }


  /**
   * Serves the map-based calls: GET appends data as a query string, and POST gzips data as the
   * body. A non-200 status, an empty body or any Throwable reports onFail, and only a non-empty
   * body reports onSuccess. Returns the trimmed body, or an empty string on a non-200 status.
   */
  private synchronized String request(String urlStr, String data, String type, final Callback callback) {
    Logger.log("Httputil", "url = " + urlStr + "\tdata = " + data);
    StringBuffer sb = new StringBuffer();
    String text = "";
    InputStreamReader isr = null;
    HttpURLConnection urlConnection = null;
    BufferedReader reader = null;
    BufferedWriter out = null;

    try {

      // The query is added only for non-empty data, so an empty map leaves the URL without a
      // trailing ?.
      if (GET.equals(type) && data != null && !"".equals(data)) {
        urlStr += "?" + data;
      }

      URL url = new URL(urlStr);

      urlConnection = (HttpURLConnection) url.openConnection();

      urlConnection.setRequestMethod(type);

      urlConnection.setConnectTimeout(connectTimeout);
      urlConnection.setReadTimeout(readTimeout);

      urlConnection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
      urlConnection.setRequestProperty("Accept", "*/*");

      // Content-Encoding gzip marks the body as compressed, matching the GZIPOutputStream below;
      // Accept-Encoding gzip asks for compressed replies, which the contentEncoding check handles.
      if (POST.equals(type)) {
        urlConnection.setRequestProperty("Accept-Encoding", "gzip");
        urlConnection.setRequestProperty("Content-Encoding", "gzip");
        urlConnection.setDoOutput(true);
      }

      urlConnection.setDoInput(true);

      urlConnection.connect();

      if (POST.equals(type) && data != null && !"".equals(data)) {
        out = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(urlConnection.getOutputStream())));
        out.write(data);
        out.flush();
        // Closing the writer finishes the GZIP stream and writes its trailer, which flush alone
        // does not do.
        out.close();
      }

      // getResponseCode blocks until the status arrives, bounded by the 6000 ms connect and 30000
      // ms read timeouts.
      final int responseCode = urlConnection.getResponseCode();

      if (responseCode != HttpURLConnection.HTTP_OK) {
        callbackErrorMessage(callback, "responseCode = " + responseCode + "\nresponseMessage = " + urlConnection.getResponseMessage());
        return text;
      }

      // The body is decompressed only when the server reports gzip; that branch decodes with the
      // platform default charset, and the other reads UTF-8.
      String contentEncoding = urlConnection.getContentEncoding();
      if (contentEncoding != null && contentEncoding.contains("gzip")) {
        isr = new InputStreamReader(new GZIPInputStream(urlConnection.getInputStream()));
      } else {
        isr = new InputStreamReader(urlConnection.getInputStream(), UTF8);
      }
      reader = new BufferedReader(isr);

      String str = null;
      while ((str = reader.readLine()) != null) {
        // readLine drops the original line endings, so each line gets the system separator back,
        // and the final trim removes the last one.
        sb.append(str).append(System.getProperty("line.separator"));
      }
      text = sb.toString().trim();

      // An empty body reports onFail, not onSuccess.
      if (TextUtils.isEmpty(text)) {
        callbackErrorMessage(callback, "empty response body");
        return text;
      }
      // Copied into a final local so the posted Runnable can capture it.
      final String body = text;
      if (callback != null) {
        handler.post(
            new Runnable() {
              @Override
              public void run() {
                callback.onSuccess(body);
              }
            });
      }
    } catch (Throwable e) {
      // Catching Throwable turns even Errors raised on the pool thread into an onFail.
      Logger.error("text", e);
      callbackErrorMessage(callback, e.toString());
    } finally {
      // Each resource is null if it was never opened, so only what was created gets closed, then
      // the connection is disconnected.
      try {
        if (out != null) out.close();
        if (reader != null) reader.close();
        if (isr != null) isr.close();
        if (urlConnection != null) urlConnection.disconnect();
      } catch (Exception e) {
        callbackErrorMessage(callback, urlStr + "\n" + e.toString());
      }
    }
    return text;
  }


  /**
   * Same flow as request, but the body is sent as plain UTF-8 with a JSON content type and no gzip
   * in either direction. Unlike request, an empty body still reports onSuccess, with an empty
   * string.
   */
  private synchronized String noEncryptRequest(String urlStr, String data, String type, final Callback callback) {
    Logger.log("text", "url = " + urlStr + "\tdata = " + data);
    StringBuffer sb = new StringBuffer();
    String text = "";
    InputStreamReader isr = null;
    HttpURLConnection urlConnection = null;
    BufferedReader reader = null;
    BufferedWriter out = null;
    OutputStreamWriter os = null;

    try {

      if (GET.equals(type) && data != null && !"".equals(data)) {
        urlStr += "?" + data;
      }

      URL url = new URL(urlStr);

      urlConnection = (HttpURLConnection) url.openConnection();

      urlConnection.setRequestMethod(type);

      urlConnection.setConnectTimeout(connectTimeout);
      urlConnection.setReadTimeout(readTimeout);

      urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      urlConnection.setRequestProperty("Accept", "*/*");

      if (POST.equals(type)) {
        urlConnection.setDoOutput(true);
      }

      urlConnection.setDoInput(true);

      urlConnection.connect();

      if (POST.equals(type) && data != null && !"".equals(data)) {
        os = new OutputStreamWriter(urlConnection.getOutputStream(), UTF8);
        out = new BufferedWriter(os);
        out.write(data);
        out.flush();
      }

      final int responseCode = urlConnection.getResponseCode();
      Logger.log("text", "responseCode = " + responseCode + "\turl = " + urlStr);
      if (responseCode != HttpURLConnection.HTTP_OK) {
        // Thrown so that the catch reports onFail; for a 404 the message is
        // "java.lang.RuntimeException: responseCode = 404".
        throw new RuntimeException("responseCode = " + responseCode);
      }

      isr = new InputStreamReader(urlConnection.getInputStream(), UTF8);
      reader = new BufferedReader(isr);

      String str = null;
      while ((str = reader.readLine()) != null) {
        sb.append(str).append(System.getProperty("line.separator"));
      }
      urlConnection.disconnect();

      final String response = sb.toString().trim();
      // Posted even when callback is null, and the null check runs later on the main thread.
      handler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onSuccess(response);
          }
        }
      });
      text = response;
    } catch (Throwable e) {
      Logger.error(urlStr, e);
      callbackErrorMessage(callback, e.toString());
    } finally {
      try {
        if (out != null) out.close();
        if (os != null) os.close();
        if (reader != null) reader.close();
        if (isr != null) isr.close();
        if (urlConnection != null) urlConnection.disconnect();
      } catch (Exception e) {
        Logger.error("", e);
      }
    }
    Logger.log("", "response: " + text);
    return text;
  }

  /**
   * Does nothing for a null callback, which is how the sync methods skip all reporting.
   */
  private void callbackErrorMessage(final Callback callback, final String errorMessage) {
    if (callback != null) {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              callback.onFail(errorMessage);
            }
          });
    }
  }

  /**
   * Reads the whole response into memory with readInputStream, then writes it to file in one call.
   * Only a 5 s connect timeout is set, and any IOException goes to the caller.
   */
  public static void downLoadFromUrl(String urlStr, String name, File file) throws IOException {
    URL url = new URL(urlStr);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setConnectTimeout(5 * 1000);    //2.得到输入流
    InputStream inputStream = conn.getInputStream();    //3.获取字节数组
    byte[] getData = readInputStream(inputStream);    //4.文件保存位置
    FileOutputStream fos = new FileOutputStream(file);
    fos.write(getData);
    if (fos != null) {
      fos.close();
    }
    if (inputStream != null) {
      inputStream.close();
    }

  }

  /**
   * Copies in 1024-byte chunks until read returns -1, and leaves the input stream open for the
   * caller to close.
   */
  public static byte[] readInputStream(InputStream inputStream) throws IOException {
    byte[] buffer = new byte[1024];
    int len = 0;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    while ((len = inputStream.read(buffer)) != -1) {
      bos.write(buffer, 0, len);
    }
    bos.close();
    return bos.toByteArray();
  }

  /**
   * type picks the base URL: 1 gives ApiConfig.umsBaseUrl, 2 gives tdsBaseUrl, 3 gives tmsBaseUrl,
   * and any other value leaves it empty. The logging interceptor at level NONE logs nothing.
   */
  public static <T> T buildNoInterceptor(Class<T> service, int type) {
    String baseUrl = "";
    switch (type) {
      case 1:
        baseUrl = ApiConfig.umsBaseUrl;
        break;
      case 2:
        baseUrl = ApiConfig.tdsBaseUrl;
        break;
      case 3:
        baseUrl = ApiConfig.tmsBaseUrl;
        break;
    }
    return ServiceBuilder.with(baseUrl)
        .addInterceptor(new AuthHeaderInterceptor())
        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
        .create(service);
  }

  /**
   * Enqueues the call and returns it so the caller can cancel it. Every HTTP response, error
   * statuses included, goes to onResult with response.body(), which Retrofit leaves null for
   * non-2xx; only transport failures reach onError.
   */
  public static <T> Call<T> request(Call<T> call, ResultCallback<T> listener) {
    call.enqueue(new retrofit2.Callback<T>() {
      @Override
      public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        if (listener != null) {
          listener.onResult(response.body());
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable throwable) {
        if (listener != null) {
          listener.onError(throwable, throwable.getMessage());
        }
      }
    });
    return call;
  }
}
