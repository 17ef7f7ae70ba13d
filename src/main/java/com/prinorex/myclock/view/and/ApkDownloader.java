/*
 * Deletes any earlier copy of a fixed file in external storage and queues a download of the given
 * URL into it through the system DownloadManager. It then stores the returned queue id in
 * MyApplication.startTime and broadcasts a download-complete intent carrying that id under
 * "requestid".
 */
package com.prinorex.myclock.view.and;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.prinorex.myclock.MyApplication;

import java.io.File;

public class ApkDownloader
{
    public static void downloadApk(Context context, String url)
    {
        File file = new File(Environment.getExternalStorageDirectory(), "wanxiao.apk");
        try
        {
            // The old copy is removed before queuing; any exception here is only printed, so the
            // download is still queued.
            if (file.exists())
            {
                file.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE); // 获取系统下载服务
        MyApplication.startTime = manager.enqueue(request); // 提交下载请求并开始下载
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(MyApplication.startTime); // 设置过滤条件为下载ID
        Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra("requestid", MyApplication.startTime);
        context.sendBroadcast(intent);
    }
}
