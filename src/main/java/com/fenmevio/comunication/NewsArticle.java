/*
 * Holds one feed entry: either an item whose string fields are read from JSON, or a promo entry
 * carrying an Advertisement that Gson parses into ad. Select queues a GET to the news2/ path under
 * API_URL, with an optional sport parameter. Its callback turns the records array into a list,
 * choosing how to build each entry from its type value. Every failure path hands the listener an
 * empty list, and because cache checking is on, the listener may be handed a list twice.
 */
package com.fenmevio.comunication;

import com.alvebex.lagarata.models.Advertisement;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsArticle implements Serializable {


    private static final long serialVersionUID = 1L;

    public static final String TYPE_KEY      = "type";

    //Nombre de Campos
    public static final String NID_KEY      = "NID";
    public static final String TITULO_KEY   = "TITULO";
    public static final String FECHA_KEY    = "FECHA";
    public static final String CONTENIDO_KEY     = "CONTENIDO";
    public static final String FOTOPATH_KEY     = "FOTOPATH";
    public static final String PUBLICADO_POR_KEY  = "PUBLICADO_POR";
    /**
     * The FK_SPORT field is filled from the SPORTNAME key, not from a key named FK_SPORT.
     */
    public static final String FK_SPORT_KEY     = "SPORTNAME";
    /**
     * Key case matters: "Comments" and "timeStr" differ in case from the upper-case keys above.
     */
    public static final String COMMENTS_KEY     = "Comments";
    public static final String YOUTUBECODE_KEY   = "YOUTUBECODE";
    public static final String TIMESTR_KEY = "timeStr";

    //Resultado JSON
    public static final String SUCCESS_KEY = "success";

    //URL para el Read
    public static String URL = DBGlobals.API_URL;

    //Atributos
    public String NID;
    public String TITULO;
    public String FECHA;
    public String CONTENIDO;
    public String FOTOPATH;
    public String PUBLICADO_POR;
    public String FK_SPORT;
    public String YOUTUBECODE;
    public String TYPE;
    public String Comments;
    public String TimeStr;

    /**
     * Set only for promo entries built in Select; loadObjectFromJSON leaves it null.
     */
    public Advertisement ad;


    /**
     * Every absent key becomes "". TYPE is read here too, so {"type":"news","NID":"4"} gives TYPE
     * "news", NID "4" and ad null.
     */
    public static NewsArticle loadObjectFromJSON(JSONObject jSONObject) {
        try {

            //Crear el Objeto
            NewsArticle object = new NewsArticle();
            object.NID = jSONObject.has(NID_KEY) ?
                    jSONObject.getString(NID_KEY) : "";

            object.TITULO = jSONObject.has(TITULO_KEY) ?
                    jSONObject.getString(TITULO_KEY) : "";

            object.FECHA = jSONObject.has(FECHA_KEY) ?
                    jSONObject.getString(FECHA_KEY) : "";

            object.CONTENIDO = jSONObject.has(CONTENIDO_KEY) ?
                    jSONObject.getString(CONTENIDO_KEY) : "";

            object.FOTOPATH = jSONObject.has(FOTOPATH_KEY) ?
                    jSONObject.getString(FOTOPATH_KEY) : "";

            object.PUBLICADO_POR = jSONObject.has(PUBLICADO_POR_KEY) ?
                    jSONObject.getString(PUBLICADO_POR_KEY) : "";

            object.FK_SPORT = jSONObject.has(FK_SPORT_KEY) ?
                    jSONObject.getString(FK_SPORT_KEY) : "";

            object.YOUTUBECODE = jSONObject.has(YOUTUBECODE_KEY) ?
                    jSONObject.getString(YOUTUBECODE_KEY) : "";

            object.TYPE = jSONObject.has(TYPE_KEY) ?
                    jSONObject.getString(TYPE_KEY) : "";

            object.Comments = jSONObject.has(COMMENTS_KEY) ?
                    jSONObject.getString(COMMENTS_KEY) : "";

            object.TimeStr = jSONObject.has(TIMESTR_KEY) ?
                    jSONObject.getString(TIMESTR_KEY) : "";

            return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Si hay un error también retorno null
        return null;
    }

    public static void Select(final ArrayCompletionListener<NewsArticle> listener){

        // A null sport id means the request carries no sport filter.
        Select(null, listener);
    }

    public static void Select(String sportid, final ArrayCompletionListener<NewsArticle> listener){

        Map<String, String> params = new HashMap<>();

        JSONParser jParser = new JSONParser();

        String url = URL + "news2/";

        // An empty id is treated like null, so "" also fetches the unfiltered feed.
        if(sportid != null && !sportid.isEmpty()) {
            params.put("sport", sportid);
        }

        // With no sport the URL ends in "news2/?"; with sportid "2" it ends in "news2/?sport=2".
        jParser.makeHttpRequest(url, JSONParser.GET, params, new CompletionListener() {



            @Override
            public void onComplete(JSONObject json) {

                //Verifico el JSON
                if(json == null){

                    //Si el Resultado es nulo cancelo la operacion
                    listener.onComplete(new ArrayList<NewsArticle>());

                }else{

                    //De lo contrario empeiezo a leer el JSON
                    try {
                        //Verificar el Resultado
                        if(json.getInt(SUCCESS_KEY) == 1){

                            //Verifico si se obtuvieron recursos si es que hay
                            JSONArray json_records = json.getJSONArray("records");

                            //Declaro el array de records
                            ArrayList<NewsArticle> records = new ArrayList<>();

                            //Convierto todos los objetos! JSON
                            for(int i=0; i<json_records.length(); i++){

                                // type is required on every entry. One entry without it throws,
                                // and the catch below replaces the whole list with an empty one.
                                String type = json_records.getJSONObject(i).getString(TYPE_KEY);

                                if(type.equals("promo")){

                                    // A promo item gets only TYPE and ad; its string fields stay
                                    // null rather than "", so code reading them must check for
                                    // null.
                                    NewsArticle n = new NewsArticle();
                                    n.TYPE = type;
                                    // The entry is turned back into text and mapped onto an
                                    // Advertisement by Gson.
                                    n.ad = new Gson().fromJson(json_records.getJSONObject(i).toString(), Advertisement.class);
                                    records.add(n);

                                }else{
                                    //Y lo meto al contenedor
                                    records.add(loadObjectFromJSON(json_records.getJSONObject(i)));
                                }
                            }

                            //Regreso el listener
                            listener.onComplete(records);

                        }else{

                            //Si el resultado del Servicio fue 0
                            listener.onComplete(new ArrayList<NewsArticle>());
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        // Records built before the error are dropped.
                        listener.onComplete(new ArrayList<NewsArticle>());
                    }

                }

            }
        }, true);

    }

}
