package cn.fennoto.lanci.network;

import cn.fennoto.lanci.App;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one HTTP client of the app. When the system property lanci.server is set (e.g.
 * http://127.0.0.1:8101), every request, the app's server, the IP check page and the IP lookup
 * alike, goes to that address with its path and query kept; unset, each URL goes where it names.
 * It is read on each request.
 */
public class NetClient {

    private static final String SERVER = "lanci.server";
    //APIStore IP 查询
    private static final String CITY_URL = "http://apis.baidu.com/apistore/iplookupservice/iplookup?ip=";

    private static NetClient instance;

    private final OkHttpClient client = new OkHttpClient();

    private NetClient() {
    }

    public static synchronized NetClient get() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    public String get(String url) throws IOException {
        return execute(new Request.Builder().url(route(url)).build());
    }

    public String post(String url, RequestBody body) throws IOException {
        return execute(new Request.Builder().url(route(url)).post(body).build());
    }

    /**
     * IP 转城市，回复 {"retData":{"city":...}}
     */
    public String getCity(String ip) throws IOException {
        return execute(new Request.Builder().url(route(CITY_URL + ip)).header("apikey", App.APIStoreKey).build());
    }

    private String execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + request.url());
            }
            return response.body().string();
        }
    }

    private static String route(String url) {
        String server = System.getProperty(SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
