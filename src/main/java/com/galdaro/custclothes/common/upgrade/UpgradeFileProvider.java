package com.galdaro.custclothes.common.upgrade;

import androidx.core.content.FileProvider;

/**
 * 更新文件提供器
 */
public class UpgradeFileProvider extends FileProvider {

}
