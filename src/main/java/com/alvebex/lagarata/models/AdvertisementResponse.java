package com.alvebex.lagarata.models;

import java.util.ArrayList;

/**
 * Answer of the promotions service, filled by Gson.
 */
public class AdvertisementResponse {
    private boolean success;
    /**
     * Gson leaves this null when the answer has no "promotions" key.
     */
    private ArrayList<Advertisement> promotions;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Advertisement> getPromotions() {
        return promotions;
    }
}
