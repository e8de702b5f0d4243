/*
 * Fetches the inning HTML for one MLB game and parses per-inning score rows. getMLBInningHTML
 * sends a GET with sport fixed to "MLB", the period and the game code. It then fills a fresh
 * MLBInning from the answer: success, and either html or the error code and message.
 * loadFromJSONArray walks a JSON array and calls loadObjectFromJSON for each element, which fills
 * only score and inning. The same class therefore serves both as the request result and as a
 * per-inning record.
 */
package com.alvebex.lagarata.models;

import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.GenericCompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLBInning {
    public static final String URL = "http://api.sportsfeed.example/BSN/scores/mlb_innings.php";
    // JSON Node names
    public static final String SCORE_KEY = "score";
    public static final String INNING_KEY = "inning";

    // PARAMS KEYS
    public static final String PARAM_SPORT_KEY = "sport";
    public static final String PARAM_PERIOD_KEY = "period";
    public static final String PARAM_GAMECODE_KEY = "gamecode";

    // JSON Node names
    public static final String SUCCESS_KEY = "success";
    public static final String HTML_KEY = "html";
    /**
     * success holds the raw text of the success key, or "" when the key is absent. html is set
     * only when that value reads as 1, and the error fields only otherwise.
     */
    public String success;
    public String html;

    // JSON Node names
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MESG_KEY = "error_msg";
    public String error_mesg;
    public String error_code;

    public String score;
    public String inning;

    /**
     * Missing keys become "", so a returned instance never has a null score or inning. A
     * JSONException yields null instead of an instance.
     */
    public static MLBInning loadObjectFromJSON(JSONObject object){
        try {
            MLBInning inning = new MLBInning();
            inning.score = object.has(SCORE_KEY) ? object.getString(SCORE_KEY): "";
            inning.inning = object.has(INNING_KEY) ? object.getString(INNING_KEY): "";
            return inning;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<MLBInning> loadFromJSONArray(JSONArray json_records){
        ArrayList<MLBInning> innings = new ArrayList<MLBInning>();
        try {
            // A JSONException stops the loop, and the list keeps the elements read so far. A null
            // from loadObjectFromJSON is added as it is.
            for(int x = 0; x < json_records.length(); x++){
                JSONObject object = json_records.getJSONObject(x);
                MLBInning inning = loadObjectFromJSON(object);
                innings.add(inning);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return innings;
    }

    public static void getMLBInningHTML(String period, String gamecode, final GenericCompletionListener<MLBInning> listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_SPORT_KEY, "MLB");
        params.put(PARAM_PERIOD_KEY, period);
        params.put(PARAM_GAMECODE_KEY, gamecode);
        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest(URL, JSONParser.GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject json) {
                MLBInning object = new MLBInning();
                // Without a JSON answer the listener gets the instance with every field null
                if (json == null) {
                    listener.onComplete(object);
                    return;
                }
                try {
                    object.success = json.has(MLBInning.SUCCESS_KEY)? json.getString(MLBInning.SUCCESS_KEY): "";
                    // getInt also accepts numeric text, so both "success":1 and "success":"1"
                    // count. A missing key leaves success false and the error branch runs:
                    // {"error_code":"7"} gives error_code "7" and error_mesg "".
                    boolean success = false;
                    if(json.has(MLBInning.SUCCESS_KEY)){
                        success = json.getInt(MLBInning.SUCCESS_KEY) == 1;
                    }
                    if(success){
                        object.html = json.has(MLBInning.HTML_KEY)? json.getString(MLBInning.HTML_KEY): "";
                    }else{
                        object.error_code = json.has(MLBInning.ERROR_CODE_KEY)? json.getString(MLBInning.ERROR_CODE_KEY): "";
                        object.error_mesg = json.has(MLBInning.ERROR_MESG_KEY)? json.getString(MLBInning.ERROR_MESG_KEY): "";
                    }

                    listener.onComplete(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onComplete(object);
                }

            }

        }, true);
    }

}
