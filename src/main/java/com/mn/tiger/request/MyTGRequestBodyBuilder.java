/*
 * Builds OkHttp request bodies, either from a file through a chained builder whose setters return
 * the same instance, or from JSON and plain text through static helpers.
 */
package com.mn.tiger.request;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyTGRequestBodyBuilder {
    private MediaType mediaType;
    private File file;

    /**
     * An unparsable string leaves the media type null, so build falls back to the octet-stream
     * default.
     */
    public MyTGRequestBodyBuilder setMediaType(String mediaTypeStr) {
        this.mediaType = MediaType.parse(mediaTypeStr);
        return this;
    }

    public MyTGRequestBodyBuilder setFilePath(String filePath) {
        File file = new File(filePath);
        // Existence is checked once here, so a missing path fails when it is set rather than in
        // build.
        if (!file.exists()) {
            throw new IllegalArgumentException("The file is not exists");
        }
        this.file = file;
        return this;
    }

    public MyTGRequestBodyBuilder setFile(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("The file is not exists");
        }
        this.file = file;
        return this;
    }

    public RequestBody build() {
        // With no media type set, the file is sent as generic binary data.
        if (this.mediaType == null) {
            this.mediaType = MediaType.parse("application/octet-stream");
        }
        return RequestBody.create(this.mediaType, this.file);
    }

    public static RequestBody buildApplicationJson(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    public static RequestBody buildTextPlain(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * Primitives become text by string concatenation, e.g. 42 gives "42" and true gives "true".
     */
    public static RequestBody buildTextPlain(int value) {
        return buildTextPlain("" + value);
    }

    public static RequestBody buildTextPlain(boolean value) {
        return buildTextPlain("" + value);
    }

    public static RequestBody buildTextPlain(long value) {
        return buildTextPlain("" + value);
    }

    public static RequestBody buildTextPlain(double value) {
        return buildTextPlain("" + value);
    }
}
