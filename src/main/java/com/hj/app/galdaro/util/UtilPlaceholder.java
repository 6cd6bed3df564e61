/*
 * Empty class with no fields, methods or behaviour.
 */
package com.hj.app.galdaro.util;

public class UtilPlaceholder {
}
