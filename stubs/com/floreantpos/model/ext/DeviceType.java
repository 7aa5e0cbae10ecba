/*
 * Stand-in for the POS host (not part of this project): the kind of device that logs in.
 */
package com.floreantpos.model.ext;

public enum DeviceType {
	ANDROID(1);

	private final int deviceType;

	DeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public static DeviceType fromType(Integer type) {
		for (DeviceType deviceType : values()) {
			if (type != null && deviceType.deviceType == type) {
				return deviceType;
			}
		}
		return null;
	}
}
