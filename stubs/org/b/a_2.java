// Stand-in for the obfuscated JSON array of the original build (not on any registry):
// hands on to org.json's JSONArray.
package org.b;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 {

    private final JSONArray array;

    a_2(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public c_2 getJSONObject(int index) throws b_2 {
        try {
            return new c_2(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }
}
