/*
 * Downloads an APK from a URL with FileDownloader into the app's external files directory and then
 * passes it to the system package installer. downloadApk shows a non-cancelable progress dialog,
 * makes sure the directory exists, deletes any earlier file at the target path, and starts a task
 * whose ApkDownloadListener drives the dialog. The updater and the listener share the dialog and
 * progressBar fields, and the listener posts every change to them with runOnUiThread. On
 * completion the listener dismisses the dialog and calls installDownloadedApk. That method builds
 * a view intent with a content or file URI depending on the API level and finishes the activity
 * once the installer is launched.
 */
package com.briralix.date.utils

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import cn.trinea.android.common.util.ToastUtils

import com.bumptech.glide.Glide
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadListener
import com.briralix.date.R
import com.briralix.date.ui.app.ZimChatApplication_keyuan

import java.io.File

class ApkUpdater {
    val logTag = "hzl"
    /**
     * apkFilePath appends a file name straight onto this string with no separator, so the
     * downloaded file sits next to this path in the external files directory rather than inside
     * it.
     */
    private val apkDirPath = "${ZimChatApplication_keyuan.getInstance().getExternalFilesDir(null)?.path}/jytviktoutiao_thajy.apk"
    private val apkFilePath = "${apkDirPath}toutiao_thajy.apk"
    /**
     * The same File is used for deleting the old download, the existence check and both install
     * routes.
     */
    private val apkFile = File(apkFilePath)

    /**
     * Gets one instance per download with the activity and updater; dialog and progress bar
     * changes are posted through runOnUiThread so they happen on the main thread whichever thread
     * delivers the callback.
     */
    private class ApkDownloadListener(
        private val activity: AppCompatActivity,
        private val updater: ApkUpdater
    ) : FileDownloadListener() {

        override fun blockComplete(task: BaseDownloadTask) {
        }

        override fun started(task: BaseDownloadTask) {
            activity.runOnUiThread {
                updater.dialog?.show()
            }
            super.started(task)
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.e(updater.logTag, "progress:${soFarBytes/totalBytes} ")
            activity.runOnUiThread {
                // Converting to float avoids integer division: 512 of 2048 bytes gives 0.25 * 100
                // = 25, which is truncated to Int for the bar.
                val progress = soFarBytes / totalBytes.toFloat() * 100
                Log.e(updater.logTag, "progress  soFarBytes:${soFarBytes} ")
                Log.e(updater.logTag, "progress  totalBytes:${totalBytes} ")
                updater.progressBar?.progress = progress.toInt()
            }
        }

        override fun connected(
            task: BaseDownloadTask,
            etag: String,
            isContinue: Boolean,
            soFarBytes: Int,
            totalBytes: Int
        ) {

        }

        override fun completed(task: BaseDownloadTask) {
            ToastUtils.showLong(ZimChatApplication_keyuan.getInstance(),"下载成功")
            activity.runOnUiThread {
                updater.dialog?.dismiss()
                // Runs on the UI thread after the dialog is dismissed, because installing may
                // finish the activity that owns the dialog.
                updater.installDownloadedApk(activity)
            }
        }

        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {


        }

        // The error case only closes the dialog and prints the trace, while warn below also shows
        // the failure toast.
        override fun error(task: BaseDownloadTask, e: Throwable) {
            activity.runOnUiThread {
                updater.dialog?.dismiss()
            }
            e.printStackTrace()
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.e("hzl", "warn + task")
        }

        override fun warn(task: BaseDownloadTask) {
            activity.runOnUiThread {
                updater.dialog?.dismiss()
            }
            ToastUtils.showLong(ZimChatApplication_keyuan.getInstance(),"下载失败")
        }

        override fun retry(
            task: BaseDownloadTask,
            ex: Throwable,
            retryingTimes: Int,
            soFarBytes: Int
        ) {

        }
    }

    /**
     * Fallback used when the install permission is missing: starts the package-archive view intent
     * from the activity itself and finishes it without checking that any handler resolves.
     */
    private fun installApk(activity : AppCompatActivity){
        val uri = FileProvider.getUriForFile(ZimChatApplication_keyuan.getInstance(), "com.briralix.date.fileProvider", apkFile)
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // Assigning flags replaces any earlier flags, so NEW_TASK has to be added after the
            // read grant.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(this)
        }
        activity.finish()
    }

    /**
     * Shows a toast and returns if the file is missing; otherwise launches an installer for
     * apkFile.
     */
    private fun installDownloadedApk(activity: AppCompatActivity) {
        if (!apkFile.exists()) {
            Toast.makeText(ZimChatApplication_keyuan.getInstance(), "文件不存在", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)

        apkFile?.let { file ->
            try {
                // From Android N on, the file is exposed through the FileProvider authority with a
                // read grant; older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val contentUri = FileProvider.getUriForFile(ZimChatApplication_keyuan.getInstance(), "com.briralix.date.fileProvider",
                        apkFile
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O on, if canRequestPackageInstalls is false, the work goes
                        // to installApk and returns, so the resolve check below is skipped.
                        ZimChatApplication_keyuan.getInstance().packageManager.canRequestPackageInstalls().let { hasInstallPermission ->
                            if (hasInstallPermission) {
                            } else { // 没有安装应用的权限时，改由当前页面启动安装
                                installApk(activity)
                                return
                            }
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // Launches only if some activity resolves the intent; if none does, nothing
                // happens and the activity stays open.
                if (ZimChatApplication_keyuan.getInstance().packageManager.queryIntentActivities(intent, 0).size > 0) {
                    ZimChatApplication_keyuan.getInstance().startActivity(intent)
                    activity.finish()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Calls mkdirs only when the path is missing, and its result is not checked.
     */
    fun createApkDirectory() {
        val path = File(apkDirPath)
        if (!path.exists()) {
            path.mkdirs()
        }
    }

    fun downloadApk(url: String, activity: AppCompatActivity) {
        // The dialog is shown before the URL check so that the empty-URL branch can dismiss it the
        // same way a failed download does.
        showProgressDialog(activity)
        if (url.isEmpty()){
            dialog?.dismiss()
            ToastUtils.showLong(ZimChatApplication_keyuan.getInstance(), "下载失败")
            return
        }
        createApkDirectory()
        if (apkFile.exists()) {
            // Removing the old file makes the task write a fresh copy instead of finding an
            // existing one at the path.
            apkFile.delete() // 如果文件已存在，删除
        }

        FileDownloader.getImpl()
            .create(url).apply {
                // The false argument tells FileDownloader that the path is the target file, not a
                // directory.
                this.setPath(apkFilePath,false)
            }
            .setListener(ApkDownloadListener(activity, this)).start()
    }


    /**
     * These fields are assigned only in showProgressDialog; the listener reads them to update and
     * dismiss the dialog.
     */
    var progressBar: ProgressBar? = null
        private set
    var dialog: Dialog? = null
        private set
    /**
     * Each call builds a new Dialog and overwrites the field, so a dialog shown earlier can no
     * longer be reached through it.
     */
    fun showProgressDialog(context: AppCompatActivity) {
        dialog = Dialog(context, R.style.DialogTheme)
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_progressbar_keyuan, null)
        progressBar = view.findViewById<ProgressBar>(R.id.progressbar)
        val gifLoading = view.findViewById<ImageView>(R.id.gifLoading)
        // Glide loads the loading image resource into the dialog's ImageView.
        Glide.with(context).load(R.mipmap.loading).into(gifLoading)
        dialog?.setContentView(view)
        dialog?.setCancelable(false)
        dialog?.show()
    }
}
