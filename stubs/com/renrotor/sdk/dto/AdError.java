// Stand-in for the UNAD ad SDK's AdError (not served here): the message of a failure.
package com.renrotor.sdk.dto;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
