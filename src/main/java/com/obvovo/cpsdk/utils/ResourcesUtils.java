package com.obvovo.cpsdk.utils;

import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * The resource lookups by name of the cpsdk layer: the same as ResourceUtil's.
 */
public class ResourcesUtils extends ResourceUtil {
}
