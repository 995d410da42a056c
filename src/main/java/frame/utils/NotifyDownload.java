/*
 * Downloads a URL to a file in the download directory and shows its progress in a notification,
 * using two background threads that share the volatile percent field. downAndNotify resets the
 * counters, starts the notification poller through initNotifyBar, then runs doDownloadTheFile on
 * its own thread. The download thread raises percent as bytes arrive or sets it to -1 on failure.
 * The poller redraws the notification every second until percent reaches 100 or -1, then posts a
 * final message. On success it attaches a tap intent that opens the saved file; for an apk name
 * the download thread also opens it directly.
 */
package frame.utils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.webkit.URLUtil;

import com.veltabex.appscan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * 下载并进行通知
 */
@SuppressLint("HandlerLeak") public class NotifyDownload
{
    private static final String TAG = "LogU";
    private Context mContext;
    /**
     * Every notify call uses this id, so each progress update replaces the one notification
     * instead of adding another.
     */
    protected static final int ID = 0;
    /**
     * Written by the download thread and read by the poller; 0 to 100 is progress and -1 marks
     * failure, and either 100 or -1 ends the polling loop.
     */
    private volatile int percent;
    private int downsize;//已经下载的大小
    private File tmpDownFile;
    private String fileExt;//下载文件的后缀名
    private String fileName;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public NotifyDownload(Context mContext)
    {
        super();
        this.mContext = mContext;
    }

    public void downAndNotify(final String strPath)
    {
        LogU.i("下载连接==" + strPath);
        // Reset before initNotifyBar starts the poller; left at 100 or -1 from an earlier
        // download, the new poller would leave its loop at once.
        percent = 0;
        downsize = 0;

        initNotifyBar();

        new Thread()
        {
            public void run()
            {
                try
                {
                    doDownloadTheFile(strPath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception from connecting, reading or writing becomes -1, which the
                    // poller turns into the failure notification.
                    percent = -1;
                }
            }
        }.start();
    }


    private void initNotifyBar()
    {
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setAutoCancel(false).setOngoing(false)
                .setContentTitle("文件下载")
                .setContentText("0%")
                .setSmallIcon(R.drawable.ic_launcher);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Sampling once a second means the notification is rebuilt about once per second
                // however fast data arrives.
                while (percent < 100 && percent != -1)
                {
                    mBuilder.setProgress(100, percent, false);
                    mBuilder.setContentText(percent + "%");
                    mNotifyManager.notify(ID, mBuilder.build());

                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        Log.d(TAG, "sleep failure");
                    }
                }

                // When the loop is finished, updates the notification
                Intent notificationIntent = null;
                boolean isAutoCannel = false;
                String prompt = "下载完成，点击安装";

                // tmpDownFile was set by getTmpFilePath on the download thread, so on success the
                // tap intent opens the saved file with its MIME type.
                if (percent != -1)
                {
                    //点击通知打开下载的文件
                    notificationIntent = new Intent();
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.setAction(Intent.ACTION_VIEW);
                    notificationIntent.setDataAndType(Uri.fromFile(tmpDownFile),
                                                      getMIMEType(tmpDownFile));
                }
                else
                {
                    // Only the failure notification is dismissed by a tap; the success one stays
                    // and carries the open intent.
                    isAutoCannel = true;
                    prompt = "下载失败";
                }

                mBuilder.setContentText(prompt)
                        .setProgress(0, 0, false)
                        .setAutoCancel(isAutoCannel);

                if (notificationIntent != null)
                {
                    // FLAG_UPDATE_CURRENT keeps request code 0 but replaces the data of any
                    // earlier pending intent, so the tap opens the latest file.
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(mContext, 0, notificationIntent,
                                                      PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(pendingIntent);
                }

                mNotifyManager.notify(ID, mBuilder.build());
            }
        }).start();
    }

    /**
     * 下载文件保存到下载目录
     */
    public void doDownloadTheFile(String strPath) throws Exception
    {
        if (!URLUtil.isNetworkUrl(strPath))
        {
            LogU.i(TAG, "getDataSource() It's a wrong URL!");
            percent = -1;
        }
        else
        {
            URL myURL = new URL(strPath);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            int totalsize = conn.getContentLength();

            // getContentLength returns -1 when the server sends no length; with no total the
            // percentage cannot be computed, so the stream is closed and the run marked failed.
            if (is == null || totalsize == -1)
            {
                if (is != null) is.close();
                percent = -1;
                return;
            }

            // 得到转发后的地址
            URL url = conn.getURL();
            LogU.d("下载链接==" + url);
            // The saved name is built from the final URL's path, so a redirect ending in app.apk
            // still yields an apk extension.
            File myTempFile = getTmpFilePath(url.getPath());
            Log.i(TAG, "下载路径==>>>" + myTempFile);

            FileOutputStream fos = new FileOutputStream(myTempFile);

            byte buf[] = new byte[8192];

            // download processing
            do
            {
                int numread = is.read(buf);
                downsize += numread;
                // read returns -1 at end of stream; the file is then handed to openFile before the
                // streams are closed below.
                if (numread <= 0)
                {
                    Log.i(TAG, "getDataSource() Download ok...");
                    openFile(myTempFile);
                    break;
                }
                fos.write(buf, 0, numread);

                // For example 4096 of 8192 bytes gives 0.5 * 100 = 50; the cast truncates, so 100
                // is reached only when downsize equals totalsize.
                percent = (int) ((float) downsize / (float) totalsize * 100);
            }
            while (true);

            try
            {
                is.close();
                fos.close();
            }
            catch (Exception ex)
            {
                Log.e(TAG, "getDataSource() error: " + ex.getMessage(),
                      ex);
            }

        }
    }


    private File getTmpFilePath(String strPath)
    {
        // For example "/dl/App.APK" gives name "App.APK" and fileExt "apk"; a name with no dot
        // gives the whole name as extension, since lastIndexOf returns -1 and adding 1 makes 0.
        String name = strPath.substring(strPath.lastIndexOf("/") + 1);
        fileExt = name.substring(name.lastIndexOf(".") + 1,
                                    name.length()).toLowerCase(Locale.CHINA);
        // The name depends only on the package, so each download overwrites the previous file; an
        // existing one is deleted first.
        fileName = mContext.getPackageName() + "_update";
        String path = FileUtils.getDownloadDir();
        tmpDownFile = new File(path, fileName + "." + fileExt);

        if (tmpDownFile.exists()) tmpDownFile.delete();
        return tmpDownFile;
    }

    private void openFile(File f)
    {
        // This is a plain suffix test on the full path; other files are left for the notification
        // tap to open.
        if (f.toString().endsWith("apk"))
        {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(f), getMIMEType(f));
            mContext.startActivity(intent);
        }
    }

    private String getMIMEType(File f)
    {
        String fName = f.getName();
        String end = fName
                .substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase(Locale.CHINA);
        String type = "";

        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav"))
        {
            type = "audio";
        }
        else if (end.equals("3gp") || end.equals("mp4"))
        {
            type = "video";
        }
        else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp"))
        {
            type = "image";
        }
        else if (end.equals("apk"))
        {
            type = "application/vnd.android.package-archive";
        }
        else
        {
            type = "*";
        }

        if (!end.equals("apk"))
        {
            type += "/*";
        }
        return type;
    }
}
