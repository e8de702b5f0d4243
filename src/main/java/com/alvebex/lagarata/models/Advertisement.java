/*
 * Holds one promotion as returned by the promo feed and fetches lists of them. GetAdvertisement
 * sends a GET with the type, screen and count, and its callback turns the JSON answer into an
 * AdvertisementResponse with Gson. The listener receives either the promotions of a successful
 * answer or an empty list. AdLocation and AdType hold fixed strings naming screens and ad kinds.
 * Gson fills the private fields directly rather than through the setters.
 */
package com.alvebex.lagarata.models;

import com.google.gson.Gson;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Advertisement {
    private String Id;
    private String Name;
    private String Company;
    private String Type;
    private String AppearsIn_CSV;
    private String ImageLink;
    private String DetailLink;
    private String StartDate;
    private String EndDate;
    private String EnteredDate;
    private String type;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAppearsIn_CSV() {
        return AppearsIn_CSV;
    }

    public void setAppearsIn_CSV(String appearsIn_CSV) {
        AppearsIn_CSV = appearsIn_CSV;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String imageLink) {
        ImageLink = imageLink;
    }

    public String getDetailLink() {
        return DetailLink;
    }

    public void setDetailLink(String detailLink) {
        DetailLink = detailLink;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEnteredDate() {
        return EnteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        EnteredDate = enteredDate;
    }

    /**
     * The screen argument is sent under the key "for". Count stays a String and is passed through
     * unchanged, e.g. "3". On each failure path handled below, the listener gets a new empty list
     * rather than null.
     */
    public static void GetAdvertisement(String type, String screen, String count, final ArrayCompletionListener<Advertisement> listener){
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("for", screen);
        params.put("count", count);
        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest("http://api.sportsfeed.example/apps/lagarata/api/promo/promos.php", JSONParser.GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                // A null JSON object means no usable answer arrived; handing back an empty list
                // spares callers a null check.
                if(jsonObject == null){
                    listener.onComplete(new ArrayList<Advertisement>());
                }else {
                    // Gson parses the JSON re-serialized as text, and which keys it reads depends
                    // on the fields of AdvertisementResponse.
                    AdvertisementResponse adresponse = new Gson().fromJson(jsonObject.toString(), AdvertisementResponse.class);
                    if (adresponse.isSuccess())
                        listener.onComplete(adresponse.getPromotions());
                    else
                        listener.onComplete(new ArrayList<Advertisement>());
                }
            }
        }, false);
    }

    /**
     * The values are used as literal strings, so their exact text matters, spaces and case
     * included (e.g. "Menu Izq").
     */
    public static class AdLocation{
        public static final String News = "Noticias";
        public static final String Results = "Resultados";
        public static final String Positions = "Posiciones";
        public static final String MenuIzq = "Menu Izq";
        public static final String MenuDer = "Menu Derecho";
        public static final String OneOnOne = "One on One";
        public static final String TodayInHistory = "Today on History";
        public static final String NewsDetails = "Detalle Noticia";
        public static final String NewsComments = "Comments Noticia";
        public static final String ResultsDetails = "Detalle Resultado";
    }

    public static class AdType{
        public static final String Banner = "Android Banner";
        public static final String Popup = "Android PopUp";
        public static final String Sponsor = "Sponsor";
    }
}
