/*
 * Checks the natural ordering of two list types: gold board entries sort ascending by their first
 * constructor number, and top-up histories by date, newest first.
 */
package com.belrotro.vgs.web.api;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.core.event.server.common.TopupHistory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class LeaderboardAndHistoryOrderTest {

    @Test
    public void boardListsFirstPlaceFirst() {
        // Sorting by gold would put c before b (30, 10, then null), so a, b, c passes only if the
        // first argument decides, and b's null gold must not break the comparison.
        List<GoldBoardUser> board = new ArrayList<>(Arrays.asList(new GoldBoardUser(3, "c", null, 10L),
                new GoldBoardUser(1, "a", null, 30L), new GoldBoardUser(2, "b", null, null, 4, 5, 6)));
        Collections.sort(board);
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(board.get(0).getUsername(), board.get(1).getUsername(), board.get(2).getUsername()));
    }

    @Test
    public void historyListsNewestTopupFirst() {
        List<TopupHistory> histories = new ArrayList<>();
        // Dates go in as 2000, 3000, 1000, so neither the insertion order nor its reverse equals
        // the expected 3000, 2000, 1000.
        for (long date : new long[] {2000L, 3000L, 1000L}) {
            TopupHistory history = new TopupHistory();
            history.setDate(date);
            histories.add(history);
        }
        Collections.sort(histories);
        assertEquals(Arrays.asList(3000L, 2000L, 1000L), Arrays.asList(histories.get(0).getDate(), histories.get(1).getDate(), histories.get(2).getDate()));
    }
}
