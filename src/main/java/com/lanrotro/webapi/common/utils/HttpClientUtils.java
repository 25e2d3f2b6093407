/*
 * Sends one HTTP GET or POST with optional extra headers and returns the response body as UTF-8
 * text. Each call builds its own client with 30-second timeouts, sends the request and reads the
 * body. It then releases the entity, the response and the client in a finally block. Failures are
 * printed rather than thrown, so a null result means either an error or a response with no body.
 */
package com.lanrotro.webapi.common.utils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils
{
    /**
     * 3000 * 10 = 30000 ms, which is 30 seconds. The fields are private but not final, so only
     * code in this class could change them, and a change would affect every later call.
     */
    private static int HTTP_CONNECT_TIMEOUT = 3000 * 10; // 连接超时
    private static int HTTP_SOCKET_TIMEOUT = 3000 * 10; // 读取超时 (ms)


    /**
     * Returns the body of reqURL as a UTF-8 string. It returns null if the response has no entity
     * or if anything in the request fails. A null headerMap sends no extra headers.
     */
    public static String doGetURL(String reqURL, Map<String, String> headerMap)
            throws IOException
    {
        // Each call gets a fresh client, so no connection is shared between calls; the finally
        // block below closes it.
        CloseableHttpClient httpclient = HttpClients.createDefault();
        RequestConfig requestConfig = RequestConfig
                .custom()
                .setSocketTimeout(HTTP_CONNECT_TIMEOUT)
                .setConnectTimeout(HTTP_SOCKET_TIMEOUT)
                .build();
        CloseableHttpResponse response = null;
        HttpGet httpGet = new HttpGet(reqURL);
        httpGet.setConfig(requestConfig);

        String responseContent = null;
        HttpEntity entity = null;
        try
        {
            if (headerMap != null)
            {
                // setHeader replaces any earlier header with the same name instead of adding a
                // second one.
                for (Map.Entry<String, String> header : headerMap.entrySet())
                {
                    httpGet.setHeader(header.getKey(), header.getValue());
                }

            }
            response = httpclient.execute(httpGet);
            entity = response.getEntity();
            if (null != entity)
            {
                responseContent = EntityUtils.toString(entity, "UTF-8");
            }
        }
        catch (Exception e)
        {
            // Any exception is only printed, including an I/O error or a timeout; the method then
            // returns whatever responseContent holds, which is null if reading the body never
            // finished.
            System.out.println(e);
        }
        finally
        {
            try
            {
                // consume drains what is left of the content stream so the connection can be
                // released before the response and the client are closed. toString above normally
                // reads it all, so this matters mainly when toString failed partway.
                if (entity != null)
                {
                    EntityUtils.consume(response.getEntity());
                }
                if (response != null)
                {
                    response.close();
                }
                // Any error while closing is printed and does not change the returned value.
                httpclient.close();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }
        return responseContent;
    }

    /**
     * Posts body encoded as UTF-8 with Content-Type set to meddiaType, then applies headerMap. It
     * returns the response body the same way doGetURL does, or null on any failure.
     */
    public static String doPostURL(String reqURL, String meddiaType, String body, Map<String, String> headerMap)
            throws IOException
    {
        CloseableHttpClient httpclient = HttpClients.createDefault();
        RequestConfig requestConfig = RequestConfig
                .custom()
                .setSocketTimeout(HTTP_CONNECT_TIMEOUT)
                .setConnectTimeout(HTTP_SOCKET_TIMEOUT)
                .build();
        CloseableHttpResponse response = null;
        HttpPost httpPost = new HttpPost(reqURL);
        httpPost.setConfig(requestConfig);
        String responseContent = null;
        HttpEntity entity = null;
        try
        {
            // 设置请求头信息
            httpPost.setHeader("Content-Type", meddiaType);
            // 设置请求内容
            httpPost.setEntity(new StringEntity(body, Consts.UTF_8));
            // Extra headers are applied after Content-Type, so a Content-Type entry in headerMap
            // replaces meddiaType. For example, meddiaType "application/json" with headerMap
            // {"Content-Type": "text/plain"} sends text/plain.
            if (headerMap != null)
            {
                for (Map.Entry<String, String> header : headerMap.entrySet())
                {
                    httpPost.setHeader(header.getKey(), header.getValue());
                }

            }
            response = httpclient.execute(httpPost);
            entity = response.getEntity();
            if (null != entity)
            {
                responseContent = EntityUtils.toString(entity, "UTF-8");
            }
            System.out.println("");
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
        finally
        {
            try
            {
                if (entity != null)
                {
                    EntityUtils.consume(response.getEntity());
                }
                if (response != null)
                {
                    response.close();
                }
                httpclient.close();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }
        return responseContent;
    }
}
