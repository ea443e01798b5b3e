package com.belrotro.vgs.client.core.leaderboard;

import com.belrotro.vgs.web.api.GameBoardUser;
import com.belrotro.vgs.web.api.GoldBoardUser;

import java.util.List;

/**
 * Both methods may block on the network, and null means the request did not succeed.
 */
public interface LeaderBoardService {
    /**
     * Get gold leader board.
     *
     * @return list top ranking in server, or null if the request fails.
     */
    List<GoldBoardUser> getGoldLeaderBoard();

    /**
     * Get game leader board.
     *
     * @return list top ranking in server, or null if the request fails.
     */
    List<GameBoardUser> getGameLeaderBoard();
}
