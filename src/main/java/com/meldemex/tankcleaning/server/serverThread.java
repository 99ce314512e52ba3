/*
 * Runs one HTTP request on an AsyncTask worker thread and passes the response body to a listener.
 * The constructor stores the URL, the parameters, the method choice and the listener;
 * doInBackground then sends either a GET to the URL as given or a POST whose body is the
 * parameters form-encoded by getQuery. The listener is then called directly on that worker thread.
 * The body is read line by line with the line breaks dropped, then trimmed, and on any failure the
 * listener still runs and receives null.
 */
package com.meldemex.tankcleaning.server;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a link to server.
 */

public class serverThread extends AsyncTask<Object, String, Void> {

    private serverResultListener mListener = null;
    /**
     * Written by getServerResult and read by onPostExecute; it stays null when the request threw
     * an exception.
     */
    private String server_result = null, mUrl = null;
    private ArrayList<serverKeyValue> mKeyValuePair = null;
    private boolean isMethodPost = false;

    public serverThread(String mUrl, ArrayList<serverKeyValue> mKeyValuePair, boolean isMethodPost,
                        final serverResultListener listener) {
        this.mUrl = mUrl;
        this.mKeyValuePair = mKeyValuePair;
        this.mListener = listener;
        this.isMethodPost = isMethodPost;
    }

    @Override
    protected Void doInBackground(Object... params) {
        // getServerResult returns true on every path, so the listener runs even after a failed
        // request.
        if (getServerResult()) {
            onPostExecute();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

    }

    // Called directly from the background thread, not by AsyncTask.
    protected void onPostExecute() {
        mListener.onComplete(server_result);
    }

    protected void onProgressUpdate(String unused) {

    }

    private boolean getServerResult() {
        try {
            if (isMethodPost) {
                // mKeyValuePair is used only for POST; a GET sends nothing but mUrl, so any GET
                // parameters must already be part of the URL.
                server_result = webserviceCallingWithPost(mUrl, mKeyValuePair);
            } else {
                server_result = webserviceCallingWithGet(mUrl);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return true;
    }

    private String webserviceCallingWithGet(String APIName) {
        String result = null;
        HttpURLConnection myConnection = null;
        try {
            URL url = new URL(APIName);
            System.out.println("url+++++++" + url);
            // Default connection settings apply: the method stays GET and no timeouts are set
            // here, unlike the POST path.
            myConnection = (HttpURLConnection) url.openConnection();
            InputStream is = myConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer buffer = new StringBuffer();
            // readLine removes line endings and the lines are joined with nothing between them, so
            // a body "a\nb" arrives as "ab".
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (myConnection != null) {
                myConnection.disconnect();
            }
        }
        return result;
    }

    /*
     * Webservice Calling With Method Type POST Return Response Of Server
     */
    private String webserviceCallingWithPost(String APIName,
                                             ArrayList<serverKeyValue> arrayList) throws IOException {

        InputStream is = null;
        String result = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(APIName);
            conn = (HttpURLConnection) url.openConnection();
            // A read that waits more than 10 seconds, or a connect that takes more than 15, throws
            // into the catch below, and the method returns null.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // write output stream
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    os, "UTF-8"));
            // getOutputStream has already opened the connection, so the body is sent before the
            // explicit connect() call.
            writer.write(getQuery(arrayList));
            writer.flush();
            writer.close();
            os.close();
            // Starts the query
            conn.connect();
            // Get response server
            is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString().trim();
            reader.close();
        } catch (Exception E) {
            // The failure is only logged at debug level, and result stays null for the listener.
            Log.d("Exception while fetching data", E.toString());
        } finally {
            if (is != null) {
                is.close();
            }
            conn.disconnect();
        }
        return result;
    }

    /**
     * Joins name=value pairs with "&", URL-encoding both sides as UTF-8; pairs (a, "x y") and (b,
     * "1&2") give "a=x+y&b=1%262", and an empty list gives an empty body.
     */
    private String getQuery(List<serverKeyValue> params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (serverKeyValue pair : params) {
            // The flag puts "&" before every pair except the first, so the string never starts or
            // ends with a separator.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        // The whole encoded body is printed to standard output before it is sent.
        System.out.println("string++++++" + result.toString());
        return result.toString();
    }

}
