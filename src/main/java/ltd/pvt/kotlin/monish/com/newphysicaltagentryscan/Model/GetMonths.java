/*
 * Text/Value pair parsed from each entry that GetMonths or GetInventoryMonth returns.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class GetMonths {

    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
