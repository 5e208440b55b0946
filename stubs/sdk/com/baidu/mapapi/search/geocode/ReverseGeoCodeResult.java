// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city;
	}

	private final AddressComponent addressDetail = new AddressComponent();

	/** Made from the address Android's geocoder found for the point; none found is RESULT_NOT_FOUND. */
	ReverseGeoCodeResult(Address address) {
		if (address != null) {
			error = ERRORNO.NO_ERROR;
			addressDetail.city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
		}
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
