/*
 * Declares an empty class with no fields or methods.
 */
package com.alnenix.download;

public class TaskPlaceholder {


}
