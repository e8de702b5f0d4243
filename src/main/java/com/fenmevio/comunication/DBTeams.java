/*
 * Holds one team record built from a JSON object. Unlike the other record builders shown, it reads
 * every key with getString without a has() check, so any missing key throws and the method returns
 * null.
 */
package com.fenmevio.comunication;

import org.json.JSONException;
import org.json.JSONObject;

public class DBTeams {

    //Tabla
    public static final String TABLENAME = "TEAMS";

    //Nombre de Campos
    public static final String IDENTITY_KEY = "identity";
    public static final String TEAMROWID_KEY = "TEAMROWID";
    public static final String TEAMNAME_KEY = "TEAMNAME";
    public static final String TEAMLOGO_KEY = "TEAMLOGO";

    //Resultado JSON
    public static final String SUCCESS_KEY = "success";
    public static final String RECORDS_KEY = "records";

    //URL para el Read
    public static String URL = DBGlobals.API_URL;

    //Atributos
    public String TEAMROWID;
    public String TEAMNAME;
    public String TEAMLOGO;

    public static DBTeams loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            DBTeams object = new DBTeams();
            // All three keys are required; for {"TEAMROWID":"1","TEAMNAME":"A"} the missing
            // TEAMLOGO makes the whole result null.
            object.TEAMROWID = jSONObject.getString(TEAMROWID_KEY);
            object.TEAMNAME = jSONObject.getString(TEAMNAME_KEY);
            object.TEAMLOGO = jSONObject.getString(TEAMLOGO_KEY);

            return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }

}
