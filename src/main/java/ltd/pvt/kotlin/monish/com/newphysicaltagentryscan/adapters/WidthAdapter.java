/*
 * Declares an empty class; it has no fields, constructors or methods.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

public class WidthAdapter {
}
