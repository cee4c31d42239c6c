package com.ralnoto.sdk.objects;

/**
 * A camera found by the LAN search; it also carries the config ID of its search reply.
 */
public class DeviceAsSearch extends DeviceInfo {
	private int nConfigId;

	public DeviceAsSearch(int nID, int nDevID, int nConfigId, String strName, String strIP, int nPort,
			String strUsername, String strPassword, String strMac, String strDomain, int nSaveType) {
		super(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strMac, strDomain, nSaveType);
		this.nConfigId = nConfigId;
	}

	public int getnConfigId() {
		return nConfigId;
	}
}
