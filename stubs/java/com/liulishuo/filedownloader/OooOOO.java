/*
 * Stand-in for FileDownloader's FileDownloadListener under the obfuscated member names the app
 * uses (no served artifact has them): it extends the served FileDownloadListener and hands each
 * callback on to its obfuscated name.
 */
package com.liulishuo.filedownloader;

public abstract class OooOOO extends FileDownloadListener {
    protected abstract void OooO00o(BaseDownloadTask task);

    protected abstract void OooO0O0(BaseDownloadTask task);

    protected abstract void OooO0OO(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    protected abstract void OooO0Oo(BaseDownloadTask task, Throwable e);

    protected abstract void OooO0o(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void OooO0oO(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void OooO0oo(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void OooO(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes);

    protected void OooOO0(BaseDownloadTask task) {
    }

    protected abstract void OooOO0O(BaseDownloadTask task);

    @Override
    protected void blockComplete(BaseDownloadTask task) {
        OooO00o(task);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        OooO0O0(task);
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        OooO0OO(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        OooO0Oo(task, e);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        OooO0o(task, soFarBytes, totalBytes);
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        OooO0oO(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        OooO0oo(task, soFarBytes, totalBytes);
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        OooO(task, ex, retryingTimes, soFarBytes);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        OooOO0(task);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        OooOO0O(task);
    }
}
