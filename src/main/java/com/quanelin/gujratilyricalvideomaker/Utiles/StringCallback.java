/*
 * Receives one string; JsonFetchTask passes the response JSON text or an empty string.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

public interface StringCallback {
    void onResult(String value);
}
