/*
 * Sends a JSON POST on a new thread and reports the outcome to an HttpListener from that same
 * thread, so callers must switch threads themselves before touching UI. The map is serialized with
 * Gson and signed with the MD5 of the JSON text followed by a millisecond timestamp. It is then
 * sent with the sign and time headers and an optional token header. getMD5 supplies that signature
 * as 32 lowercase hex digits.
 */
package com.zw.xiyou.yinghe;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    private static String url;
    private static HashMap<String, Object> hashMap;

    public static void HttpPostRequest(boolean addToken, String url, Map<String, Object> map, HttpListener listener) {
        Runnable networkTask = () -> {
            try {
                URL reqUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) reqUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(100000);
                // A null or empty map fails the request before anything is written, so no
                // connection is made and onFail gets a fixed message.
                if (map == null || map.isEmpty()) {
                    listener.onFail("map is null !!!");
                    return;
                }

                long time = new Date().getTime();
                Gson gson = new Gson();
                String json = gson.toJson(map);
                // 请求体含 token，不写入日志
                LogUtils.w("http request body", "==url==" + url);
                // The sign header is the MD5 of the JSON text with the decimal time appended; for
                // example, JSON {"a":1} at time 123 signs {"a":1}123, and the time header below
                // carries that same number.
                conn.setRequestProperty("sign", getMD5(json + time));
                conn.setRequestProperty("time", Long.toString(time));
                if (addToken) {
                    // The token header is read from the map's token entry, which must be a String.
                    // Only IOException is caught below, so any other exception ends the thread
                    // without calling the listener.
                    String token = (String) map.get("token");
                    conn.setRequestProperty("token", token);
                }

                LogUtils.w("request", conn.getRequestProperties().keySet().toString());

                OutputStream os = conn.getOutputStream();
                os.write(json.getBytes());
                os.flush();
                os.close();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                    StringBuilder sb = new StringBuilder();
                    String str;

                    // readLine drops line breaks, so a multi-line body reaches onSuccess joined
                    // into one line.
                    while ((str = br.readLine()) != null) {
                        sb.append(str);
                    }
                    br.close();
                    is.close();
                    LogUtils.w("login", "Http POST request success url==: " + url);
                    LogUtils.w("login", "Http POST request result==: " + sb.toString());
                    listener.onSuccess(sb.toString());
                } else {
                    LogUtils.w("login", "Http POST request fail url==: " + url);
                    listener.onFail("http fail,errCode=" + conn.getResponseCode());
                }

            } catch (IOException e) {
                listener.onFail("网络异常,msg:-1");
            }
        };
        Thread networkThread = new Thread(networkTask);
        networkThread.start();
    }

    public static String getMD5(String text) {
        MessageDigest msgDigest = null;
        byte[] digest = null;
        try {
            msgDigest = MessageDigest.getInstance("md5");
            digest = msgDigest.digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Signum 1 reads the digest bytes as an unsigned number, and %032x pads with leading zeros
        // so that a digest starting with 0x0f still yields 32 characters.
        BigInteger bi = new BigInteger(1, digest);
        return String.format("%032x", bi);
    }
}
