/*
 * Empty FileProvider subclass, giving the app a provider class of its own that is separate from
 * the library's FileProvider.
 */
package com.galdaro.custclothes.common.utils;

import androidx.core.content.FileProvider;

public class ImgFileProvider extends FileProvider {
}
