/*
 * Single-method callback for one String value, shaped like StringCallback.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

public interface StringListener {
    void onResult(String value);
}
