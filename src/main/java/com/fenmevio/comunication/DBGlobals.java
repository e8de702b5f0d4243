/*
 * Server base addresses used to build request URLs, plus lastHTML, which JSONParser overwrites
 * with each response body it reads.
 */
package com.fenmevio.comunication;

public class DBGlobals {

    public static final String BASE_URL     =       "http://sportsapi.example/BSN/";
    public static final String DATA_URL     =       "http://sportsapi.example/sport/data/";
    public static final String API_URL      =       "http://sportsapi.example/apps/lagarata/api/";

    public static String lastHTML           =       "";
}
