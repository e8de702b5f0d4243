/*
 * Represents one sport record with a row id and a name, and fetches the full list from a remote
 * API. Select sends a GET request to URL plus "sports/" through JSONParser. The JSON response is
 * passed back to a CompletionListener, which turns each element of its "records" array into a
 * Sport with loadObjectFromJSON. The result is handed to the caller's listener, and every failure
 * path in that callback delivers an empty list.
 */
package com.fenmevio.comunication;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sport {

	/**
	 * URL is static and not final, so changing it moves the base address for every later Select
	 * call.
	 */
	public static String URL = "http://sportsapp.example/apps/lagarata/api/";
	public static final String SUCCESS_KEY = "success";


	public Sport() {}
    public Sport(String sportname) {
        SPORTNAME = sportname;
    }

    public static final String SROWID_KEY = "SROWID";
    private String SROWID; 

    public static final String SPORTNAME_KEY = "SPORTNAME";
    private String SPORTNAME; 




	private static final String TAG = "Sport";




    public static Sport loadObjectFromJSON(JSONObject JSON) {

        try {
            Sport record = new Sport();
            // A missing key yields an empty string, not null, so a record built here never holds
            // null fields.
            record.SROWID = JSON.has(SROWID_KEY) ? JSON.getString(SROWID_KEY) : "";
            record.SPORTNAME = JSON.has(SPORTNAME_KEY) ? JSON.getString(SPORTNAME_KEY) : "";
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is reached only when parsing throws.
        return null;
    }
    public static void Select(final ArrayCompletionListener<Sport> listener) {

        Map<String, String> params = new HashMap<String, String>();

        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest(URL + "sports/", JSONParser.GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject json)  {
                try {

                    Log.d(TAG,""+json);
                    // A null response is treated the same as an empty result.
                    if (json==null) {
                        listener.onComplete(new ArrayList<Sport>());
                        return;
                    }

                    // Checking for SUCCESS TAG
                    int success = json.getInt(SUCCESS_KEY);


                    // Only a success value of exactly 1 is read as records; a missing or
                    // non-integer key throws and ends in the catch below.
                    if (success == 1) {

                        // Getting Array of Records
                        JSONArray json_records = json.getJSONArray("records");

                        ArrayList<Sport> records = new ArrayList<Sport>();

                        // looping through All Records
                        for (int i = 0; i < json_records.length(); i++) {
                            // Records keep the server's array order.
                            records.add(loadObjectFromJSON(json_records.getJSONObject(i)));
                        }

                        listener.onComplete(records);
                    } else {
                        listener.onComplete(new ArrayList<Sport>());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The caller still gets a list when parsing fails partway, and items parsed
                    // before the failure are dropped.
                    listener.onComplete(new ArrayList<Sport>());
                }

            }
        },false);
    }


	public String getSROWID() {
		return SROWID;
	}

	public void setSROWID(String SROWID) {
		this.SROWID = SROWID;
	}

	public String getSPORTNAME() {
		return SPORTNAME;
	}

	public void setSPORTNAME(String SPORTNAME) {
		this.SPORTNAME = SPORTNAME;
	}
}
