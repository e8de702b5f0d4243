/*
 * Serves both as the user record and as the Gson target for login and sign-up answers; it extends
 * BaseResponse, so it carries the success value too. Authenticate and RegisterNewUser each send a
 * POST and parse the JSON answer into a RegisterUser with Gson. The two differ in what reaches the
 * listener when an answer reports failure.
 */
package com.alvebex.lagarata.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.GenericCompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterUser extends BaseResponse {

    /**
     * The annotated keys are upper case except "identity". Gson matches them exactly, so a change
     * on either side leaves the field null.
     */
    @SerializedName("ID")
    private String Id;
    @SerializedName("DISPLAYNAME")
    private String DisplayName;
    @SerializedName("AVATAR")
    private String Avatar;
    @SerializedName("EMAIL")
    private String Email;
    @SerializedName("identity")
    private String Identity;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    /**
     * The username is sent under the "EMAIL" key. The listener gets the parsed user only when
     * success equals "1". It gets null when no answer arrived or success has any other value.
     */
    public static void Authenticate(String username, String password, final GenericCompletionListener<RegisterUser> listener){
        Map<String, String> params = new HashMap<>();
        params.put("EMAIL", username);
        params.put("PASSWORD", password);
        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest("https://api.sportsfeed.example/BSN/LOGIN_READ_WHERE.php", JSONParser.POST, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                RegisterUser response = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), RegisterUser.class);
                if (response != null && response.getSuccess().equals("1"))
                    listener.onComplete(response);
                else
                    listener.onComplete(null);
            }
        }, false);
    }

    /**
     * Unlike Authenticate, this passes on the parsed answer whatever its success value, and null
     * only when no JSON arrived, so callers must check getSuccess themselves. promos is sent as
     * given.
     */
    public static void RegisterNewUser(String displayName, String email, String password, String promos, final GenericCompletionListener<RegisterUser> listener){
        Map<String, String> params = new HashMap<>();
        params.put("DISPLAYNAME", displayName);
        params.put("EMAIL", email);
        params.put("PASSWORD", password);
        params.put("PROMOS", promos);
        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest("https://api.sportsfeed.example/BSN/REGISTERUSER_CREATE.php", JSONParser.POST, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                RegisterUser response = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), RegisterUser.class);
                listener.onComplete(response);
            }
        }, false);
    }
}
