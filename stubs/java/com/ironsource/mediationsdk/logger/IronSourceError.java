/*
 * Stand-in for the IronSource ads SDK (not served by Maven Central): only what AdActivity calls.
 * See IronSource.
 */
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IronSourceError{" + errorCode + ": " + errorMessage + "}";
    }
}
