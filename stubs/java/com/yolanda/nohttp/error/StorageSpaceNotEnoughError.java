/** Stand-in for NoHttp's StorageSpaceNotEnoughError. */
package com.yolanda.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {
    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }
}
