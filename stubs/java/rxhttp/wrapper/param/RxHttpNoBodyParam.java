// Stand-in for RxHttp's GET request RxHttpNoBodyParam, which Maven Central does not serve: query parameters, then the JSON answer as an Observable.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxHttpNoBodyParam {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;
    private final List<String[]> params = new ArrayList<>();

    RxHttpNoBodyParam(String url) {
        this.url = url;
    }

    /** Adds a query parameter. */
    public RxHttpNoBodyParam add(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    /**
     * Runs the GET on the io scheduler and parses the JSON body into type; the result and any
     * failure (I/O, a non-2xx status, unparsable body) arrive on the main thread.
     */
    public <T> Observable<T> asClass(final Class<T> type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    final Call call = CLIENT.newCall(new Request.Builder().url(fullUrl()).get().build());
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            call.cancel();
                        }
                    });
                    try (Response response = call.execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        ResponseBody body = response.body();
                        T result = GSON.fromJson(body == null ? "" : body.string(), type);
                        if (result == null) {
                            throw new IOException("empty response body");
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    // After a dispose (the call is cancelled) the failure has no one to go to.
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String fullUrl() throws IOException {
        StringBuilder builder = new StringBuilder(url);
        for (String[] param : params) {
            char last = builder.charAt(builder.length() - 1);
            if (builder.indexOf("?") < 0) {
                builder.append('?');
            } else if (last != '?' && last != '&') {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(param[0], "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param[1], "UTF-8"));
        }
        return builder.toString();
    }
}
