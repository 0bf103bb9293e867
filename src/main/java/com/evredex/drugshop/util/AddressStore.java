/*
 * Keeps the address list in an app-private file named AddressManager, as a JSON object whose
 * "address" array holds one object per Address. saveAddresses turns the list into text with toJson
 * and overwrites the file through writeFile. loadAddresses reads the file back with readFile and
 * rebuilds each Address from the same nine keys. getDefaultAddress reads and can also write: with
 * exactly one entry, it flags that entry, records the choice in PreferenceStore and saves the list
 * again.
 */
package com.evredex.drugshop.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.evredex.drugshop.model.Address;

/**
 * Stores the address list as JSON in an app file.
 */
public class AddressStore {
		/**
		 * Returns false when the file cannot be created or a write throws. The path under
		 * getFilesDir matches the name readFile passes to openFileInput, so loadAddresses reads
		 * back this same file.
		 */
		public static boolean saveAddresses(Context context,List<Address> addressList){
			String address_json = toJson(addressList);
			boolean result = true;
			File file = new File(context.getFilesDir()+"/AddressManager");
			try {
				if (file.exists()){
					writeFile(file.getAbsolutePath(), address_json);
				}else {
					if (file.createNewFile()){
						try {
							writeFile(file.getAbsolutePath(), address_json);
						} catch (Exception e) {
							e.printStackTrace();
							result = false;
						}
					} else {
						result = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			return result;
		}
		/**
		 * Returns null when loading fails or when no entry is flagged, which includes an empty
		 * list. With several flagged entries the loop keeps overwriting result, so the last one
		 * wins: if entries 0 and 2 of three are flagged, entry 2 is returned.
		 */
		public static Address getDefaultAddress(Context context){
			List<Address> addressList = loadAddresses(context);
			Address result = null;
			if (addressList == null){
				return null;
			}
			if (addressList.size()!=1){
				for (int i = 0 ; i < addressList.size() ; i++){
					if (addressList.get(i).isDefaultStatus()){
						result = addressList.get(i);
					}
				}
			} else {
				// This branch runs on every call while the list holds exactly one address, so the
				// preferences and the file are rewritten each time.
				PreferenceStore preferenceStore = new PreferenceStore();
				result = addressList.get(0);
				result.setDefaultStatus(true);
				preferenceStore.setPositionId(context, "0");
				preferenceStore.setDefaultAddress(context, true);
				saveAddresses(context, addressList);
			}
			return result;
		}
		/**
		 * Returns null when the file is empty or cannot be read as addresses, so no caller saves
		 * part of it back. Returns an empty list when the file is missing.
		 */
		public static List<Address> loadAddresses(Context context){
			List<Address> addressList = new ArrayList<Address>();
			try {
				String address_json = readFile(context, "AddressManager");
				// writeFile always adds a line separator, so a saved list never reads as "". An
				// empty string comes only from a zero-byte file, such as one created when the
				// write after it failed, and it yields null.
				if (!address_json.equals("")){
					JSONTokener jsonTokener = new JSONTokener(address_json);
					// A top-level value that is not a JSON object fails this cast; like any parse
					// error it lands in the generic catch, and the method returns null.
					JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
					JSONArray jsonArray = jsonObject.getJSONArray("address");
					for (int i = 0 ; i < jsonArray.length() ; i++){
						JSONObject jsonObjectAddress = jsonArray.getJSONObject(i);
						Address address = new Address();
						// Every key must be present; a missing key makes the whole file unreadable.
						address.setPosition(jsonObjectAddress.getString("position"));
						address.setLocation(jsonObjectAddress.getString("location"));
						address.setName(jsonObjectAddress.getString("name"));
						address.setTelephone(jsonObjectAddress.getString("telephone"));
						address.setEmail(jsonObjectAddress.getString("email"));
						address.setProvince(jsonObjectAddress.getString("province"));
						address.setCity(jsonObjectAddress.getString("city"));
						address.setTown(jsonObjectAddress.getString("town"));
						address.setDefaultStatus(jsonObjectAddress.getBoolean("default_status"));
						addressList.add(address);
					}
				}else {
					addressList = null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				addressList = null;
			}

			return addressList;
		}
	/**
	 * Opens the file without append, so old content is truncated, then writes data and one line
	 * separator.
	 */
	public static void writeFile(String filePathAndName, String data) throws IOException{
		FileWriter fw = new FileWriter(filePathAndName, false);
		PrintWriter pw = new PrintWriter(fw);

		pw.write(data);
		pw.println();
		fw.close();
		pw.close();
	}
	/**
	 * Uses the keys loadAddresses expects. An empty list gives an empty "address" array; any
	 * exception, such as from a null list, returns "".
	 */
	public static String toJson(List<Address> addressList){
		JSONObject jsonObject;
		JSONArray jsonArray;
		String json = "";
		try {
			jsonObject = new JSONObject();
			jsonArray = new JSONArray();
			for (int i = 0 ; i < addressList.size() ; i++){
				JSONObject jsonObjectAddress = new JSONObject();
				Address address = addressList.get(i);
				jsonObjectAddress.put("position",address.getPosition());
				jsonObjectAddress.put("location",address.getLocation());
				jsonObjectAddress.put("name",address.getName());
				jsonObjectAddress.put("telephone",address.getTelephone());
				jsonObjectAddress.put("email",address.getEmail());
				jsonObjectAddress.put("province",address.getProvince());
				jsonObjectAddress.put("city",address.getCity());
				jsonObjectAddress.put("town",address.getTown());
				jsonObjectAddress.put("default_status",address.isDefaultStatus());
				jsonArray.put(jsonObjectAddress);
			}
			jsonObject.put("address", jsonArray);
			json = jsonObject.toString();
			System.out.println(jsonObject.toString());

		}catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}
	/**
	 * Reads the whole file in 1024-byte chunks and decodes it with the default charset; a missing
	 * file throws FileNotFoundException, which loadAddresses handles apart from other errors.
	 */
	public static String readFile(Context context, String fileName) throws Exception{
		FileInputStream inStream = context.openFileInput(fileName);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = -1;
		while ((length = inStream.read(buffer)) != -1) {   
			stream.write(buffer, 0, length);
		}

		inStream.close();
		stream.close();
		return stream.toString();
	}
}
