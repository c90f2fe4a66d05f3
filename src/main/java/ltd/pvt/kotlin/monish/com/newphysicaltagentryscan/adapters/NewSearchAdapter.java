package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

/**
 * Declared as a field type by the shearing store screens, which search through
 * CommonSearchAdapter instead; nothing builds or calls it.
 */
public class NewSearchAdapter {
}
