package com.obbetra.ganjine.AllBooksMethod.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a web service and returns the answer as text.
 */
public class WsRunner {

    /**
     * Sends body as a JSON POST to url (7 s to connect, 12 s to read). Returns the response text,
     * or "" when the request fails or the status is not 200.
     */
    public String getData(String url, JSONObject body) {
        HttpURLConnection connection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(12000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            Log.e("WsRunner", "request failed: " + url, e);
            return "";
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return stringBuilder.toString();
    }
}
