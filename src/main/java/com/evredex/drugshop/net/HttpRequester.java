/*
 * Sends one HTTP POST per call, either a raw byte body (post) or a file's bytes under a multipart
 * content type (upload), and reports the outcome in a string map. resultCode is 0 for a 200 answer
 * with the body in resultStr, -3 for any other status with that status in httpCode, -2 for a
 * socket timeout and -1 for no network or any other failure. When AppUtils reports a WAP network
 * the request goes to a fixed address with the original host in X-Online-Host. The connection and
 * the result map are fields shared by all calls on one instance; the map is never cleared, so keys
 * from an earlier call stay unless overwritten.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evredex.drugshop.app.HttpUtils;
import com.evredex.drugshop.util.AppUtils;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HttpRequester    
{
    private Context context;

    private HttpURLConnection connection = null;
    private String url = null;
    
    private HashMap<String, String> result = new HashMap<String, String>();
    
    final String resultCodeKey = "resultCode";
    final String resultStrKey = "resultStr";

    
    final String httpCodeKey = "httpCode";
    final String httpTimeKey = "httpTime";
    final String contentTypeMultipart = "multipart/form-data";
    
    /**
     * Both values are milliseconds; running past either one surfaces as a SocketTimeoutException
     * and is reported as -2.
     */
    final int connectTimeout = 60000;
    final int readTimeout = 60000;

    
    public HttpRequester(Context ctx, String url)
    {
        this.context = ctx;
        this.url = url;
    }
    
    
    /** 上传文件 */
    public HashMap<String, String> upload(File file, String BOUNDARY, Handler handler)
    {
    	// The file's bytes are the whole request body and BOUNDARY only enters the Content-Type
    	// header, so the file must already hold the parts and boundaries; progress goes to handler
    	// as messages with the percent in arg1.
    	long totalSize = 0;
    	long fileSize = 0;
    	InputStream is = null;
    	BufferedOutputStream os = null;

    	if(AppUtils.getNetworkKind(context) == NetworkType.UNKNOWNET){
    		result.put(resultCodeKey, "-1");
            result.put(resultStrKey, "网络不可用");
    	}else{
        	try {
                if(AppUtils.isWapNetwork(context))
                {
    	        	String urlTemp = url;
    	        	urlTemp = urlTemp.replace("http://", "");

    	        	String urlHeadPrefix = "http://";
    	        	String urlHeadContent = "10.0.0.172";
    	        	String urlHead = urlHeadPrefix + urlHeadContent;

    	        	int index = urlTemp.indexOf("/");
    	        	String urlTail = urlTemp.substring(index);
    	        	String newUrl = urlHead + urlTail;
    	        	String xHost = urlTemp.substring(0, index);                	
    	        	connection = (HttpURLConnection) new URL(newUrl).openConnection();
    	        	connection.setRequestProperty("X-Online-Host",xHost);    	        	            	        	
                }else{
                	connection = (HttpURLConnection) new URL(url).openConnection();                	
                }
                
				if (file.exists()) {
					is = new FileInputStream(file);
					// When the file does not exist, fileSize stays 0, so an empty body is
					// declared and nothing is written.
					fileSize = is.available();
				}
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				// Fixed-length mode declares fileSize up front, so the bytes written below must
				// add up to exactly that many.
				connection.setFixedLengthStreamingMode((int) fileSize);
				connection.setRequestProperty("connection", "keep-alive");
				connection.setRequestProperty("Charsert", "UTF-8");
				connection.setRequestProperty("Content-Type",contentTypeMultipart + ";boundary=" + BOUNDARY);
				connection.setInstanceFollowRedirects(true);
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				connection.connect();

				os = new BufferedOutputStream(connection.getOutputStream());
				int percent = 0;
				if(file.exists())
				{
					totalSize = fileSize;
					int bufferSize = 1024;
					int readSize = 0;
					long readCount = 0;
					byte[] buffer = new byte[bufferSize];
					// An existing but empty file returns -1 on the first read, so the percent
					// division never runs with totalSize 0 and percent stays 0.
					while ((readSize = is.read(buffer)) != -1)
					{
						os.write(buffer, 0, readSize);
						readCount += readSize;
						// For a 2048-byte file read in 1024-byte chunks, percent is 50 after the
						// first chunk and is sent, then 100 after the second, which the range
						// check holds back.
						percent = (int)(readCount*100/totalSize);
						if(percent > 0 && percent < 100){
							Message msg = handler.obtainMessage();
							msg.arg1 = percent;
							handler.sendMessage(msg);
						}
					}
					is.close();
				}

				os.flush();
				os.close();
				int res = connection.getResponseCode();
				if (res == 200)
				{
					String responseText = HttpUtils.readResponseText(connection.getInputStream());
					result.put(resultStrKey, responseText);
					result.put(resultCodeKey, "0");
					// The held-back 100 message is sent only here, so a listener sees completion
					// only after a 200 answer.
					if(percent == 100)
					{
						Message msg = handler.obtainMessage();
						msg.arg1 = percent;
						handler.sendMessage(msg);
					}
				}
				else
				{
					//服务器异常
					result.put(resultCodeKey, "-3");
					result.put(httpCodeKey, "" + res);
				}
			} catch (MalformedURLException e) {
				result.put(resultCodeKey, "-1");
				e.printStackTrace();
			} catch (ProtocolException e) {
				result.put(resultCodeKey, "-1");
				e.printStackTrace();
			} catch (SocketTimeoutException se) {
				result.put(resultCodeKey, "-2");
				result.put(resultStrKey, "网络超时" + se.toString());
			} catch (IOException ioe) {
				result.put(resultCodeKey, "-1");
				result.put(resultStrKey, "网络IO" + ioe.toString());
				ioe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				result.put(resultCodeKey, "-1");
				result.put(resultStrKey, "未知异常" + e.toString());
			}finally {
				// Disconnecting in finally releases the connection on every path; an error while
				// doing so is ignored.
				try {
					if (connection != null)
						connection.disconnect();
				} catch (Exception e) {
				}
			}
    	}
        return result;
    }
    
    /**
     * 断开连接
     */
    public void disconnect(){
    	// Closes the connection from the latest call; before any call the field is null and
    	// nothing happens.
    	if(connection != null)
    		connection.disconnect();
    }

    /**
     * reqData is written unchanged as the whole body; on a non-WAP network the form-urlencoded
     * content type, UTF-8 charset and browser user-agent are added, while the WAP branch sets only
     * X-Online-Host.
     */
    public HashMap<String, String> post(byte[] reqData)
    {
    	if(AppUtils.getNetworkKind(context) == NetworkType.UNKNOWNET){
    		result.put(resultCodeKey, "-1");
        	result.put(resultStrKey, "网络不可用");
        	// The seconds field is padded to six digits, so 12:30:07 formats as "12:30:000007";
        	// this pattern is used for every httpTime value.
        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssssss");
        	String date = dateFormat.format(new Date());
        	result.put(httpTimeKey, date);
    	}else{
        	BufferedOutputStream os = null;
            try
            {            	
                if(AppUtils.isWapNetwork(context))
                {
    	        	String urlTemp = url;
    	        	urlTemp = urlTemp.replace("http://", "");

    	        	String urlHeadPrefix = "http://";
    	        	String urlHeadContent = "10.0.0.172";
    	        	String urlHead = urlHeadPrefix + urlHeadContent;

    	        	int index = urlTemp.indexOf("/");
    	        	String urlTail = urlTemp.substring(index);
    	        	String newUrl = urlHead + urlTail;
    	        	String xHost = urlTemp.substring(0, index);                	
    	        	connection = (HttpURLConnection) new URL(newUrl).openConnection();
    	        	connection.setRequestProperty("X-Online-Host",xHost);
                }
                else
                {
                	connection = (HttpURLConnection) new URL(url).openConnection();
                	connection.setRequestProperty("Charset", "UTF-8");
                	connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                	connection.setRequestProperty("user-agent","Mozilla/5.0 (Windows NT 5.1; rv:32.0) Gecko/20100101 Firefox/32.0");
                	
                }
                
                // Asking the server to close after each exchange, set on both branches.
                connection.setRequestProperty("Connection", "close");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.connect();

                os = new BufferedOutputStream(connection.getOutputStream());
                os.write(reqData);
                os.flush();
                os.close();
                int res = connection.getResponseCode();
                String responseText = null;
            		if (res == 200)
            		{            			
                        responseText = HttpUtils.readResponseText(connection.getInputStream());
                        result.put(resultStrKey, responseText);
        	        	result.put(resultCodeKey, "0");
        		}            			
            		else
            		{
            			//服务器异常
        	        	result.put(resultCodeKey, "-3");
        	        	result.put(httpCodeKey, "" + res);
    	        	}
            } 
            catch (MalformedURLException e)
            {
            	result.put(resultCodeKey, "-1");
                e.printStackTrace();
            } 
            catch (ProtocolException e)
            {
            	result.put(resultCodeKey, "-1");
                e.printStackTrace();
            } 
            catch (SocketTimeoutException se)
            {             
            	result.put(resultCodeKey, "-2");
    			result.put(resultStrKey, "网络超时"+se.toString());
            } 
            catch (IOException ioe)
            {            	
            	result.put(resultCodeKey, "-1");
            	result.put(resultStrKey, "网络IO" + ioe.toString());
                ioe.printStackTrace();
            } 
            catch (Exception e)
            {            	
            	e.printStackTrace();
            	result.put(resultCodeKey, "-1");
            	result.put(resultStrKey, "未知异常"+e.toString());
            }
            finally
            {
                try
                {
                    if (connection != null)
                    {
                    	// Once a connection was opened, httpTime comes from the response Date
                    	// header; getDate gives 0 when that header is missing, which formats as
                    	// the epoch in local time.
                    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssssss");
        	        	String date = dateFormat.format(connection.getDate());
        	        	result.put(httpTimeKey, date);
                    	connection.disconnect();
                    }
                    else
                    {
                    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssssss");
        	        	String date = dateFormat.format(new Date());
        	        	result.put(httpTimeKey, date);
                    }
                } catch (Exception e)
                {
                    
                }
            }
    	}
    	
        return result;
    }    
}
