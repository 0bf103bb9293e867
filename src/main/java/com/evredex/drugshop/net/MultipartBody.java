/*
 * Formats the text pieces of a multipart/form-data body around one random boundary and leaves
 * choosing the file to subclasses. Each part starts with -- and the boundary, then its headers and
 * a blank line; closingBoundary adds the trailing -- that ends the body.
 */
package com.evredex.drugshop.net;

import java.io.File;
import java.util.UUID;

public abstract class MultipartBody {
    /**
     * A fresh UUID per instance, so each body has its own boundary; getBoundary hands this same
     * value to the Content-Type header.
     */
    final String boundary = UUID.randomUUID().toString();
    final String boundaryPrefix = "--";
    final String lineEnd = "\r\n";
    final String contentType = "multipart/form-data";
    final String charset = "UTF-8";

    public final String textPart(String name, String value) {
        String val = boundaryPrefix + boundary;
        val += lineEnd;
        val += "Content-Disposition: form-data; name=\"" + name + '"' + lineEnd;
        val += "Content-Type: text/plain; charset=" + charset + lineEnd;
        val += "Content-Transfer-Encoding: 8bit" + lineEnd + lineEnd;
        val += value;
        val += lineEnd;
        return val;
    }

    /**
     * Ends after the blank line, so the file's raw bytes follow directly and need a line end
     * before the next boundary.
     */
    public final String filePart(String name, String filename, String mediaType) {
        String val = boundaryPrefix + boundary;
        val += lineEnd;
        val += "Content-Disposition: form-data; name=\"" + name + '"' + "; filename=\"" + filename + '"' + lineEnd;
        val += "Content-Type: " + mediaType;
        val += "; charset=" + charset;
        val += lineEnd;
        val += lineEnd;
        return val;
    }

    public final String getBoundary() {
        return this.boundary;
    }

    public final String closingBoundary() {
        String val = boundaryPrefix + boundary;
        val += boundaryPrefix;
        val += lineEnd;
        return val;
    }

    abstract public File getFile();
}
