/*
 * Holds one reply text together with an optional translation, and a switch that chooses which of
 * the two getResponse returns.
 */
package com.ValraNor.AIReply;

public class MessageResponse {
    private String originalResponse;
    private String translatedResponse = null;
    /**
     * Starts empty and is only stored and returned; getResponse does not read it.
     */
    private String translatedLanguageCode = "";
    private boolean showTranslatedResponse = false;
    public MessageResponse(String originalResponse) {
        this.originalResponse = originalResponse;
    }
    /**
     * Falls back to the original whenever the translation is null or empty, whatever the flag
     * says. For example, with a translation set and showTranslatedResponse true it returns the
     * translation, but with an empty translation and the flag true it still returns the original.
     */
    public String getResponse() {
        if(this.translatedResponse == null || "".equals(this.translatedResponse)){
            return originalResponse;
        }
        if(showTranslatedResponse){
            return translatedResponse;
        }
        return originalResponse;
    }

    public String getOriginalResponse() {
        return originalResponse;
    }

    public void setOriginalResponse(String originalResponse) {
        this.originalResponse = originalResponse;
    }

    public String getTranslatedResponse() {
        return translatedResponse;
    }

    public void setTranslatedResponse(String translatedResponse) {
        this.translatedResponse = translatedResponse;
    }

    public String getTranslatedLanguageCode() {
        return translatedLanguageCode;
    }

    public void setTranslatedLanguageCode(String translatedLanguageCode) {
        this.translatedLanguageCode = translatedLanguageCode;
    }

    public boolean isShowTranslatedResponse() {
        return showTranslatedResponse;
    }

    public void setShowTranslatedResponse(boolean showTranslatedResponse) {
        this.showTranslatedResponse = showTranslatedResponse;
    }

    @Override
    public String toString() {
        return "MessageResponse{" +
                "originalResponse='" + originalResponse + '\'' +
                ", translatedResponse='" + translatedResponse + '\'' +
                ", translatedLanguageCode='" + translatedLanguageCode + '\'' +
                ", showTranslatedResponse=" + showTranslatedResponse +
                '}';
    }
}
