/*
 * Downloads a URL to a local file on a background thread, shows a progress dialog, and reports a
 * result code to a callback. The local name is built from the URL through CommonUtils.getMD5, so a
 * URL already fetched is reused without a network call. onPreExecute shows the dialog only when
 * the file is absent, and doInBackground streams into a ".tmp" file and renames it into place.
 * onProgressUpdate pushes percentages to the dialog, and onPostExecute dismisses it and then
 * invokes the listener.
 */
package com.renmetra.lib.parsing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.phoneutils.FileUtility;
import com.renmetra.lib.utils.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Result codes passed to the callback: 999 when the device is offline, 500 when the download
 * fails, 200 when the file is there.
 */
public class FileDownloader extends AsyncTask<String, Integer, Integer> {
    private Activity activity;
    private ProgressDialog progressDialog;
    private String url, localFilePath;
    private boolean isShowNumericProgressBar=false;
    private String titleProggress = "Please Wait";
    private String messageProgress = "Loading...";
    /**
     * Resource id for the dialog icon; it stays 0 until setIconProgressBar is called.
     */
    private int iconProgressBar;
    private IFileDownloadedCallBack listner;
    private static final String LOG=FileDownloader.class.getName();

    /**
     * Computes localFilePath at construction, so the path is fixed for the life of this task.
     */
    FileDownloader(Activity activity, String url, boolean isShowNumericProgressBar) {
        this.activity = activity;
        this.url = url;
        this.initLocalPath(url);
    }

    public FileDownloader(Activity activity, String url, boolean isShowNumericProgressBar, IFileDownloadedCallBack listner) {
        this(activity, url, isShowNumericProgressBar);
        this.listner = listner;
    }

    /**
     * Builds localFilePath from the CommonUtils directory and the URL's MD5 name. An empty URL or
     * an exception leaves it null.
     */
    private void initLocalPath(String url) {
        try{
            if (!TextUtils.isEmpty(url)) {
                String dirPath = CommonUtils.getPath(activity);
                this.localFilePath = dirPath + "/" + CommonUtils.getMD5(url);
            }
        }catch(Exception e){
            LOGHB.e(LOG+" initLocalPath ",e.getMessage());
        }

    };

    @Override
    protected Integer doInBackground(String... params) {
        /**
         * Download the file from the url unless it is already stored locally
         */
        try {
            // Connectivity is checked before the local file, so even a file that is already stored
            // returns 999 when the device is offline.
            if (!CommonUtils.isUserOnline(activity)) {
                return 999;
            }

            // A file already at the final path counts as success and skips the download.
            if (FileUtility.isFileExist(localFilePath)) {
                return 200;
            }

            URL url = new URL(this.url);
            URLConnection conection = url.openConnection();
            conection.connect();
            int lenghtOfFile = conection.getContentLength();
            InputStream input = new BufferedInputStream(conection.getInputStream());
            // The download goes to a ".tmp" sibling that is renamed at the end, so the final path
            // exists only after a download completes. The existence checks here and in
            // onPreExecute rely on that.
            File tempFile = new File(localFilePath + ".tmp");
            OutputStream output = new FileOutputStream(tempFile);

            byte data[] = new byte[1024];
            long total = 0;
            int count = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Reports percent of the reported content length: 5,120 bytes of a 20,480-byte
                // file publish 25. Because total is a long, total*100 does not overflow for large
                // files.
                publishProgress((int) (total * 100 / lenghtOfFile));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            tempFile.renameTo(new File(localFilePath));
        } catch (Exception e) {
            // A failed download (no url, a network or write error) leaves no file and reports 500.
            LOGHB.e(LOG+" doInBackground ",e.getMessage());
            return HBServiceParser.HTTP_INTERNAL_ERROR;
        }
        return 200;
    }

    @Override
    protected void onPreExecute() {
        /**
         * Show progress
         */
        super.onPreExecute();
        try{
            // The dialog appears only when a download will be needed; a stored file finishes with
            // no dialog.
            if (!FileUtility.isFileExist(localFilePath)) {
                this.initProgressBar();
                progressDialog.show();
            }
        }catch(Exception e){
            LOGHB.e(LOG+" onPreExecute ",e.getMessage());
        }
    }

    /**
     * Builds the dialog from the current title, message and icon fields. It is not cancelable, so
     * it stays until onPostExecute dismisses it.
     */
    private void initProgressBar() {
        try{
            if (!isShowNumericProgressBar) {
                this.progressDialog = new ProgressDialog(activity);
            } else {
                this.progressDialog = new ProgressDialog(activity, ProgressDialog.STYLE_HORIZONTAL);
            }

            this.progressDialog.setTitle(titleProggress);
            this.progressDialog.setMessage(messageProgress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIcon(iconProgressBar);
        }catch(Exception e){
            LOGHB.e(LOG+" initProgressBar ",e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        /**
         * Finished progress dialog
         */
        super.onPostExecute(result);
        // Dismissal runs before the callback, so the listener runs with the dialog already gone.
        this.dismissProgress();
        if (this.listner != null) {
            this.listner.onDownloadCallBack(result, this.url, localFilePath);
        }
    }

    private void dismissProgress() {
        try {
            // isShowing guards against the no-dialog case and against dismissing twice.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            LOGHB.e(LOG+" dismissProgress ",e.getMessage());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        /**
         * Set progress download
         */
        try{
            super.onProgressUpdate(values);
            // The dialog is null when the file already existed, but in that case doInBackground
            // returns before publishing any progress.
            if (this.progressDialog != null) {
                this.progressDialog.setProgress(values[0]);
            }
        }catch(Exception e){
            LOGHB.e(LOG+" onProgressUpdate ",e.getMessage());
        }
    }

    /**
     * These setters take effect only if called before execute, because the dialog is built in
     * onPreExecute.
     */
    public void setTitleProgress(String title) {
        this.titleProggress = title;
    }

    public void setMessageProgress(String message) {
        this.messageProgress = message;
    }

    public void setIconProgressBar(int icon) {
        this.iconProgressBar = icon;
    }


    /**
     * Called once per task from onPostExecute on the UI thread. success carries the integer result
     * code, not a boolean, along with the requested URL and the local path.
     */
    public interface IFileDownloadedCallBack {
        void onDownloadCallBack(int success, String url, String localFilePath);
    }
}
