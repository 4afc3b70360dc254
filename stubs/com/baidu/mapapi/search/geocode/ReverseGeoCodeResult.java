package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK: the address of a point, in its parts.
 */
public class ReverseGeoCodeResult {
	public static class AddressComponent {
		public String city;
		public String district;
		public String street;
	}

	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(AddressComponent addressDetail) {
		this.addressDetail = addressDetail;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
