/*
 * Turns JSON object text into plain Java values, recursing through convertValue: objects become
 * HashMaps, arrays become ArrayLists, and strings, booleans and numbers are kept as they are.
 */
package com.evredex.drugshop.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    
    /**
     * Returns null for null input or text that is not a JSON object; the parse error is only
     * printed.
     */
    public Map<String, Object> parseJson(String json){
		Map<String, Object> map = null;
		
    	if(json != null){
    		try {
				JSONObject jsonObject = new JSONObject(json);
				map = convertObject(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	return map;
    }

	private Object convertValue(Object value) throws JSONException{
		Object obj = null;

		if(value != null){
			// Any other type, such as JSONObject.NULL, yields null, so a JSON null ends up as a
			// null entry in the resulting maps and lists.
			if(value instanceof JSONArray)
				obj = convertArray((JSONArray)value);
			else if(value instanceof JSONObject)
				obj = convertObject((JSONObject)value);
			else if(value instanceof String || value instanceof Boolean || value instanceof Number)
				obj = value;
		}

		return obj;
	}

	private List<Object> convertArray(JSONArray array) throws JSONException{
		List<Object> list = null;
		if(array != null){
			list = new ArrayList<Object>();
			for(int i = 0 ; i < array.length(); i++){
				Object obj = array.get(i);
				if(obj == null)
					continue;
				list.add(convertValue(obj));
			}
		}
		return list;
	}

	private Map<String, Object> convertObject(JSONObject object) throws JSONException{
		Map<String, Object> map = null;
		if(object != null){
			map = new HashMap<String, Object>();
			Iterator<String> i = object.keys();
			while(i.hasNext()){
				String key = i.next();
				Object value = object.opt(key);
				if(value == null)
					continue;
				map.put(key, convertValue(value));
			}
		}
		return map;
	}
}
