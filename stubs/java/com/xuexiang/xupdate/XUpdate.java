/*
 * Stand-in for the XUpdate library (com.xuexiang.xupdate), which no registry here serves: its global
 * settings and the update check that asks the url through the IUpdateHttpService, parses the answer,
 * shows the prompter when there is an update and downloads through the same service.
 */
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_PARSE = 2001;
    public static final int DOWNLOAD_FAILED = 4000;
    private static final XUpdate INSTANCE = new XUpdate();
    private boolean debug;
    private boolean isGet = true;
    private final Map<String, Object> params = new TreeMap<>();
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    /** Accepted; this stand-in checks on any network. */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        return this;
    }

    /** Accepted; this stand-in always prompts. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** Accepted; this stand-in installs nothing. */
    public XUpdate supportSilentInstall(boolean silentInstall) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    /** Accepted; each check uses the context it is built with. */
    public void init(Application application) {
    }

    private void fail(int code, Throwable cause) {
        if (debug) {
            Log.e("XUpdate", "update failed: " + code, cause);
        }
        if (failureListener != null) {
            failureListener.onFailure(new UpdateError(code, String.valueOf(cause.getMessage())));
        }
    }

    public static class Builder implements IUpdateProxy {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            updateUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        /**
         * This stub makes no network check first and has no default parser or prompter, so both
         * must be set before update(); XUpdate checks the network and falls back to its own
         * defaults.
         */
        public void update() {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (parser.isAsyncParser()) {
                            parser.parseJson(result, Builder.this::onParsed);
                        } else {
                            onParsed(parser.parseJson(result));
                        }
                    } catch (Exception e) {
                        INSTANCE.fail(CHECK_PARSE, e);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    INSTANCE.fail(CHECK_NET_REQUEST, throwable);
                }
            };
            if (INSTANCE.isGet) {
                INSTANCE.httpService.asyncGet(updateUrl, INSTANCE.params, callback);
            } else {
                INSTANCE.httpService.asyncPost(updateUrl, INSTANCE.params, callback);
            }
        }

        private void onParsed(UpdateEntity entity) {
            // With no update or a null entity, nothing is shown or reported here, while XUpdate
            // reports a no-new-version error to the failure listener; a version the user chose to
            // ignore is still prompted in this stub.
            if (entity != null && entity.isHasUpdate()) {
                prompter.showPrompt(entity, this, new PromptEntity());
            }
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void startDownload(UpdateEntity entity, final OnFileDownloadListener listener) {
            String url = entity.getDownloadUrl();
            File dir = new File(context.getCacheDir(), "xupdate");
            INSTANCE.httpService.download(url, dir.getPath(), Uri.parse(url).getLastPathSegment(), new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onProgress(float progress, long total) {
                    listener.onProgress(progress, total);
                }

                @Override
                public void onSuccess(File file) {
                    listener.onCompleted(file);
                }

                @Override
                public void onError(Throwable throwable) {
                    INSTANCE.fail(DOWNLOAD_FAILED, throwable);
                    listener.onError(throwable);
                }
            });
        }
    }
}
