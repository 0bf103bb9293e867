/*
 * Holds one address-book entry as plain getter and setter pairs. It does no checks and does no
 * work of its own.
 */
package com.evredex.drugshop.model;

/**
 * 收货地址: one entry of the local address book (the AddressManager file of AddressStore).
 */
public class Address {
	/**
	 * Each text field is null until set and is stored exactly as given. Nothing here checks the
	 * format of the telephone, the email or the region names.
	 */
	private String position;
	private String location;
	private String name;
	private String telephone;
	private String email;
	private String province;
	private String city;
	private String town;
	/**
	 * false until set. Keeping at most one default entry across the address book is not handled in
	 * this class.
	 */
	private boolean defaultStatus;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public boolean isDefaultStatus() {
		return defaultStatus;
	}

	public void setDefaultStatus(boolean defaultStatus) {
		this.defaultStatus = defaultStatus;
	}
}
