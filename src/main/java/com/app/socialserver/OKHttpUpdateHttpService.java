/*
 * Adapts the update library's network interface to OkGo. Version checks go through OkGo string
 * requests, and their results are forwarded to the library's callback. The package download runs
 * on OkGo's shared OkHttp client and streams to disk. Download callbacks are posted to the main
 * looper through one Handler, so progress, success and errors reach the caller on the UI thread in
 * the order they were posted.
 */
package com.app.socialserver;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 版本更新的网络请求与下载，交给 OkGo
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * Main-thread handler shared by every download callback. OkHttp calls onFailure and onResponse
     * on its own worker threads, not on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        OkGo.<String>get(url).params(toHttpParams(params)).execute(new UpdateCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        OkGo.<String>post(url).params(toHttpParams(params)).execute(new UpdateCallback(callBack));
    }

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        // onStart runs synchronously on the caller's thread, before the request is queued.
        callback.onStart();
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                File file = new File(path, fileName);
                file.getParentFile().mkdirs();
                // Try-with-resources closes the body, the input stream and the output file on
                // every path, including the non-success status thrown just below. That
                // IOException, like any read or write failure, ends in onError.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Http State：" + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buff = new byte[8192];
                    int count;
                    while ((count = in.read(buff)) != -1) {
                        out.write(buff, 0, count);
                        done += count;
                        // Fraction of bytes received so far: with a length of 300000 and 8192
                        // bytes read, 8192 / 300000 ≈ 0.027. When the server sends no length,
                        // contentLength returns -1 and the progress stays 0.
                        final float progress = total > 0 ? done / (float) total : 0;
                        mHandler.post(() -> callback.onProgress(progress, total));
                    }
                    mHandler.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    mHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * Each value is turned into text with String.valueOf, so a null value becomes the string
     * "null" and a number becomes its decimal form.
     */
    private HttpParams toHttpParams(Map<String, Object> params) {
        HttpParams httpParams = new HttpParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            httpParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return httpParams;
    }

    /**
     * Bridges OkGo's string result to the update library's callback. A success passes on the
     * response body text, and an error passes on the exception OkGo attached.
     */
    private static class UpdateCallback extends StringCallback {
        private final Callback mCallBack;

        UpdateCallback(Callback callBack) {
            mCallBack = callBack;
        }

        @Override
        public void onSuccess(Response<String> response) {
            mCallBack.onSuccess(response.body());
        }

        @Override
        public void onError(Response<String> response) {
            mCallBack.onError(response.getException());
        }
    }
}
