/*
 * Holds one league record and builds it from a JSON object. Each absent key leaves its field as an
 * empty string, and a JSONException makes the builder return null instead.
 */
package com.fenmevio.comunication;

import org.json.JSONException;
import org.json.JSONObject;

public class DBLeague {

    //Tabla
    public static final String TABLENAME = "LEAGUE";

    //Nombre de Campos
    public static final String IDENTITY_KEY = "identity";
    public static final String LROWID_KEY = "LROWID";
    public static final String LEAGUENAME_KEY = "LEAGUENAME";
    public static final String FK_SPORT_KEY = "FK_SPORT";

    //Resultado JSON
    public static final String SUCCESS_KEY = "success";
    public static final String RECORDS_KEY = "records";

    //URL para el Read
    public static String URL = DBGlobals.API_URL;

    //Atributos
    public String LROWID;
    public String LEAGUENAME;
    public String FK_SPORT;

    /**
     * Reads LROWID, LEAGUENAME and FK_SPORT in turn; for {"LROWID":"3"} the result has LROWID "3"
     * and the other two fields "".
     */
    public static DBLeague loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            DBLeague object = new DBLeague();

            object.LROWID = jSONObject.has(LROWID_KEY) ?
                    jSONObject.getString(LROWID_KEY) : "";

            object.LEAGUENAME = jSONObject.has(LEAGUENAME_KEY) ?
                    jSONObject.getString(LEAGUENAME_KEY) : "";

            object.FK_SPORT = jSONObject.has(FK_SPORT_KEY) ?
                    jSONObject.getString(FK_SPORT_KEY) : "";

            return object;

        } catch (JSONException e) {
            // The error is only printed, so callers must check for a null result.
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }
}
