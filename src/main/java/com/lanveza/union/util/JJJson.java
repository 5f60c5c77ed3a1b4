/*
 * Wraps one JSON object parsed from a URL-encoded string and reads typed values by key. Every
 * getter catches all exceptions and returns a default instead. So a missing key, a wrong type or a
 * failed parse all give "", null, 0 or 0.0, the same as a stored value of that kind.
 */
package com.lanveza.union.util;

import android.util.Log;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JJJson {
    private  JSONObject jsonObject =null;
    /**
     * The input is URL-decoded as UTF-8 before parsing; any failure leaves jsonObject null.
     */
    public JJJson(String jsonStr){
        try {
            JSONTokener jsonParser = new JSONTokener(URLDecoder.decode(jsonStr, "UTF-8"));
            // A top-level value that is not an object makes this cast throw, so jsonObject stays
            // null.
            jsonObject = (JSONObject) jsonParser.nextValue();
        }
        catch(Exception ex){
            Log.e("JsonError",ex.toString());
        }
    }

    /**
     * Ignores both arguments, so jsonObject stays null and every getter returns its default.
     */
    public JJJson(String jsonStr,String[][] keyArray){

    }

    /**
     * If jsonObject is null, the NullPointerException is caught as well, giving "".
     */
    public String JsonString(String key)
    {
        String value ="";
        try {
            value = jsonObject.getString(key);
        }
        catch(Exception ex)
        {

        }
        return value;
    }

    /**
     * Uses a boxed Boolean so that absence gives null rather than false.
     */
    public Boolean JsonBoolean(String key){
        Boolean value =null;
        try {
            value = jsonObject.getBoolean(key);
        }
        catch(Exception ex)
        {

        }
        return value;
    }

    /**
     * A missing or unreadable key gives 0, so a stored 0 cannot be told from absence.
     */
    public int JsonInt(String key)
    {
        int value =0;
        try {
            value = jsonObject.getInt(key);
        }
        catch(Exception ex)
        {

        }
        return value;
    }

    /**
     * Same fallback as JsonInt: any failure yields 0.
     */
    public long JsonLong(String key)
    {
        long value =0;
        try {
            value = jsonObject.getLong(key);
        }
        catch(Exception ex)
        {

        }
        return value;
    }

    public double JsonDouble(String key)
    {
        double value =0;
        try {
            value = jsonObject.getDouble(key);
        }
        catch(Exception ex)
        {

        }
        return value;
    }
}
