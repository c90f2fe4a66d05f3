/*
 * Text/Value pair parsed from each GetOperations entry, which is queried by product code. It has
 * the same shape as GetMonths but is a separate type.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class GetOperations {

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
