package com.alvebex.lagarata.models;

/**
 * Common part of the backend's answers, filled by Gson: "success" is "1" when the call worked.
 */
public class BaseResponse {
    /**
     * Kept as a string, so callers compare it with "1". It is null when the key is absent.
     */
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
