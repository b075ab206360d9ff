/*
 * Sends every REST call through one Retrofit interface and decodes each reply into an ApiResponse.
 * Repositories pass a relative path, their parameters and the Gson type of the data. call decodes
 * the reply on the IO scheduler and hands the result or the failure to the callback on the main
 * thread. The Retrofit instance and the session id are static state shared by all callers, and the
 * instance is rebuilt whenever the base URL setting changes.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ApiResponse;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The REST API. Every reply is an envelope {"status": "success" | "error" | "session_expired",
 * "message": ..., "data": ...}; the repositories name the path and the type of "data". Calls run
 * on the IO scheduler and answer on the main thread, with the session id in a "Session-Id" header.
 */
public final class ApiClient {

    /**
     * The shop's server. The setting "api.base.url" (a system property) points the app elsewhere.
     */
    public static final String DEFAULT_BASE_URL = "https://app.store.example/api/v1/";

    /**
     * Also serializes request bodies, since api() hands it to the converter factory.
     */
    private static final Gson gson = new Gson();
    /**
     * The interceptor reads this as each request goes out, so a new id applies to the next call
     * without rebuilding the client.
     */
    private static volatile String sessionId = "";
    private static Api api;
    private static String apiBaseUrl;

    private ApiClient() {
    }

    /**
     * Returning the raw Response means 4xx and 5xx replies arrive as successes; only transport
     * errors fail the Single.
     */
    interface Api {
        @GET
        Single<Response<ResponseBody>> get(@Url String path, @QueryMap Map<String, String> query);

        @POST
        Single<Response<ResponseBody>> post(@Url String path, @Body Object body);

        @Multipart
        @POST
        Single<Response<ResponseBody>> upload(@Url String path, @PartMap Map<String, RequestBody> fields,
                                              @Part MultipartBody.Part file);
    }

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    public static void setSessionId(String id) {
        // Null becomes empty, so the header is always sent.
        sessionId = id == null ? "" : id;
    }

    /**
     * Pairs of name and value, in order, for a query or a request body. Null values are left out.
     */
    public static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        // An unpaired trailing name is dropped: params("a", 1, "b") gives {a=1}.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                params.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
            }
        }
        return params;
    }

    public static Disposable get(String path, Map<String, Object> query, Type dataType, ResponseCallback callback) {
        Map<String, String> strings = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            strings.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return call(api().get(path, strings), dataType, callback);
    }

    public static Disposable post(String path, Object body, Type dataType, ResponseCallback callback) {
        return call(api().post(path, body), dataType, callback);
    }

    /**
     * Sends the fields and one file as multipart form data; the file goes under fileField.
     */
    public static Disposable upload(String path, Map<String, Object> fields, String fileField, File file,
                                    Type dataType, ResponseCallback callback) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            // Values become text/plain parts through String.valueOf, so an id of 12 is sent as the
            // text "12".
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), String.valueOf(entry.getValue())));
        }
        // Labelled image/jpeg whatever the file's real format.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(fileField, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        return call(api().upload(path, parts, filePart), dataType, callback);
    }

    private static Disposable call(Single<Response<ResponseBody>> request, Type dataType, ResponseCallback callback) {
        // subscribeOn runs the request and this decoding map on an IO thread; exceptions thrown
        // while decoding reach onFailure.
        return request.map(response -> toApiResponse(response, dataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResponse, callback::onFailure);
    }

    /**
     * The data is parsed only from a successful reply; any other reply keeps its whole text as
     * the error.
     */
    static ApiResponse<?> toApiResponse(Response<ResponseBody> response, Type dataType) throws IOException {
        // An error envelope sent with a 4xx status is still read, from errorBody.
        ResponseBody raw = response.isSuccessful() ? response.body() : response.errorBody();
        // string() consumes the body; a missing body counts as empty text.
        String body = raw != null ? raw.string() : "";
        JsonObject envelope = gson.fromJson(body, JsonObject.class);
        // Gson returns null for empty text, so an empty reply fails here with the HTTP code.
        if (envelope == null || !envelope.has("status")) {
            throw new IOException("No API reply, HTTP " + response.code());
        }
        // Only the exact status "success" counts; "error" or "session_expired" yields null data
        // and the whole text as error.
        boolean isSuccess = "success".equals(envelope.get("status").getAsString());
        JsonElement data = envelope.get("data");
        Object parsed = isSuccess && data != null && !data.isJsonNull() ? gson.fromJson(data, dataType) : null;
        return new ApiResponse<>(body, parsed, isSuccess ? null : body);
    }

    private static synchronized Api api() {
        String baseUrl = getBaseUrl();
        // Rebuilds when the base URL setting has changed since the last build; synchronized keeps
        // concurrent callers from building twice.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Session-Id", sessionId).build()))
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }
}
