package com.fenmevio.comunication;

/**
 * Esta Interfaz presenta un GenericCompletionListener Sencillo, el cual responde con un objeto generico T
 * en el metodo onComplete()
 */

public interface GenericCompletionListener<T> {
    /**
     * In VoteFor, T is Boolean and false stands for every kind of failure.
     */
    void onComplete(T entry);
}
