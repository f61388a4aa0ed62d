/*
 * Wraps a caught exception in a checked one that carries two strings: a bracketed detail string
 * built from the wrapped exception's class, cause, messages and leading stack frames, and a tech
 * message that joins the caller's text to those details. Setters allow either string to be
 * replaced, and the validation logic uses setTechMessage to prefix its own context.
 */
package com.pelrodex.mw.utils;

public class OFMException extends Exception {
    private String techMessage;
    private String techDetails;

    public OFMException(String techMessage, Exception ex) {

        if (ex != null) {
            int counter = 0;
            this.techDetails = "[" + ex.getClass() + " | " + ex.getCause() + " - " + ex.getLocalizedMessage() + " | " + ex.getMessage();
            if (ex.getCause() != null)
                this.techDetails = this.techDetails + " - " + ex.getCause().toString();

            // At most nine frames are kept: frames 0 to 8 are appended, and the check breaks once
            // counter reaches 9.
            for (StackTraceElement stackTraceElement: ex.getStackTrace()) {
                //Limit Stack Trace
                if (counter > 8)
                    break;

                this.techDetails = this.techDetails + " - " + stackTraceElement.toString();
                ++counter;
            }
            this.techDetails = this.techDetails + "]";
        } else
            this.techDetails = "[ NULL EX ]";

        this.techMessage = techMessage + " | " + this.techDetails;
    }

    public void setTechMessage(String techMessage) {
        this.techMessage = techMessage;
    }

    public String getTechMessage() {
        return techMessage;
    }

    public void setTechDetails(String techDetails) {
        this.techDetails = techDetails;
    }

    public String getTechDetails() {
        return techDetails;
    }
}
