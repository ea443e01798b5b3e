// Stand-in for the obfuscated JSON object of the original build (not on any registry):
// hands on to org.json's JSONObject (b getBoolean, d getInt, e getJSONArray, f getJSONObject,
// g getLong, h getString, i has, a optLong).
package org.b;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {

    final JSONObject json;

    c_2(JSONObject json) {
        this.json = json;
    }

    public c_2(String source) throws b_2 {
        try {
            json = new JSONObject(source);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public boolean b(String key) throws b_2 {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public int d(String key) throws b_2 {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public a_2 e(String key) throws b_2 {
        try {
            return new a_2(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public c_2 f(String key) throws b_2 {
        try {
            return new c_2(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public long g(String key) throws b_2 {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public String h(String key) throws b_2 {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public boolean i(String key) {
        return json.has(key);
    }

    public long a(String key, long fallback) {
        return json.optLong(key, fallback);
    }
}
