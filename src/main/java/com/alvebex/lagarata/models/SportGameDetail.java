/*
 * Fetches the detail of one game by its code and models it as a Gson-mapped bean of status,
 * message, team names, scores and three HTML fragments. getGamesFor sends a "gamecode" GET
 * parameter through JSONParser with the cache flag set to true. The listener then gets either a
 * blank instance, when the parser reports an error, or the whole response deserialized straight
 * into this class. Because the top-level JSON maps onto these fields, names such as
 * scoreboard_html must match the JSON keys exactly.
 */
package com.alvebex.lagarata.models;

import com.alvebex.lagarata.util.Utilities;
import com.google.gson.Gson;
import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.GenericCompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SportGameDetail {

    private static final String URL = "https://sportsapp.example/apps/lagarata/api/games/scores/score_details.php";

    /**
     * Delivers a single SportGameDetail for one game code through the listener; nothing is
     * returned directly.
     */
    public static void getGamesFor(String gamecode, final GenericCompletionListener<SportGameDetail> listener) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("gamecode", gamecode);

        final JSONParser jParser = new JSONParser();
        // true is the same flag Utilities.fetchJSON calls useCache; SportGame's list request
        // passes false.
        jParser.makeHttpRequest(URL, Utilities.HTTP_GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {

                if (jParser.error) {
                    // On error the listener still gets a non-null object, but every field is null,
                    // so callers tell failure apart by null fields.
                    listener.onComplete(new SportGameDetail());

                } else {
                    // The response object itself is the detail, with no wrapper class as in
                    // SportGame.
                    SportGameDetail sgr = new Gson().fromJson(jsonObject.toString(), SportGameDetail.class);
                    listener.onComplete(sgr);
                }

            }
        }, true);

    }

    /* MEMBERS */
    private String status;
    /**
     * status and message come from the response as strings and are not checked here.
     */
    private String message;

    private String vTeamName;
    private String vScore;

    private String hTeamName;
    private String hScore;

    /**
     * HTML fragments are kept as raw strings; nothing here escapes or validates them.
     */
    private String scoreboard_html;
    private String boxscore_vteam_html;
    private String boxscore_hteam_html;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getvTeamName() {
        return vTeamName;
    }

    public void setvTeamName(String vTeamName) {
        this.vTeamName = vTeamName;
    }

    public String getvScore() {
        return vScore;
    }

    public void setvScore(String vScore) {
        this.vScore = vScore;
    }

    public String gethTeamName() {
        return hTeamName;
    }

    public void sethTeamName(String hTeamName) {
        this.hTeamName = hTeamName;
    }

    public String gethScore() {
        return hScore;
    }

    public void sethScore(String hScore) {
        this.hScore = hScore;
    }

    public String getScoreboard_html() {
        return scoreboard_html;
    }

    public void setScoreboard_html(String scoreboard_html) {
        this.scoreboard_html = scoreboard_html;
    }

    public String getBoxscore_vteam_html() {
        return boxscore_vteam_html;
    }

    public void setBoxscore_vteam_html(String boxscore_vteam_html) {
        this.boxscore_vteam_html = boxscore_vteam_html;
    }

    public String getBoxscore_hteam_html() {
        return boxscore_hteam_html;
    }

    public void setBoxscore_hteam_html(String boxscore_hteam_html) {
        this.boxscore_hteam_html = boxscore_hteam_html;
    }

}
