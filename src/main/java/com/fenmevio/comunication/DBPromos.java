/*
 * Holds one promotion record and fills it from a JSON object with seven string fields. Each field
 * is read only when its key is present and is otherwise set to an empty string.
 */
package com.fenmevio.comunication;

import org.json.JSONException;
import org.json.JSONObject;

public class DBPromos {

    //Tabla
    public static final String TABLENAME = "PROMOS";

    //Nombre de Campos
    public static final String IDENTITY_KEY = "identity";
    public static final String PROMOID_KEY = "PROMOID";
    public static final String PROMONAME_KEY = "PROMONAME";
    public static final String DATESTART_KEY = "DATESTART";
    public static final String DATEEND_KEY = "DATEEND";
    public static final String PROMOLINK_KEY = "PROMOLINK";
    public static final String PROMOCLIENT_KEY = "PROMOCLIENT";
    public static final String PROMOART_KEY = "PROMOART";

    //Resultado JSON
    public static final String SUCCESS_KEY = "success";
    public static final String RECORDS_KEY = "records";


    //URL para el Read
    public static String URL = DBGlobals.API_URL;

    //Atributos
    public String PROMOID;
    public String PROMONAME;
    public String DATESTART;
    public String DATEEND;
    public String PROMOLINK;
    public String PROMOCLIENT;
    public String PROMOART;



    /**
     * Returns a new object per call; for {"PROMOID":"7","PROMONAME":"Spring"} the result has
     * PROMOID "7", PROMONAME "Spring" and the five other fields "".
     */
    public static DBPromos loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            DBPromos object = new DBPromos();
            object.PROMOID = jSONObject.has(PROMOID_KEY) ? jSONObject.getString(PROMOID_KEY) : "";
            object.PROMONAME = jSONObject.has(PROMONAME_KEY) ? jSONObject.getString(PROMONAME_KEY) : "";
            // Dates and the link are kept as the raw strings from the JSON; nothing here parses or
            // checks them.
            object.DATESTART = jSONObject.has(DATESTART_KEY) ? jSONObject.getString(DATESTART_KEY) : "";
            object.DATEEND = jSONObject.has(DATEEND_KEY) ? jSONObject.getString(DATEEND_KEY) : "";
            object.PROMOLINK = jSONObject.has(PROMOLINK_KEY) ? jSONObject.getString(PROMOLINK_KEY) : "";
            object.PROMOCLIENT = jSONObject.has(PROMOCLIENT_KEY) ? jSONObject.getString(PROMOCLIENT_KEY) : "";
            object.PROMOART = jSONObject.has(PROMOART_KEY) ? jSONObject.getString(PROMOART_KEY) : "";
            return object;

        } catch (JSONException e) {
            // A JSONException ends the read early and the method returns null, so no partly filled
            // object reaches the caller.
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }

}
