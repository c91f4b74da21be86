/*
 * Tests the score screen and AmazonScoreRegistry against SimpleDbStandIn on loopback. It is
 * started before each test and stopped after, and the endpoint system property is set and then
 * cleared, so no test sees another's server. A registry built in the test reaches the same server
 * as the app, so the rows it adds are ranked against the player. Stopping the server mid-test
 * checks what the screen shows offline.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatatra.minimath2.asr.AmazonScoreRegistry;
import com.quatatra.minimath2.asr.Constants;
import com.quatatra.minimath2.asr.LDDMScore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import simpledb.SimpleDbStandIn;

@RunWith(AppRunner.class)
public class ScoreTest {

    private SimpleDbStandIn standIn;
    private MainMathActivity main;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the one chosen.
        standIn = SimpleDbStandIn.start(0);
        System.setProperty(Constants.ENDPOINT_PROPERTY, standIn.url());
    }

    @After
    public void stopStandIn() {
        standIn.stop();
        System.clearProperty(Constants.ENDPOINT_PROPERTY);
    }

    private Activity openScore() throws Exception {
        Activity score = AppStart.start(new Intent(main, ScoreActivity.class)).get();
        AppStart.settle();
        return score;
    }

    private static String ranks(Activity score) {
        StringBuilder ranks = new StringBuilder();
        for (int id : new int[] {R.id.scoreNAM, R.id.scoreSAM, R.id.scoreEU, R.id.scoreAFR, R.id.scoreAS, R.id.scoreAOC}) {
            String text = Keys.text(score, id);
            // Keeps the rank from '#' on, so "Europe\n#4" gives "#4"; a text with no '#' throws.
            ranks.append(text.substring(text.indexOf('#'))).append(' ');
        }
        return ranks.toString().trim();
    }

    @Test
    public void scoreScreenShowsTheRankInEachContinentAndStoresThePlayer() throws Exception {
        AmazonScoreRegistry registry = new AmazonScoreRegistry();
        registry.addPlayerScore("eu-1", 15, LDDMScore.EU);
        registry.addPlayerScore("eu-2", 100, LDDMScore.EU);
        registry.addPlayerScore("eu-3", 10, LDDMScore.EU);
        registry.addPlayerScore("eu-4", 9, LDDMScore.EU);
        registry.addPlayerScore("as-1", 11, LDDMScore.AS);
        main = AppStart.launch().get();
        main.setCurrentScore(10);

        Activity score = openScore();
        assertEquals("Your score 10", Keys.text(score, R.id.scoreView));
        assertEquals("Europe\n#4", Keys.text(score, R.id.scoreEU));
        // For continents other than the player's, scores at or above 10 count. In EU, 15, 100 and
        // 10 give #4; in AS, 11 gives #2; the other continents have none, so #1.
        assertEquals("#1 #1 #4 #1 #2 #1", ranks(score));
        LDDMScore stored = registry.getPlayer(main.getPlayerId());
        assertEquals(10, stored.getScore());
        // The player is stored under its own id with NAM, as no continent was set before launch.
        assertEquals(LDDMScore.NAM, stored.getContinent());
        assertEquals(4, stored.getEuPos());
        assertEquals(main.getPlayerId(), stored.getPlayer());
        // Six items: the five added above and the player.
        assertEquals(6, registry.getCount());

        standIn.stop();
        // With the server stopped, a new score screen still shows the same ranks, from the values
        // the app kept.
        Activity later = AppStart.start(new Intent(main, ScoreActivity.class)).get();
        assertEquals("#1 #1 #4 #1 #2 #1", ranks(later));
    }

    @Test
    public void continentRanksCountHigherScoresInOwnContinentAndEqualOnesElsewhere() throws Exception {
        AmazonScoreRegistry registry = new AmazonScoreRegistry();
        registry.addPlayerScore("eu-1", 100, LDDMScore.EU);
        registry.addPlayerScore("eu-2", 9, LDDMScore.EU);
        registry.addPlayerScore("me", 20, LDDMScore.EU);
        // In its own continent only higher scores count: EU at 20 has only 100 above it, so 2.
        // From another continent equal scores count too: EU at 9 from AS counts 100, 20 and 9, so
        // 4.
        assertEquals(2, registry.getContinentPos(LDDMScore.EU, 20, LDDMScore.EU));
        assertEquals(2, registry.getContinentPos(LDDMScore.EU, 50, LDDMScore.AS));
        assertEquals(4, registry.getContinentPos(LDDMScore.EU, 9, LDDMScore.AS));
        assertEquals(1, registry.getContinentPos(LDDMScore.AFR, 20, LDDMScore.AFR));
        assertEquals(1, registry.getContinentPos(LDDMScore.AFR, 20, LDDMScore.EU));
        // a new player below one score of his own continent is second
        assertEquals(2, registry.addPlayerScore("eu-3", 50, LDDMScore.EU).getEuPos());
        // An unknown player comes back as a score object with 0, not as null.
        assertEquals(0, registry.getPlayer("nobody").getScore());
    }

    @Test
    public void offlineShowsTheStoredRanksAndSharingOffOffersTheButton() throws Exception {
        main = AppStart.launch().get();
        main.rank_eu = 7;
        main.setShareScore(0);
        Activity score = openScore();
        assertEquals("to see your ranking, please turn on score sharing", Keys.text(score, R.id.message2View));

        standIn.stop();
        // Pressing share while offline hides the button and stores sharing as 1. The screen then
        // reports the failed connection and falls back to the stored EU rank 7.
        Keys.press(score, R.id.share);
        assertEquals(View.GONE, score.findViewById(R.id.share).getVisibility());
        AppStart.settle();
        assertEquals(1, (int) main.getShareScore());
        assertEquals("could not connect to server.", Keys.text(score, R.id.message2View));
        assertEquals("Europe\n#7", Keys.text(score, R.id.scoreEU));

        // A new SimpleDbStandIn starts with no items, so every rank is #1.
        standIn = SimpleDbStandIn.start(0);
        System.setProperty(Constants.ENDPOINT_PROPERTY, standIn.url());
        assertEquals("#1 #1 #1 #1 #1 #1", ranks(openScore()));
    }
}
