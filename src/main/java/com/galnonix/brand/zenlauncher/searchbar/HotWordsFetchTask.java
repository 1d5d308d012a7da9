package com.galnonix.brand.zenlauncher.searchbar;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class HotWordsFetchTask implements Runnable {
    final String url;

    HotWordsFetchTask(String url2) {
        this.url = url2;
    }

    /**
     * Only status 200 replaces the word list. Any exception is logged and swallowed.
     */
    public void run() {
        try {
            HttpPost httpRequest = new HttpPost(this.url);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                byte[] buffer = EntityUtils.toByteArray(httpResponse.getEntity());
                new DataInputStream(new ByteArrayInputStream(buffer));
                JSONObject recDisplay = new JSONObject(new String(buffer, "UTF-8"));
                // "keyword" holds a bracketed list of quoted words
                String category = recDisplay.getString("keyword");
                // "keyword" must have at least two characters. For example, ["a","b"] loses its
                // brackets, giving "a","b", which splits into "a" and "b".
                String[] fields = category.substring(1, category.length() - 1).split(",");
                Log.i(HotWordsManager.TAG, " fields.length: " + fields.length);
                // The list is cleared before parsing, so a failure partway leaves it partly
                // filled.
                synchronized (HotWordsManager.class) {
                    HotWordsManager.hotWords.clear();
                    for (int i = 0; i < fields.length; i++) {
                        String tempString = fields[i];
                        // Each piece loses its first and last character, the quotes.
                        HotWordsManager.hotWords.add(tempString.substring(1, tempString.length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            Log.v(HotWordsManager.TAG, "UnsupportedEncodingException...." + e.toString());
        }
    }
}
