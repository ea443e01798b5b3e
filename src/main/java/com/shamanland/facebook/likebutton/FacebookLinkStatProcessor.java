/*
 * Fetches share and comment counts for a link from the Graph API. processUrl builds the request
 * URL, reads the whole response body, passes it to c_2 and builds a Result from it with getResult.
 * The URL, the Result assembly and each count lookup are protected methods, so a subclass can
 * change any one step while processUrl keeps the I/O and cleanup.
 */
package com.shamanland.facebook.likebutton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.b.b_2;
import org.b.c_2;

public class FacebookLinkStatProcessor {
    //region Constant

    private static final String LOG_TAG = FacebookLinkStatProcessor.class.getSimpleName();

    //endregion

    //region Logic

    protected String getRequestUrl(String uri) {
        // The uri is appended as given, with no encoding done here.
        return "https://graph.facebook.com/" + uri;
    }

    protected Result getResult(String uri, c_2 json) {
        Result result = new Result();
        result.url = uri;
        result.shares = getShares(json);
        result.comments = getComments(json);

        return result;
    }

    protected long getShares(c_2 json) {
        // Passes the key and 0L to json.a; getComments does the same with its own key.
        return json.a("shares", 0L);
    }

    protected long getComments(c_2 json) {
        return json.a("comments", 0L);
    }

    //endregion

    //region Other methods

    public Result processUrl(String url) throws IOException, b_2 {
        URL urlObj = new URL(getRequestUrl(url));
        URLConnection conn = urlObj.openConnection();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder builder = new StringBuilder();
            String line;

            // readLine drops line terminators, so the lines are joined with nothing between them.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return getResult(url, new c_2(builder.toString()));
        } finally {
            // reader stays null when getInputStream throws; closing it also closes the underlying
            // stream.
            if (reader != null) {
                reader.close();
            }

            // Only HTTP connections get disconnect; other connection types are left as they are.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    //endregion

    //region Nested class

    public static class Result {
        //region Fields

        public String url;
        public long shares;
        public long comments;

        //endregion
    }

    //endregion
}
