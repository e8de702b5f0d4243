/*
 * Turns one game object of an NBA scores answer into an NBAGame whose fields are all text. A key
 * constant exists for each JSON property. loadObjectFromJSON copies the value of each key that has
 * a matching field in this class, and uses "" when a key is absent. The class performs no request;
 * it only parses an object it is given. Fields inherited from Game are not set by this parser.
 */
package com.alvebex.lagarata.models;

import org.json.JSONException;
import org.json.JSONObject;

public class NBAGame extends Game {
    /**
     * If instances are serialized, Java serialization checks this number. Changing it stops
     * instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = 1L;
    public static final String URL = "JSON_URL_GOES_HERE";
    /**
     * Each key string must equal the JSON property name exactly, case included, e.g. "isDST" and
     * "isWorldDST". The h_ and v_ keys come in matching pairs. Only keys with a field below are
     * read by loadObjectFromJSON; the gamedate, gametime, status, score, display name and game
     * type keys have no field in this class.
     */
    public static final String V_VALUE_KEY = "v_value";
    public static final String H_VALUE_KEY = "h_value";
    public static final String H_ALIAS_KEY = "h_alias";
    public static final String H_LEAGUE_KEY = "h_league";
    public static final String H_TEAM_FOULS_KEY = "h_team_fouls";
    public static final String REASON_KEY = "reason";
    public static final String ISDST_KEY = "isDST";
    public static final String H_LOSSES_KEY = "h_losses";
    public static final String H_LOGO_KEY = "h_logo";
    public static final String V_NICKNAME_KEY = "v_nickname";
    public static final String V_LOGO_KEY = "v_logo";
    public static final String V_WINS_KEY = "v_wins";
    public static final String V_LOSSES_KEY = "v_losses";
    public static final String V_HEADING_KEY = "v_heading";
    public static final String H_DIVISION_KEY = "h_division";
    public static final String GAMEDATE_KEY = "gamedate";
    public static final String V_LEAGUE_KEY = "v_league";
    public static final String H_NICKNAME_KEY = "h_nickname";
    public static final String V_ID_KEY = "v_id";
    public static final String H_WINS_KEY = "h_wins";
    public static final String H_ID_KEY = "h_id";
    public static final String DISPLAY_STATUS2_KEY = "display_status2";
    public static final String GAMETIME_KEY = "gametime";
    public static final String ISWORLDDST_KEY = "isWorldDST";
    public static final String H_HEADING_KEY = "h_heading";
    public static final String V_TEAM_FOULS_KEY = "v_team_fouls";
    public static final String H_DISPLAY_NAME_KEY = "h_display_name";
    public static final String V_DISPLAY_NAME_KEY = "v_display_name";
    public static final String DISPLAY_STATUS1_KEY = "display_status1";
    public static final String HREF_KEY = "href";
    public static final String V_DIVISION_KEY = "v_division";
    public static final String V_ALIAS_KEY = "v_alias";
    public static final String V_SCORE_KEY = "v_score";
    public static final String H_SCORE_KEY = "h_score";
    public static final String STATUS_KEY = "status";
    public static final String GAME_CODE_KEY = "game_code";
    public static final String LEAGUE_KEY = "league";
    public static final String TV_KEY = "tv";
    public static final String GAME_TYPE_KEY = "game_type";




    /**
     * Each public field has the same name as its JSON key, and within this class only
     * loadObjectFromJSON writes it. Counts such as h_wins or h_team_fouls are kept as strings, so
     * callers must parse them before doing arithmetic.
     */
    public String v_value;
    public String h_value;
    public String h_alias;
    public String h_league;
    public String h_team_fouls;
    public String reason;
    public String isDST;
    public String h_losses;
    public String h_logo;
    public String v_nickname;
    public String v_logo;
    public String v_wins;
    public String v_losses;
    public String v_heading;
    public String h_division;
    public String v_league;
    public String h_nickname;
    public String v_id;
    public String h_wins;
    public String h_id;
    public String display_status2;
    public String isWorldDST;
    public String h_heading;
    public String v_team_fouls;
    public String display_status1;
    public String href;
    public String v_division;
    public String v_alias;
    public String game_code;
    public String league;



    public String tv;

    /**
     * Every one of the 31 fields declared in this class gets a value: the key's text when it is
     * present, "" otherwise. A returned game therefore never has a null field of its own. For
     * example, an object holding only {"h_id":"12"} yields h_id "12" and "" for the other 30.
     */
    public static NBAGame loadObjectFromJSON(JSONObject game){
        try {
            NBAGame nbagame = new NBAGame();


            // Each assignment is independent of the others, so their order does not change the
            // result. A new key needs its constant, its field and one line here, inside the try.
            nbagame.h_league = game.has(H_LEAGUE_KEY) ? game.getString(H_LEAGUE_KEY): "";
            nbagame.reason = game.has(REASON_KEY) ? game.getString(REASON_KEY): "";
            nbagame.isDST = game.has(ISDST_KEY) ? game.getString(ISDST_KEY): "";
            nbagame.h_losses = game.has(H_LOSSES_KEY) ? game.getString(H_LOSSES_KEY): "";
            nbagame.h_alias = game.has(H_ALIAS_KEY) ? game.getString(H_ALIAS_KEY): "";
            nbagame.h_logo = game.has(H_LOGO_KEY) ? game.getString(H_LOGO_KEY): "";
            nbagame.v_nickname = game.has(V_NICKNAME_KEY) ? game.getString(V_NICKNAME_KEY): "";
            nbagame.h_id = game.has(H_ID_KEY) ? game.getString(H_ID_KEY): "";
            nbagame.h_wins = game.has(H_WINS_KEY) ? game.getString(H_WINS_KEY): "";
            nbagame.href = game.has(HREF_KEY) ? game.getString(HREF_KEY): "";
            nbagame.v_league = game.has(V_LEAGUE_KEY) ? game.getString(V_LEAGUE_KEY): "";
            nbagame.h_division = game.has(H_DIVISION_KEY) ? game.getString(H_DIVISION_KEY): "";
            nbagame.v_losses = game.has(V_LOSSES_KEY) ? game.getString(V_LOSSES_KEY): "";
            nbagame.h_nickname = game.has(H_NICKNAME_KEY) ? game.getString(H_NICKNAME_KEY): "";
            nbagame.game_code = game.has(GAME_CODE_KEY) ? game.getString(GAME_CODE_KEY): "";
            nbagame.v_wins = game.has(V_WINS_KEY) ? game.getString(V_WINS_KEY): "";
            nbagame.h_heading = game.has(H_HEADING_KEY) ? game.getString(H_HEADING_KEY): "";
            nbagame.v_heading = game.has(V_HEADING_KEY) ? game.getString(V_HEADING_KEY): "";
            nbagame.h_team_fouls = game.has(H_TEAM_FOULS_KEY) ? game.getString(H_TEAM_FOULS_KEY): "";
            nbagame.league = game.has(LEAGUE_KEY) ? game.getString(LEAGUE_KEY): "";
            nbagame.display_status2 = game.has(DISPLAY_STATUS2_KEY) ? game.getString(DISPLAY_STATUS2_KEY): "";
            nbagame.isWorldDST = game.has(ISWORLDDST_KEY) ? game.getString(ISWORLDDST_KEY): "";
            nbagame.display_status1 = game.has(DISPLAY_STATUS1_KEY) ? game.getString(DISPLAY_STATUS1_KEY): "";
            nbagame.v_team_fouls = game.has(V_TEAM_FOULS_KEY) ? game.getString(V_TEAM_FOULS_KEY): "";
            nbagame.v_value = game.has(V_VALUE_KEY) ? game.getString(V_VALUE_KEY): "";
            nbagame.v_id = game.has(V_ID_KEY) ? game.getString(V_ID_KEY): "";
            nbagame.h_value = game.has(H_VALUE_KEY) ? game.getString(H_VALUE_KEY): "";
            nbagame.tv = game.has(TV_KEY) ? game.getString(TV_KEY): "";
            nbagame.v_logo = game.has(V_LOGO_KEY) ? game.getString(V_LOGO_KEY): "";
            nbagame.v_division = game.has(V_DIVISION_KEY) ? game.getString(V_DIVISION_KEY): "";
            nbagame.v_alias = game.has(V_ALIAS_KEY) ? game.getString(V_ALIAS_KEY): "";
            return nbagame;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }




    }
}
