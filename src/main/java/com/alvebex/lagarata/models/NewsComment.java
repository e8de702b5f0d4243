/*
 * Holds one comment on a news item and talks to the comment endpoints. Select fetches the comments
 * for a news id with a GET and passes the parsed records to the listener. postComment sends a new
 * comment with a POST and reports whether the server accepted it. Gson fills the private fields
 * from the upper-case JSON keys named in the annotations. NewsCommentResponse and the inner
 * NewsCommentPostResponse carry the wrapping answers.
 */
package com.alvebex.lagarata.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.GenericCompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsComment {

    /**
     * The annotations fix the JSON key for each field. The fields can be renamed freely, but the
     * annotation strings must match the server's keys, e.g. "NCID" for Id.
     */
    @SerializedName("NCID")
    private String Id;
    @SerializedName("Comment")
    private String Comment;
    @SerializedName("DISPLAYNAME")
    private String UserDisplayName;
    @SerializedName("POSTEDDATE")
    private String PostedDate;
    @SerializedName("AVATAR")
    private String Avatar;
    @SerializedName("timeStr")
    private String timeString;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public void setUserDisplayName(String UserDisplayName) {
        this.UserDisplayName = UserDisplayName;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String PostedDate) {
        this.PostedDate = PostedDate;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    /**
     * The listener gets the records only when success reads exactly "1". A missing answer or any
     * other success value gives an empty list.
     */
    public static void Select(String NID, final ArrayCompletionListener<NewsComment> listener){
        Map<String, String> params = new HashMap<>();
        params.put("NID", NID);
        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest("http://api.sportsfeed.example/apps/lagarata/api/news2/comments/", JSONParser.GET, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                if(jsonObject == null) {
                    listener.onComplete(new ArrayList<NewsComment>());
                }else {
                    NewsCommentResponse response = new Gson().fromJson(jsonObject.toString(), NewsCommentResponse.class);
                    if (response.getSuccess().equals("1"))
                        listener.onComplete(response.getComments());
                    else
                        listener.onComplete(new ArrayList<NewsComment>());
                }
            }
        }, false);
    }

    /**
     * All three values go as POST parameters under upper-case keys. The listener receives true
     * only for a parsed answer whose success equals "1", and false when no JSON came back.
     */
    public static void postComment(String comment, String userId, String newsId, final GenericCompletionListener<Boolean> listener){

        Map<String, String> params = new HashMap<>();
        params.put("COMMENT", comment);
        params.put("USERID", userId);
        params.put("NID", newsId);

        JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest("http://api.sportsfeed.example/BSN/NEWSCOMMENT_CREATE.php", JSONParser.POST, params, new CompletionListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                if (jsonObject == null) {
                    listener.onComplete(false);
                    return;
                }
                NewsCommentPostResponse response = new Gson().fromJson(jsonObject.toString(), NewsCommentPostResponse.class);
                listener.onComplete(response.getSuccess().equals("1"));
            }
        }, false);
    }

    /**
     * Gson target for the answer to a post. success is inherited from BaseResponse, and identity
     * has no annotation, so Gson matches it by its field name.
     */
    private class NewsCommentPostResponse extends BaseResponse {
        private String identity;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }
    }
}
