/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.calrelia.app.base;

public class BaseMarker {

}
