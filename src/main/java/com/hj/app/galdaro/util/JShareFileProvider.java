/*
 * Adds nothing to FileProvider; all behaviour is inherited from AndroidX.
 */
package com.hj.app.galdaro.util;

import androidx.core.content.FileProvider;

public class JShareFileProvider extends FileProvider {
}
