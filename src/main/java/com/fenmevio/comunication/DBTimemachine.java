/*
 * Holds one record of nine string fields and exchanges it with the server. Select fetches the
 * record list through JSONParser with cache checking on, converts each entry with
 * loadObjectFromJSON, and answers with a list that is empty on any failure. VoteFor sends the
 * current object's fields, taken from getObjectAsParams, as a form POST together with the chosen
 * side, and reports success as a Boolean. Both calls return at once; their listeners run later on
 * OkHttp's callback thread.
 */
package com.fenmevio.comunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTimemachine {

    //URL base para el Read y el Update
    public static String URL = DBGlobals.BASE_URL;

    //Nombre de Campos
    public static final String TMROWID_KEY = "TMROWID";
    public static final String NOMBREDE_KEY = "NOMBREDE";
    public static final String FOTODE_KEY = "FOTODE";
    public static final String LIKEDE_KEY = "LIKEDE";
    public static final String NOMBRECONTRA_KEY = "NOMBRECONTRA";
    public static final String FOTOCONTRA_KEY = "FOTOCONTRA";
    public static final String LIKECONTRA_KEY = "LIKECONTRA";
    public static final String FECHAACTIVO_KEY = "FECHAACTIVO";
    public static final String PREGUNTA_KEY = "PREGUNTA";


    //Resultado JSON
    public static final String SUCCESS_KEY = "success";


    //Atributos
    public String TMROWID;
    public String NOMBREDE;
    public String FOTODE;
    public String LIKEDE;
    public String NOMBRECONTRA;
    public String FOTOCONTRA;
    public String LIKECONTRA;
    public String FECHAACTIVO;
    public String PREGUNTA;


    /**
     * Copies every field into a new map under its JSON key name, so the POST body uses the same
     * keys that loadObjectFromJSON reads. Fields that were never set go in as null values.
     */
    public Map<String, String> getObjectAsParams(){

        Map<String, String> params = new HashMap<>();
        params.put(TMROWID_KEY, TMROWID);
        params.put(NOMBREDE_KEY, NOMBREDE);
        params.put(FOTODE_KEY, FOTODE);
        params.put(LIKEDE_KEY, LIKEDE);
        params.put(NOMBRECONTRA_KEY, NOMBRECONTRA);
        params.put(FOTOCONTRA_KEY, FOTOCONTRA);
        params.put(LIKECONTRA_KEY, LIKECONTRA);
        params.put(FECHAACTIVO_KEY, FECHAACTIVO);
        params.put(PREGUNTA_KEY, PREGUNTA);

        return params;
    }

    /**
     * Builds a fresh object per call; for {"TMROWID":"5","LIKEDE":"10"} it gives TMROWID "5",
     * LIKEDE "10" and seven empty strings, or null on a JSONException.
     */
    public static DBTimemachine loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            DBTimemachine object = new DBTimemachine();
            object.TMROWID = jSONObject.has(TMROWID_KEY) ? jSONObject.getString(TMROWID_KEY) : "";
            object.NOMBREDE = jSONObject.has(NOMBREDE_KEY) ? jSONObject.getString(NOMBREDE_KEY) : "";
            object.FOTODE = jSONObject.has(FOTODE_KEY) ? jSONObject.getString(FOTODE_KEY) : "";
            object.LIKEDE = jSONObject.has(LIKEDE_KEY) ? jSONObject.getString(LIKEDE_KEY) : "";
            object.NOMBRECONTRA = jSONObject.has(NOMBRECONTRA_KEY) ? jSONObject.getString(NOMBRECONTRA_KEY) : "";
            object.FOTOCONTRA = jSONObject.has(FOTOCONTRA_KEY) ? jSONObject.getString(FOTOCONTRA_KEY) : "";
            object.LIKECONTRA = jSONObject.has(LIKECONTRA_KEY) ? jSONObject.getString(LIKECONTRA_KEY) : "";
            object.FECHAACTIVO = jSONObject.has(FECHAACTIVO_KEY) ? jSONObject.getString(FECHAACTIVO_KEY) : "";
            object.PREGUNTA = jSONObject.has(PREGUNTA_KEY) ? jSONObject.getString(PREGUNTA_KEY) : "";

        return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }

    public static void Select(final ArrayCompletionListener<DBTimemachine> listener){

        // No parameters are sent, so the query string is just "?" after the script name (see
        // getUrlWithQueryParamsFromMap).
        Map<String, String> params = new HashMap<>();

        JSONParser jParser = new JSONParser();

        // checkcache is true, so JSONParser may run this callback twice, once with a cached
        // response and once with the network one. Listeners must cope with a second list.
        jParser.makeHttpRequest(URL + "TIMEMACHINE_READ_WHERE.php", JSONParser.GET, params, new CompletionListener() {

            @Override
            public void onComplete(JSONObject jsonObject) {

                // The whole body sits in one try, so a missing success key, a missing records
                // array or a bad entry all fall through to the empty-list answer. Any list partly
                // built before the error is dropped.
                try {
                    //Verifico el JSON
                    if (jsonObject == null) {

                        //Si el Resultado es nulo cancelo la operacion
                        listener.onComplete(new ArrayList<DBTimemachine>());

                    }
                    else if(jsonObject.getInt(SUCCESS_KEY) == 1) {

                            //Verifico si se obtuvieron recursos si es que hay
                            JSONArray json_records = jsonObject.getJSONArray("records");

                            //Declaro el array de records
                            ArrayList<DBTimemachine> records = new ArrayList<DBTimemachine>();

                            //Convierto todos los objetos! JSON
                            for (int i = 0; i < json_records.length(); i++) {

                                //Y lo meto al contenedor
                                records.add(loadObjectFromJSON(json_records.getJSONObject(i)));
                            }

                            //Regreso el listener
                            listener.onComplete(records);

                        } else {

                            //Si el resultado del Servicio fue 0
                            listener.onComplete(new ArrayList<DBTimemachine>());
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Failure still calls the listener, so a caller waiting on it gets an answer.
                    listener.onComplete(new ArrayList<DBTimemachine>());
                }

            }

        }, true);

    }

    /**
     * side is sent unchanged as WHOTOLIKE; nothing here checks that it is one of the two expected
     * values.
     */
    public void VoteFor(String side, final GenericCompletionListener<Boolean> listener){


        // Starts from the nine field parameters; the two puts below add two more keys, so eleven
        // parameters go out.
        Map<String, String> params = getObjectAsParams();
        params.put("TID", this.TMROWID); //Id para el update
        params.put("WHOTOLIKE",side); //Anexo el lado votado, "DE" o "CONTRA"

        //Y ejecuto el query
        JSONParser jsonParser = new JSONParser();

        // checkcache is false here, so one request goes out and the listener is called once, from
        // either onResponse or onFailure.
        jsonParser.makeHttpRequest(URL + "TIMEMACHINE_UPDATE.php", JSONParser.POST, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {

                //Si no hubo respuesta valida devuelvo false
                if (jsonObject == null) {
                    // A null object covers both a network failure and a body that is not valid
                    // JSON.
                    listener.onComplete(false);
                    return;
                }

                // A missing success key throws and is reported as false below; any success value
                // other than 1, such as 0, also gives false.
                try {
                    //Solo devuelvo true, o false... dependiendo del result del JSON si fue correcto el update
                    listener.onComplete(jsonObject.getInt(SUCCESS_KEY) == 1);
                }catch (JSONException e){
                    e.printStackTrace();

                    //Y si ocurre un error devuelvo false
                    listener.onComplete(false);
                }

            }
        },false);
    }
}
