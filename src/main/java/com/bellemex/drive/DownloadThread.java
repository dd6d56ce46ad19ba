/*
 * Downloads owner.downloadUrl into download/<fileName> on external storage, on its own thread so
 * the network work stays off the UI thread. It reads in 1024-byte chunks and, after each read,
 * updates owner.progress and posts message 1 to the updater's handler. At the end of the stream it
 * posts message 2, which leads to installing the file or to the completion broadcast. A cancel
 * stops the loop without message 2, and the dialog is dismissed after the download ends or fails
 * with an I/O error.
 */
package com.bellemex.drive;

import android.os.Environment;

import com.bellemex.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {
	final ApkUpdater owner;
	
	DownloadThread(ApkUpdater instance) {
		this.owner = instance;
	}
	@Override	
	public final void run() {
		try {
            // Without mounted external storage nothing is downloaded, downloadDir stays null, and
            // only the dialog is dismissed.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String sdPath = Environment.getExternalStorageDirectory()
						+ "/";
                String filePath = "download";
                owner.downloadDir = sdPath + filePath;
                HttpURLConnection conn = (HttpURLConnection) new URL(owner.downloadUrl)
                        .openConnection();
                conn.connect();
                
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File dir = new File(owner.downloadDir);
                if (dir.exists() == false) {
                    dir.mkdir();
                }
                File apkFile = new File(owner.downloadDir, owner.fileName);
                
                Logger.logErrorMessage("----》文件路径", apkFile.toString());
                FileOutputStream fos = new FileOutputStream(apkFile);
                int cnt = 0;
                byte buf[] = new byte[1024];
                while (true) {
                    int nread = is.read(buf);
                    cnt += nread;
                    
                    // Progress is the share of Content-Length read so far; e.g. 51200 of 204800
                    // bytes gives 0.25 * 100 = 25.
                    owner.progress = (int) (((float) cnt / length) * 100);
                    
                    owner.handler.sendEmptyMessage(1);
                    // At the end of the stream, message 2 is sent right after message 1, so the
                    // bar gets its last update before the completion step runs.
                    if (nread <= 0) {
                        owner.handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, nread);
                    // Checked only after a chunk has been written, so a cancel leaves a partial
                    // file on disk.
                    if (owner.cancelled) {
                        break;
                    }
                }
                fos.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
		owner.progressDialog.dismiss();
	}
}
