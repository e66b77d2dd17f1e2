/*
 * Contract for sending a file and reporting the outcome asynchronously.
 */
package com.solnedex.alioss;

import java.io.File;

public interface FileUploader {

    void upload(File file, UploadCallback callback);

}
