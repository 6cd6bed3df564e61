/** Stand-in for NoHttp's DownloadRequest: a GET whose body is written to fileFolder/fileName. */
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class DownloadRequest extends Request<Void> {
    private final String fileFolder;
    private final String fileName;
    private final boolean deleteOld;

    /**
     * isRange is dropped; NoHttp resumes a partial file by Range header when it is true.
     */
    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.deleteOld = isDeleteOld;
    }

    public String getFileDir() {
        return fileFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isDeleteOld() {
        return deleteOld;
    }

    @Override
    public Void parseResponse(Headers responseHeaders, byte[] responseBody) {
        return null;
    }
}
