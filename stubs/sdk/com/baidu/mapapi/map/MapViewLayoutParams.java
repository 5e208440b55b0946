// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/** Layout params for a view added to the MapView; in map mode MapView places the view at its LatLng. */
public class MapViewLayoutParams extends FrameLayout.LayoutParams {
	public enum ELayoutMode {
		mapMode, absoluteMode
	}

	final ELayoutMode layoutMode;
	final LatLng position;

	MapViewLayoutParams(Builder builder) {
		super(WRAP_CONTENT, WRAP_CONTENT);
		layoutMode = builder.layoutMode;
		position = builder.position;
	}

	public static class Builder {
		private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
		private LatLng position;

		public Builder layoutMode(ELayoutMode layoutMode) {
			this.layoutMode = layoutMode;
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(this);
		}
	}
}
