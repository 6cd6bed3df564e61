/** Stand-in for NoHttp's StorageReadWriteError. */
package com.yolanda.nohttp.error;

public class StorageReadWriteError extends Exception {
    public StorageReadWriteError(String message) {
        super(message);
    }
}
