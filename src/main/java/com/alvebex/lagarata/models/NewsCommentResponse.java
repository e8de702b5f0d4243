/*
 * Gson target for the comment list answer: the "records" array fills Comments, and Select checks
 * the inherited getSuccess before using them.
 */
package com.alvebex.lagarata.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsCommentResponse extends BaseResponse {

    @SerializedName("records")
    private ArrayList<NewsComment> Comments;

    public ArrayList<NewsComment> getComments() {
        return Comments;
    }

    public void setComments(ArrayList<NewsComment> comments) {
        Comments = comments;
    }
}
