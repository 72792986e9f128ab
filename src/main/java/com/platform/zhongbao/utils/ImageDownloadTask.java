/*
 * Downloads one image URL through Glide on an AsyncTask background thread. Back on the main thread
 * it copies the downloaded file into the ZBImage folder under a .jpg name stamped with the current
 * milliseconds, notifies the listener and shows a toast. A failed download yields null, and
 * nothing is saved.
 */
package com.platform.zhongbao.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.linxiao.framework.file.FileUtil;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.net.ImagesListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageDownloadTask extends AsyncTask {
    Context context;
     int downloadCount=0;
     private final ImagesListener listener;

    public ImageDownloadTask(Context context,ImagesListener listener) {
        this.context = context;
        this.listener = listener;

    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The first execute argument must be the URL as a String.
        return downloadImage((String) params[0]);
    }



    @Override
    protected void onPostExecute(Object o) {
        saveImage((File) o);

    }

    //doInBackground ,利用Glide 把图片已file形式下载到本地,并返回file资源
    protected File downloadImage(String... url){
        com.bumptech.glide.request.FutureTarget<File> future=com.bumptech.glide.Glide.with(context).downloadOnly().load(url[0]).submit();

        try {
            // get blocks this background thread until Glide has the file; an interruption or a
            // failed load returns null.
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.log("GlideAsyncTask","开始下载图片");
    }

    //保存图片
    protected void saveImage(File file)  {
        super.onPostExecute(file);
        if (file == null) {
            return;
        }
        try {
            // downloadCount rises twice per saved image: the first save logs 0, passes 1 to the
            // listener and leaves the count at 2.
            Logger.log("图片文件位置",file.getAbsolutePath()+", i = "+downloadCount++);
            File imageFile=new File(FileUtil.BASE_PATH+ "ZBImage",System.currentTimeMillis()+".jpg");
            FileUtil.copyFile(file.getAbsolutePath(),imageFile.getAbsolutePath());
            listener.finish(downloadCount++);
            ToastUtils2.show(context,imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }





}
