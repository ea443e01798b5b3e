// Stand-in for the obfuscated JSON exception of the original build (not on any registry):
// the checked counterpart of org.json's JSONException.
package org.b;

public class b_2 extends Exception {

    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
