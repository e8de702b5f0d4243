package com.fenmevio.comunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTeampositions {
    //URL para el Read
    public static String URL = DBGlobals.BASE_URL + "TEAMPOSITIONS_READ.php";

    //Nombre de Campos
    public static final String TPID_KEY = "TPID";
    public static final String EQUIPO_KEY = "EQUIPO";
    public static final String GANADOS_KEY = "GANADOS";
    public static final String PERDIDOS_KEY = "PERDIDOS";
    public static final String LOGO_KEY = "LOGO";
    public static final String SECCION_KEY = "SECCION";


    //Resultado JSON
    public static final String SUCCESS_KEY = "success";


    //Atributos
    public String TPID;
    public String EQUIPO;
    public String GANADOS;
    public String PERDIDOS;
    public String LOGO;
    public String SECCION;

    /**
     * A missing key becomes an empty string, and any JSONException returns null for the whole
     * object.
     */
    public static DBTeampositions loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            DBTeampositions object = new DBTeampositions();
            object.TPID = jSONObject.has(TPID_KEY) ? jSONObject.getString(TPID_KEY) : "";
            object.EQUIPO = jSONObject.has(EQUIPO_KEY) ? jSONObject.getString(EQUIPO_KEY) : "";
            object.GANADOS = jSONObject.has(GANADOS_KEY) ? jSONObject.getString(GANADOS_KEY) : "";
            object.PERDIDOS = jSONObject.has(PERDIDOS_KEY) ? jSONObject.getString(PERDIDOS_KEY) : "";
            object.LOGO = jSONObject.has(LOGO_KEY) ? jSONObject.getString(LOGO_KEY) : "";
            object.SECCION = jSONObject.has(SECCION_KEY) ? jSONObject.getString(SECCION_KEY) : "";

            return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }

    /**
     * Reads every row with no filter. A record that fails to parse is added as null, so the list
     * can hold null entries. Because of the true flag below, the listener can be called twice.
     */
    public static void Select(final ArrayCompletionListener<DBTeampositions> listener){

        Map<String, String> params = new HashMap<>();

        JSONParser jParser = new JSONParser();

        // true makes JSONParser queue a cache-only call and then a network call, both reporting to
        // this callback.
        jParser.makeHttpRequest(URL, JSONParser.GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {

                //Verifico el JSON
                if(jsonObject == null){

                    //Si el Resultado es nulo cancelo la operacion
                    listener.onComplete(new ArrayList<DBTeampositions>());

                }else{

                    //De lo contrario empeiezo a leer el JSON
                    try {
                        //Verificar el Resultado
                        if(jsonObject.getInt(SUCCESS_KEY) == 1){

                            //Verifico si se obtuvieron recursos si es que hay
                            JSONArray json_records = jsonObject.getJSONArray("records");

                            //Declaro el array de records
                            ArrayList<DBTeampositions> records = new ArrayList<DBTeampositions>();

                            //Convierto todos los objetos! JSON
                            for(int i=0; i<json_records.length(); i++){

                                //Y lo meto al contenedor
                                records.add(loadObjectFromJSON(json_records.getJSONObject(i)));
                            }

                            //Regreso el listener
                            listener.onComplete(records);

                        }else{

                            //Si el resultado del Servicio fue 0
                            listener.onComplete(new ArrayList<DBTeampositions>());
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        // A missing success or records key also lands here, so a malformed reply
                        // looks exactly like an empty one.
                        listener.onComplete(new ArrayList<DBTeampositions>());
                    }

                }

            }
        }, true);

    }

}
