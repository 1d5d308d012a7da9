/*
 * Posts to a URL on a background thread, parses the JSON reply's keyword string into words and
 * replaces HotWordsManager's shared list with them, holding the HotWordsManager class lock while
 * it writes.
 */
package com.galnonix.brand.zenlauncher.searchbar;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class HotWordsFetchTask implements Runnable {
    final String url;

    HotWordsFetchTask(String url) {
        this.url = url;
    }

    public void run() {
        try {
            HttpPost httpRequest = new HttpPost(this.url);
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            // Only a 200 reply changes the list; any other status leaves the earlier words in
            // place.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                byte[] buffer = EntityUtils.toByteArray(httpResponse.getEntity());
                JSONObject response = new JSONObject(new String(buffer, "UTF-8"));
                // "keyword" holds a bracketed list of quoted words
                String keywords = response.getString("keyword");
                // Drops the first and last characters, then splits on commas: for ["a","b"] this
                // gives the fields "a" and "b", still quoted.
                String[] fields = keywords.substring(1, keywords.length() - 1).split(",");
                Log.i(HotWordsManager.TAG, " fields.length: " + fields.length);
                // The class lock is the same monitor the static synchronized readers in
                // HotWordsManager use, so they cannot see the list between clear and refill.
                synchronized (HotWordsManager.class) {
                    HotWordsManager.hotWords.clear();
                    for (int i = 0; i < fields.length; i++) {
                        // Strips one character from each end of the field, so "a" becomes a.
                        HotWordsManager.hotWords.add(fields[i].substring(1, fields[i].length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from the network, JSON or a substring, ends up here; if it happens
            // inside the loop, the list keeps only the words added before it.
            Log.v(HotWordsManager.TAG, "UnsupportedEncodingException...." + e.toString());
        }
    }
}
