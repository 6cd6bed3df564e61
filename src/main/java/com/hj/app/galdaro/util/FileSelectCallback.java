/*
 * Receives the selected file strings, or notice that selection was cancelled.
 */
package com.hj.app.galdaro.util;

import java.util.List;

public interface FileSelectCallback {
    void onFilesSelected(List<String> selectedFiles);

    void onCancelled();
}
