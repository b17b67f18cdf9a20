/*
 * Replaces the library's default prompt with the app's own DialogUpdate. showPrompt ignores the
 * prompt settings and builds the dialog. The dialog's registered event starts the download through
 * the proxy and feeds progress back into the same dialog until the download finishes or fails.
 */
package com.app.socialserver.entity;

import com.app.socialserver.DialogUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class CustomUpdatePrompter implements IUpdatePrompter {
    /**
     * 默认显示版本更新弹框
     */
    private void showUpdatePrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy) {
        String versionName = UpdateUtils.getDisplayUpdateInfo(updateProxy.getContext(), updateEntity);
        DialogUpdate dialogUpdate = new DialogUpdate(updateProxy.getContext(), versionName, updateEntity.isIgnorable());
        // The event is registered before show, so it is already in place once the dialog is
        // visible.
        dialogUpdate.setEvent(() -> updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                dialogUpdate.setpro(0);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Scales the fraction to a whole percent, so 0.456 becomes 46.
                dialogUpdate.setpro(Math.round(progress * 100));
            }

            @Override
            public boolean onCompleted(File file) {
                dialogUpdate.dismiss();
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                // The dialog closes on failure just as on completion, so it does not stay open
                // after either outcome.
                dialogUpdate.dismiss();
            }
        }));
        dialogUpdate.show();
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity) {
        showUpdatePrompt(updateEntity, updateProxy);
    }
}
