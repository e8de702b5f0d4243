/*
 * Callback that receives a response's parsed JSON, or null when there is none.
 */
package com.fenmevio.comunication;

import org.json.JSONObject;

public interface CompletionListener {
    void onComplete(JSONObject jsonObject);
}
