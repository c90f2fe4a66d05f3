/*
 * Pairs a display text with its value, both plain strings stored and returned unchanged, with no
 * checks.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class PrinterList {
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
