/*
 * Adds nothing to FileProvider; every behaviour comes from the AndroidX class.
 */
package com.hj.app.galdaro.util;

import androidx.core.content.FileProvider;

public class EasyPhotosFileProvider extends FileProvider {
}
