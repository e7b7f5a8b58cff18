/*
 * Adds nothing and exposes MarginKt's static trimMargin under this class name.
 */
package app.text;

public abstract class TextStrings extends MarginKt {}
