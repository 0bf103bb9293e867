/*
 * CallbackRequest whose delegate is a JsonRequest made in each constructor, with putters that
 * forward parameters to it and drop calls with a null key or value. The second constructor passes
 * a cache name, so refresh reads the cache first.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class StoredRequest extends CallbackRequest
{
    private JsonRequest storage;
	
    
    public StoredRequest(Context context, String url)
    {
    	super(context, url);
		storage = new JsonRequest(context);
		// This assignment is what createRequest returns and what the page methods act on.
		delegate = storage;
	}
    
    public StoredRequest(Context context, String url, String fileName)
    {
    	super(context, url, fileName);
		storage = new JsonRequest(context);
		delegate = storage;
	}
    
    public void putString(String key, String val){
    	if(key != null && val != null)
    	  	storage.addStringParam(key, val);
	}
    
    public void putInt(String key, Integer val){
    	if(key != null && val != null)
        	storage.addIntParam(key, val);
	}
    
    public void putMap(String key, HashMap<String, Object> map){
    	if(key != null && map != null)
        	storage.addMapParam(key, map);
	}
    
    public void putList(String key, ArrayList<HashMap<String,Object>> list){
    	if(key != null && list != null)
        	storage.addListParam(key, list);
	}
}
