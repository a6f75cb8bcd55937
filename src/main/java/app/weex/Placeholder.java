/*
 * Declares an empty public class with no fields or methods.
 */
package app.weex;

public class Placeholder {}
