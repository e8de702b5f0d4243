/*
 * Callback that receives the list of parsed records once a request finishes.
 */
package com.fenmevio.comunication;

import java.util.ArrayList;

public interface ArrayCompletionListener<T> {
    void onComplete(ArrayList<T> entry);
}
