/*
 * Stand-in for com.downloader.Error (PRDownloader): why a download failed. For an HTTP error
 * status, serverErrorMessage is the body the server sent; for a connection error it is null.
 */
package com.downloader;

public class Error {

    private String serverErrorMessage;

    public Error() {
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }
}
