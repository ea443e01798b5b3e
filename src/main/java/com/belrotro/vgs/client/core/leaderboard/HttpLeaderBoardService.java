/*
 * Fetches two leaderboards over HTTP and decodes their JSON bodies into GoldBoardUser and
 * GameBoardUser lists. Each public getter builds a GET for one URL from leaderBoadUrls and adds
 * the session cookie headers built from the current token. It then blocks on the response and
 * hands a 2xx body to its private decoder. A non-2xx status, an interruption, an
 * ExecutionException or an IOException yields null, while a decoder yields a possibly empty list,
 * so callers must tell null apart from empty.
 */
package com.belrotro.vgs.client.core.leaderboard;

import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClient.BoundRequestBuilder;
import com.ning.http.client.ListenableFuture;
import com.ning.http.client.Response;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.util.CookieUtil;
import com.belrotro.vgs.web.api.GameBoardUser;
import com.belrotro.vgs.web.api.GoldBoardUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.b.a_2;
import org.c.b_2;
import org.c.c_2;

public class HttpLeaderBoardService implements LeaderBoardService {

    private static final b_2 logger = c_2.a("HttpLeaderService");

    private final ObjectQuery<Token> tokenQuery;
    private final AsyncHttpClient asyncHttpClient;
    /**
     * Indexed by position: entry 0 is the game leaderboard URL and entry 1 the gold leaderboard
     * URL, so the list needs at least two entries.
     */
    private final List<String> leaderBoadUrls;

    public HttpLeaderBoardService(final ObjectQuery<Token> tokenQuery, final AsyncHttpClient asyncHttpClient,
        final List<String> leaderBoadUrls) {
        this.tokenQuery = tokenQuery;
        this.asyncHttpClient = asyncHttpClient;
        this.leaderBoadUrls = leaderBoadUrls;

    }

    @Override
    public List<GoldBoardUser> getGoldLeaderBoard() {

        Map<String, String> headers = new HashMap<String, String>(1);

        // tokenQuery.get() is read on every call, so each request carries the token current at
        // that moment.
        CookieUtil.putSessionCookie(headers, tokenQuery.get());

        BoundRequestBuilder requestBuilder = asyncHttpClient.prepareGet(leaderBoadUrls.get(1));

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.setHeader(entry.getKey(), entry.getValue());
        }

        try {
            ListenableFuture<Response> listenableFuture = requestBuilder.execute();
            // get() blocks the calling thread until the response arrives or the request fails.
            Response response = listenableFuture.get();
            int status = response.getStatusCode();
            // Integer division keeps only the status class: 200 and 204 give 2 and are decoded,
            // while 304 gives 3 and 404 gives 4, and both fall through to null.
            if (status / 100 == 2) {
                return decodeGoldJson(response.getResponseBody());
            }
        } catch (InterruptedException ie) {
            // Restores the interrupt flag that get() cleared, so code further up can still see the
            // interruption; the method then returns null.
            Thread.currentThread().interrupt();
        } catch (ExecutionException | IOException e) {
            // ignore
        }
        return null;
    }

    /**
     * Builds one GoldBoardUser per element of the goldBoard array under data, in array order; when
     * success is false the list stays empty.
     */
    private List<GoldBoardUser> decodeGoldJson(String json) {
        List<GoldBoardUser> users = new ArrayList<>();
        try {
            org.b.c_2 jsonObject = new org.b.c_2(json);

            org.b.c_2 data = jsonObject.f("data");
            if (jsonObject.b("success")) {
                a_2 array = data.e("goldBoard");
                for (int i = 0; i < array.length(); i++) {
                    org.b.c_2 item = array.getJSONObject(i);

                    int rank = item.d("rank");
                    String username = item.h("username");

                    // Defaults to an empty string so an entry without a readable avatar still
                    // yields a user instead of aborting the loop.
                    String avatar = "";

                    try {
                        avatar = item.h("avatar");
                    } catch (Exception e) {
                        // ignore
                    }
                    long gold = item.g("gold");

                    users.add(new GoldBoardUser(rank, username, avatar, gold));
                }
            }
        } catch (org.b.b_2 e) {
            // ignore
        }
        // After a parse error the list holds the users decoded before it, so a failure midway
        // gives a partial list rather than null.
        return users;
    }

    /**
     * Decodes the TLMN and PHOM arrays under data.gameBoards into one GameBoardUser each, passing
     * null for the gold field of every entry.
     */
    private List<GameBoardUser> decodeGameJson(String json) {
        List<GameBoardUser> userBox = new ArrayList<GameBoardUser>();
        try {
            org.b.c_2 jsonObject = new org.b.c_2(json);

            org.b.c_2 data = jsonObject.f("data");
            if (jsonObject.b("success")) {
                org.b.c_2 gameBoards = data.f("gameBoards");
                a_2 tlmnBoard = gameBoards.e("TLMN");
                List<GoldBoardUser> users = new ArrayList<GoldBoardUser>();
                for (int i = 0; i < tlmnBoard.length(); i++) {
                    org.b.c_2 item = tlmnBoard.getJSONObject(i);

                    int rank = item.d("rank");
                    String username = item.h("username");
                    String avatar = "";
                    try {
                        avatar = item.h("avatar");
                    } catch (Exception e) {
                        // ignore
                    }
                    int level = item.d("level");
                    int win = item.d("win");
                    int lose = item.d("lose");


                    users.add(new GoldBoardUser(rank, username, avatar, null, level, win, lose));
                }
                GameBoardUser tlmn = new GameBoardUser("TLMN", users);

                a_2 phomBoard = gameBoards.e("PHOM");
                List<GoldBoardUser> phomUser = new ArrayList<GoldBoardUser>();
                for (int i = 0; i < phomBoard.length(); i++) {
                    org.b.c_2 item = phomBoard.getJSONObject(i);

                    int rank = item.d("rank");
                    String username = item.h("username");
                    String avatar = "";
                    try {
                        avatar = item.h("avatar");
                    } catch (Exception e) {
                        // ignore
                    }
                    int level = item.d("level");
                    int win = item.d("win");
                    int lose = item.d("lose");


                    phomUser.add(new GoldBoardUser(rank, username, avatar, null, level, win, lose));
                }
                GameBoardUser phom = new GameBoardUser("PHOM", phomUser);

                // Sorts both user lists in place by GoldBoardUser's natural ordering, after the
                // GameBoardUser objects were built from them.
                Collections.sort(phomUser);
                Collections.sort(users);


                // Boards are added only after both arrays are decoded, so a parse error in either
                // loop leaves the result empty; on success it holds PHOM first, then TLMN.
                userBox.add(phom);
                userBox.add(tlmn);
            }
        } catch (org.b.b_2 e) {
            // ignore
        }
        return userBox;
    }

    @Override
    public List<GameBoardUser> getGameLeaderBoard() {
        Map<String, String> headers = new HashMap<String, String>(1);

        CookieUtil.putSessionCookie(headers, tokenQuery.get());

        // Uses the first URL in leaderBoadUrls, unlike getGoldLeaderBoard, which uses the second.
        BoundRequestBuilder requestBuilder = asyncHttpClient.prepareGet(leaderBoadUrls.get(0));

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.setHeader(entry.getKey(), entry.getValue());
        }

        try {
            ListenableFuture<Response> listenableFuture = requestBuilder.execute();
            Response response = listenableFuture.get();
            int status = response.getStatusCode();
            if (status / 100 == 2) {
                return decodeGameJson(response.getResponseBody());
            }
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException | IOException e) {
            // ignore
        }
        return null;
    }
}
