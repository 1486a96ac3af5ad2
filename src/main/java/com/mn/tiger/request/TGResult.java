/*
 * Abstract result type whose subclasses store and return raw response text.
 */
package com.mn.tiger.request;

/**
 * The base result.
 */

public abstract class TGResult {
    public abstract void setRawData(String rawData);

    public abstract String getRawData();
}
