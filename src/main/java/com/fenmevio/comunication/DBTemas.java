package com.fenmevio.comunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTemas {

    //URL para el Read
    public static String URL = DBGlobals.BASE_URL + "TEMASDIARIOS_READ_WHERE.php";

    //Nombre de Campos
    public static final String TEMASID_KEY = "TEMASID";
    public static final String TEMA_KEY = "TEMA";
    public static final String FECHA_KEY = "FECHA";


    //Resultado JSON
    public static final String SUCCESS_KEY = "success";

    //Atributos
    public String TEMASID;
    public String TEMA;
    public String FECHA;


    /**
     * A missing key becomes an empty string, and any JSONException returns null for the whole
     * object.
     */
    public static DBTemas loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            DBTemas object = new DBTemas();
            object.TEMASID = jSONObject.has(TEMASID_KEY) ? jSONObject.getString(TEMASID_KEY) : "";
            object.TEMA = jSONObject.has(TEMA_KEY) ? jSONObject.getString(TEMA_KEY) : "";
            object.FECHA = jSONObject.has(FECHA_KEY) ? jSONObject.getString(FECHA_KEY) : "";
            return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }

    /**
     * Gives an empty list on no reply, on a non-1 success, or on a missing key. Records that fail
     * to parse go in as null. The listener can fire twice, once per cache and network pass.
     */
    public static void Select(final ArrayCompletionListener<DBTemas> listener){

        Map<String, String> params = new HashMap<>();
        // This becomes the query string, e.g. BASE_URL +
        // "TEMASDIARIOS_READ_WHERE.php?WHERE=today".
        params.put("WHERE", "today");

        JSONParser jParser = new JSONParser();

        jParser.makeHttpRequest(URL, JSONParser.GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jSONObject) {

                //Verifico el JSON
                if(jSONObject == null){

                    //Si el Resultado es nulo cancelo la operacion
                    listener.onComplete(new ArrayList<DBTemas>());

                }else{

                    //De lo contrario empeiezo a leer el JSON
                    try {
                        //Verificar el Resultado
                        if(jSONObject.getInt(SUCCESS_KEY) == 1){

                            //Verifico si se obtuvieron recursos si es que hay
                            JSONArray json_records = jSONObject.getJSONArray("records");

                            //Declaro el array de records
                            ArrayList<DBTemas> records = new ArrayList<DBTemas>();

                            //Convierto todos los objetos! JSON
                            for(int i=0; i<json_records.length(); i++){

                                //Y lo meto al contenedor
                                records.add(loadObjectFromJSON(json_records.getJSONObject(i)));
                            }

                            //Regreso el listener
                            listener.onComplete(records);

                        }else{

                            //Si el resultado del Servicio fue 0
                            listener.onComplete(new ArrayList<DBTemas>());
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        // A missing success or records key also ends here, so a malformed reply is
                        // indistinguishable from an empty result.
                        listener.onComplete(new ArrayList<DBTemas>());
                    }

                }

            }
        }, true);

    }
}
