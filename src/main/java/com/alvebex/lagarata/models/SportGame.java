/*
 * Fetches the games for a period from a remote endpoint and models each game as a serializable
 * bean of string fields. getGamesFor sends one "period" parameter as a GET through JSONParser.
 * When the request completes, the listener gets an empty list if the parser flagged an error.
 * Otherwise Gson deserializes the whole response into the inner SportGameResponse wrapper and the
 * listener gets its games list. Gson fills fields by their names, so each field name, including
 * the g-, v- and h- prefixed ones, must match its JSON key exactly.
 */
package com.alvebex.lagarata.models;

import com.alvebex.lagarata.util.Utilities;
import com.google.gson.Gson;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SportGame implements Serializable {
    /**
     * Version tag for Java serialization; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Endpoint for the game list; the period is its only request parameter.
     */
    private static final String URL = "https://sportsapp.example/apps/lagarata/api/games/index.php";

    /**
     * Asynchronous: the result arrives only through the listener, once per call, either as an
     * empty list on error or as the parsed games.
     */
    public static void getGamesFor(String period, final ArrayCompletionListener<SportGame> listener) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("period", period);

        // Kept in a final local so the callback can read this same parser's error flag after the
        // request finishes.
        final JSONParser jParser = new JSONParser();
        // The trailing false is the flag that Utilities.fetchJSON calls useCache; SportGameDetail
        // passes true for its request.
        jParser.makeHttpRequest(URL, Utilities.HTTP_GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {

                // The error flag is checked instead of the JSON object, and an empty list is sent
                // so callers can iterate without a null check.
                if (jParser.error) {
                    listener.onComplete(new ArrayList<SportGame>());

                } else {
                    // Round-trips through toString because Gson reads JSON text, not org.json
                    // objects; if the response has no games key, sgr.games stays null and the
                    // listener receives null.
                    SportGameResponse sgr = new Gson().fromJson(jsonObject.toString(), SportGameResponse.class);
                    listener.onComplete(sgr.games);
                }

            }
        }, false);

    }

    /* MEMBERS */
    private String gCode;

    /**
     * The v- and h- groups are shaped the same way: logo, name and score, all kept as the strings
     * the server sends.
     */
    private String vTeamLogo;
    private String vTeamName;
    private String vScore;

    private String hTeamLogo;
    private String hTeamName;
    private String hScore;

    /**
     * Three numbered status strings and three setup colors, stored exactly as received; nothing
     * here parses or checks them.
     */
    private String gDisplayStatus1;
    private String gDisplayStatus2;
    private String gDisplayStatus3;

    private String gSetupColor1;
    private String gSetupColor2;
    private String gSetupColor3;

    private String gDetails;

    /* GETTERS & SETTERS */
    public String getgCode() {
        return gCode;
    }

    public void setgCode(String gCode) {
        this.gCode = gCode;
    }

    public String getvTeamLogo() {
        return vTeamLogo;
    }

    public void setvTeamLogo(String vTeamLogo) {
        this.vTeamLogo = vTeamLogo;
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

    public String gethTeamLogo() {
        return hTeamLogo;
    }

    public void sethTeamLogo(String hTeamLogo) {
        this.hTeamLogo = hTeamLogo;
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

    public String getgDisplayStatus1() {
        return gDisplayStatus1;
    }

    public void setgDisplayStatus1(String gDisplayStatus1) {
        this.gDisplayStatus1 = gDisplayStatus1;
    }

    public String getgDisplayStatus2() {
        return gDisplayStatus2;
    }

    public void setgDisplayStatus2(String gDisplayStatus2) {
        this.gDisplayStatus2 = gDisplayStatus2;
    }

    public String getgDisplayStatus3() {
        return gDisplayStatus3;
    }

    public void setgDisplayStatus3(String gDisplayStatus3) {
        this.gDisplayStatus3 = gDisplayStatus3;
    }

    public String getgSetupColor1() {
        return gSetupColor1;
    }

    public void setgSetupColor1(String gSetupColor1) {
        this.gSetupColor1 = gSetupColor1;
    }

    public String getgSetupColor2() {
        return gSetupColor2;
    }

    public void setgSetupColor2(String gSetupColor2) {
        this.gSetupColor2 = gSetupColor2;
    }

    public String getgSetupColor3() {
        return gSetupColor3;
    }

    public void setgSetupColor3(String gSetupColor3) {
        this.gSetupColor3 = gSetupColor3;
    }

    public String getgDetails() {
        return gDetails;
    }

    public void setgDetails(String gDetails) {
        this.gDetails = gDetails;
    }

    /* INNER CLASS */
    class SportGameResponse {
        /**
         * success and message are parsed along with games, but getGamesFor only reads games.
         */
        private int success;
        private String message;
        private ArrayList<SportGame> games;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ArrayList<SportGame> getGames() {
            return games;
        }

        public void setGames(ArrayList<SportGame> games) {
            this.games = games;
        }
    }

}
