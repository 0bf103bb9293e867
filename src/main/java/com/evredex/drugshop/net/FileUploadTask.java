/*
 * Runs one file upload on a background thread and reports progress and result to subclass
 * callbacks. startUpload sets the uploading flag and starts an UploadRunnable, which asks the
 * subclass for a MultipartBody, passes its file and boundary to HttpUploader.upload, and hands the
 * returned code and text to onResult. While writing, upload posts percentage messages to the
 * handler, and UploadHandler turns them into onProgress calls on the thread that created the task.
 * cancel disconnects the connection that HttpUploader keeps in its field.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evredex.drugshop.app.HttpUtils;
import com.evredex.drugshop.util.NetworkTypes.NetworkType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

abstract public class FileUploadTask {
    public Context context;
    HttpUploader uploader;
    /**
     * Guards against concurrent uploads; UploadRunnable clears it when the upload ends.
     */
    boolean uploading = false;
    /**
     * Built with the constructing thread's Looper, so onProgress runs on that thread; the task
     * must be created on a thread that has a Looper, such as the main thread.
     */
    Handler handler = new UploadHandler(this);
    String url = "";
    /**
     * serviceUrl is the full address passed to HttpUploader.upload; the uploader gets the same
     * context for its network checks.
     */
    public FileUploadTask(Context ctx, String serviceUrl) {
        context = ctx;
        uploader = new HttpUploader(ctx);
        url = serviceUrl;
    }
    /**
     * Called on the upload thread at the start of each upload; if its file does not exist the
     * upload is skipped with no onResult call, and its boundary becomes the Content-Type boundary.
     */
    abstract protected MultipartBody getMultipart();

    /**
     * Gets 0 with the response text on HTTP 200, -3 with null text on any other status, -2 on
     * timeout and -1 on other failures; it runs on the upload thread, not through the handler.
     */
    protected abstract void onResult(int resultCode,String resultStr);
    /**
     * Gets whole percentages from 1 to 99 while bytes are written, and 100 only when the final
     * ratio reached 100 and the server answered 200.
     */
    protected abstract void onProgress(int progress);
    /**
     * Only closes the current connection; uploading is cleared by the upload thread once upload
     * returns.
     */
    public void cancel() {
        if(uploader!=null)
        {
            uploader.disconnect();
        }
    }


    public void startUpload() {
        // A call while a thread is still running only shows a short toast, so two uploads do not
        // share the single connection field.
        if(uploading){
            Toast.makeText(context, "正在上传，请稍候...", Toast.LENGTH_SHORT).show();
            return ;
        }

        uploading = true;

        new Thread(new UploadRunnable(this)).start();

    }

    public class HttpUploader {
        private Context appContext;
        private HttpURLConnection connection = null;

        public HttpUploader(Context ctx) {
            appContext = ctx;
        }

        public void disconnect() {
            if (connection != null)
                connection.disconnect();
        }

        /**
         * Returns a map whose resultCode is 0, -1, -2 or -3, with resultStr or httpCode on some
         * paths; exceptions inside the try become result codes. The connection is kept in the
         * field so cancel can reach it, and finally disconnects it.
         */
        public HashMap<String, String> upload(String path, File file, String boundary, Handler handler, int readTimeout,
                                              int connectTimeout) {
            HashMap<String, String> result = new HashMap<String, String>();

            // 检查当前网络环境
            NetworkType net = com.evredex.drugshop.util.AppUtils.getNetworkKind(appContext);
            // An unknown network gives -1 before any connection is opened.
            if (net == NetworkType.UNKNOWNET) {
                result.put("resultCode", "-1");
                result.put("resultStr", "网络不可用");
                return result;
            }

            try {
                URL url = null;
                InputStream fis = null;
                long fileLength = 0L;

                boolean isWap = com.evredex.drugshop.util.AppUtils.isWapNetwork(appContext);

                // On WAP the scheme is stripped, the request goes to a fixed proxy address with
                // the same path, and the original host goes in X-Online-Host; for example host/up
                // is sent to the proxy as /up with X-Online-Host set to host. A path with no slash
                // after the host throws and comes back as -1.
                if (isWap) {// 如果是WAP使用代理服务器
                    path = path.replace("http://", "");
                    String proxied = "http://" + "10.0.0.172" + path.substring(path.indexOf("/"));
                    String originHost = path.substring(0, path.indexOf("/"));
                    url = new URL(proxied);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("X-Online-Host", originHost);
                } else {
                    url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                }

                // fileLength comes from available() on the file stream; if the file is gone it
                // stays 0 and nothing is read.
                if(file.exists())
                {
                    fis = new FileInputStream(file);
                    fileLength = fis.available();
                }

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                // The declared body length is fileLength, so exactly that many bytes must be
                // written before the response is read.
                connection.setFixedLengthStreamingMode((int) fileLength);
                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("Charsert", "UTF-8");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.connect();

                BufferedOutputStream bos = new BufferedOutputStream(connection.getOutputStream());


                long uploaded = 0L;

                int ratio=0;

                if(file.exists())
                {
                    byte[] buffer = new byte[1024];
                    int count = 0;

                    while ((count = fis.read(buffer)) != -1) {
                        bos.write(buffer, 0, count);

                        uploaded = uploaded + count;
                        // The percentage comes from the running total, e.g. 3072 of 10240 bytes
                        // gives 30; 0 and 100 are not posted here, so 100 is reported only after
                        // the server answers.
                        ratio = (int) (((uploaded * 100) / fileLength));

                        if (ratio > 0 && ratio<100) {
                            Message msg = handler.obtainMessage();
                            msg.arg1 = ratio;
                            handler.sendMessage(msg);
                        }
                    }
                    fis.close();
                }
                bos.flush();
                bos.close();

                // This is where the request completes and the reply is awaited, bounded by
                // readTimeout.
                int status = connection.getResponseCode();

                if (status == HttpURLConnection.HTTP_OK) {
                    String responseText = HttpUtils.readResponseText(connection.getInputStream());
                    result.put("resultStr", responseText);
                    result.put("resultCode", "0");

                    // ratio keeps its last value from the loop, so 100 is posted only when the
                    // whole file was counted as written.
                    if(ratio == 100){
                        Message msg = handler.obtainMessage();
                        msg.arg1 = ratio;
                        handler.sendMessage(msg);
                    }

                } else {// 失败
                    result.put("resultCode", "-3");
                    result.put("httpCode", "" + status);
                }

            } catch (MalformedURLException e) {
                result.put("resultCode", "-1");
                e.printStackTrace();
            } catch (ProtocolException e) {
                result.put("resultCode", "-1");
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                result.put("resultCode", "-2");
                result.put("resultStr", "网络超时" + e.toString());
            } catch (IOException e) {
                // 网络错误
                result.put("resultCode", "-1");
                result.put("resultStr", "网络IO" + e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                result.put("resultCode", "-1");
                result.put("resultStr", "未知异常" + e.toString());
            } finally {
                // Errors while disconnecting are ignored so the result map is still returned.
                try {
                    if (connection != null)
                        connection.disconnect();
                } catch (Exception ex) {
                }
            }

            return result;
        }

    }

    /**
     * Callback pair for progress percentages and a completion result code.
     */
    public interface UploadListener{
        void onProgress(int progress);
        void onComplete(int resultCode);
    }
}
