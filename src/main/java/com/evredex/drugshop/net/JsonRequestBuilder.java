/*
 * Builds request text of the form {"head":{...},"body":{...}}; the public putters add strings,
 * ints, maps and lists of maps to body, skip any call with a null key or value, and toJsonString
 * serializes the whole tree.
 */
package com.evredex.drugshop.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestBuilder {
	
	private JSONObject root = new JSONObject();
	private JSONObject head = new JSONObject();
	private JSONObject body = new JSONObject();
	
	/**
	 * head and body are attached to root while still empty; JSONObject keeps the references, so
	 * later puts into them still appear in toJsonString.
	 */
	public JsonRequestBuilder(){
		try {
			root.put("head", head);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Serializes the current state on each call, so it can be called again after further puts.
	 */
	public String toJsonString(){
		return root.toString();
	}
	
	
	/**
	 * A repeated key replaces the earlier body value.
	 */
	public void putBodyString(String key, String val){
		if(key != null && val != null)
			putBodyText(key, val);
	}
	
	public void putBodyInt(String key, Integer val){
		if(key != null && val != null)
			putBodyPrimitiveInt(key, val);
	}
	
	public void putBodyList(String key, ArrayList<HashMap<String, Object>> list){
		if(key != null && list != null)
			putBodyArray(key, list);
	}
	
	public void putBodyMap(String key, HashMap<String, Object> map){
		if(key != null && map != null)
			putBodyObject(key, map);
	}
	
	
	
	private void putHeadString(String key, String val){
		try {
			head.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void putBodyPrimitiveInt(String key, int val){
		try {
			body.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void putBodyText(String  key, String text){
		try {
			body.put(key, text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

	private void putHeadMap(String key,HashMap<String, Object> map){
		Set<Entry<String, Object>> set = map.entrySet();
		Iterator<Entry<String, Object>> it = set.iterator();
		try {
			while (it.hasNext()) {
				Entry<String, Object> entry = it.next();
				String k = entry.getKey();
				Object v = entry.getValue();
				head.put(k, v);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Map values go in as given, without conversion; the object is added to body only after every
	 * entry was accepted, so a JSONException leaves body without this key.
	 */
	private void putBodyObject(String key, HashMap<String, Object> map){
		JSONObject obj = new JSONObject();
		Set<Entry<String, Object>> set = map.entrySet();
		Iterator<Entry<String, Object>> it = set.iterator();

		try {
			while (it.hasNext()) {
				Entry<String, Object> entry = it.next();
				obj.put(entry.getKey(), entry.getValue());
			}
			body.put(key, obj);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Unlike putBodyObject, the array is attached first, so if a put throws midway, body keeps the
	 * items added so far.
	 */
	private void putBodyArray(String key, ArrayList<HashMap<String, Object>> list){
		JSONArray arr = new JSONArray();
		try {
			body.put(key,arr);

			Iterator<HashMap<String, Object>> it = list.iterator();
			while (it.hasNext()) {
				HashMap<String, Object> item = it.next();

				JSONObject obj = new JSONObject();
				Set<Entry<String, Object>> set = item.entrySet();
				Iterator<Entry<String, Object>> it2 = set.iterator();

				while (it2.hasNext()) {
					Entry<String, Object> entry = it2.next();
					obj.put(entry.getKey(), entry.getValue());
				}

				arr.put(obj);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}    
    
    
    


}
