/*
 * Plain holder for one score feed answer: the games list, period and sport, plus an error code and
 * message. It has no methods, so whatever reads the feed must fill these public fields itself
 * using the key constants.
 */
package com.alvebex.lagarata.models;

import java.util.ArrayList;

public class NBAGameScore {
    public static final String URL = "http://api.sportsfeed.example/BSN/scores/score.php";
    // JSON Node names
    public static final String GAMES_KEY = "games";
    public static final String PERIOD_KEY = "period";
    public static final String SPORT_KEY = "sport";

    // PARAMS KEYS
    public static final String PARAM_SPORT_KEY = "sport";
    public static final String PARAM_PERIOD_KEY = "period";

    // JSON Node names
    public static final String SUCCESS_KEY = "success";

    // JSON Node names
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MESG_KEY = "error_msg";
    public String error_mesg;
    public String error_code;
    public ArrayList<NBAGame> games;
    public String period;
    public String sport;
}
