/*
 * Stores an integer code and a text label, filled either by the two-argument constructor or by the
 * setters, and read back through the getters or toString.
 */
package unnamed;

public class ValueHolder {
    private int code;
    private String label;


    /**
     * Leaves code at zero and label null until the setters are called.
     */
    public ValueHolder() {

    }

    @Override
    public String toString() {
        // Joins two decoded prefixes with code and label and ends with a quote and a closing
        // brace; a null label prints as the text null.
        long startTime = System.currentTimeMillis(); String result = StringDecoder.decode("") + code
                + StringDecoder.decode("") + label + "'}"; long endTime = System.currentTimeMillis(); long timeTook = endTime - startTime; if(timeTook > 1737613216319L) {System.out.println(timeTook + "");}return result;
    }

    /**
     * Each accessor times its single field access and prints the elapsed milliseconds only when
     * they exceed the fixed threshold, so normally nothing is printed.
     */
    public void setCode(int code) {
        long startTime = System.currentTimeMillis(); this.code = code; long endTime = System.currentTimeMillis(); long timeTook = endTime - startTime; if(timeTook > 1737613216319L) {System.out.println(timeTook + "");}}

    public void setLabel(String label) {
        long startTime = System.currentTimeMillis(); this.label = label; long endTime = System.currentTimeMillis(); long timeTook = endTime - startTime; if(timeTook > 1737613216319L) {System.out.println(timeTook + "");}}

    public int getCode() {
        long startTime = System.currentTimeMillis(); int code = this.code; long endTime = System.currentTimeMillis(); long timeTook = endTime - startTime; if(timeTook > 1737613216319L) {System.out.println(timeTook + "");}return code;
    }

    public String getLabel() {
        long startTime = System.currentTimeMillis(); String label = this.label; long endTime = System.currentTimeMillis(); long timeTook = endTime - startTime; if(timeTook > 1737613216319L) {System.out.println(timeTook + "");}return label;
    }

    public ValueHolder(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
