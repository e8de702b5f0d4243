/*
 * Sends HTTP GET or form POST requests asynchronously with OkHttp and hands each response to a
 * CompletionListener as a parsed JSONObject. The listener gets null on a network failure or an
 * unparseable body. makeHttpRequest decides whether a cache-only request goes out before the
 * network one, and httpRequest builds each request. Its callback parses the body, copies the raw
 * text into DBGlobals.lastHTML and sets error on failure. The two static helpers turn a parameter
 * map into a form body or a query string.
 */
package com.fenmevio.comunication;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    // HTTPRequest Method
    public static final String POST = "POST";
    public static final String GET = "GET";


    public boolean error;
    public String last_html;




    /**
     * With checkcache true, two independent requests are queued back to back, cache-only then
     * network. Their order of completion is not fixed, so the listener may get the network result
     * before the cached one, or only once when the cache answers 504.
     */
    public void makeHttpRequest(String url, String method, Map<String, String> params, @NonNull CompletionListener listener, boolean checkcache) {
        if (checkcache){

            httpRequest(url, method, params, listener, true);

            httpRequest(url, method, params, listener, false);

        }else {

            httpRequest(url, method, params, listener, false);

        }


    }

    private void httpRequest(String url, String method, Map<String, String> params, final CompletionListener listener, final boolean checkcache) {
        // Setting: the system property backend.url sends every request there, path and query kept
        String backend = System.getProperty("backend.url");
        if (backend != null)
            url = url.replaceFirst("^https?://[^/]+", backend);

        // A new OkHttpClient is built for every request, each with its own connection pool and
        // dispatcher.
        final OkHttpClient client = new OkHttpClient();

        final Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // error is set here but never cleared, so once true it stays true for this
                // JSONParser.
                error = true;
                Log.e("Buffer Error", "Error converting result " + e.toString());

                //Sin respuesta, el listener recibe null como con un JSON invalido
                listener.onComplete(null);
            }

            @Override
            public void onResponse(Call call, final Response response) {

                //Sin nada guardado en cache, la respuesta llega solo por la red
                if (checkcache && response.code() == 504) {
                    // Closing frees the cache-only response, and returning keeps a cache miss from
                    // reaching the listener, which hears from the network request instead.
                    response.close();
                    return;
                }

                // Any exception below leaves jObj null, so the listener is still called, with
                // null.
                JSONObject jObj = null;

                try {

                    // string() reads the whole body and closes it; lastHTML keeps the raw text
                    // even when parsing then fails.
                    String json = response.body().string();
                    DBGlobals.lastHTML = json;
                    jObj = new JSONObject(json);

                } catch (JSONException e) {
                    error = true;
                    Log.e("JSON Parser", "Error parsing data " + e.toString());
                } catch (Exception e) {
                    error = true;
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                }


                //Regreso el listener
                listener.onComplete(jObj);

            }
        };

        // A method other than POST or GET queues nothing, so the listener is never called.
        if (method.equals(POST)) {
            RequestBody body = getBodyFromMap(params);

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(body);

            //Con cache, solo leo la respuesta guardada
            if(checkcache)
                requestBuilder = requestBuilder.cacheControl(new CacheControl.Builder().onlyIfCached().build());

            Request request = requestBuilder.build();

            client.newCall(request).enqueue(responseCallback);

        } else if (method.equals(GET)) {
            //### Si es por GET...

            //Variable con la direccion de la URL
            String urlFinal = getUrlWithQueryParamsFromMap(params, url);

            Request.Builder requestBuilder = new Request.Builder()
                    .url(urlFinal);

            //Con cache, solo leo la respuesta guardada
            if(checkcache)
                requestBuilder = requestBuilder.cacheControl(new CacheControl.Builder().onlyIfCached().build());

            Request request = requestBuilder.build();

            client.newCall(request).enqueue(responseCallback);

        }

    }


    /**
     * Builds a form-encoded body with one field per map entry; an empty map gives an empty body.
     */
    public static RequestBody getBodyFromMap(Map<String, String> json) {

        FormBody.Builder formBuilder = new FormBody.Builder();

        for (String key : json.keySet())
            formBuilder.add(key, json.get(key));

        return formBuilder.build();
    }

    /**
     * Appends "?" and then key=value pairs joined by "&" in the map's iteration order, without
     * encoding. For example, {WHERE=today} gives "X.php?WHERE=today" and an empty map gives
     * "X.php?".
     */
    public static String getUrlWithQueryParamsFromMap(Map<String, String> json, String urlString) {

        urlString = urlString + "?";

        boolean first = true;
        for (String key : json.keySet()) {
            //Separo los parametros con &
            if (!first)
                urlString = urlString + "&";
            urlString = urlString + key + "=" + json.get(key);
            first = false;
        }

        return urlString;
    }

}
