/*
 * Finds devices on the local network by broadcasting a search command over UDP and collecting
 * their replies into a table keyed by device ID. One shared scanner is created on demand. Callers
 * pair startSearchingDevices with stopSearchingDevices, and the search runs while at least one
 * start is unmatched. Each search gets a new nSearchID, and a sender thread and a receiver thread
 * loop only while the ID they were built with still equals it, so bumping the ID ends them. The
 * sender repeats the command every 200 ms from port 10008, the receiver parses replies on port
 * 10009 into DeviceAsSearch entries, and getDevicesList reads the table.
 */
package com.ralnoto.sdk.tools;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LanSearchReault;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DeviceLanUDPScanner {
  public static int NET_TYPE_AP		= 0x0A;
  public static int NET_TYPE_STATION	= 0x0B;
	
  /**
   * Size of buffer, which only backs the sender's packet until setData swaps in the command bytes.
   */
  private static final int MAX_DATA_PACKET_LENGTH	=	128;
  private static DeviceLanUDPScanner scanner			= null;

  private static String searchCMD = "NVDEVSEARCH^100"; 
  /**
   * Number of unmatched startSearchingDevices calls, guarded by the class lock; only
   * stopSearchingDevices brings it back down.
   */
  private static Integer nSearchCount = 0;
  private int nNetType = NET_TYPE_STATION;
  private byte[] buffer = new byte[MAX_DATA_PACKET_LENGTH];
  /**
   * Generation number of the current search. It is volatile so the worker threads see each
   * increment, and any increment retires threads built with an older value.
   */
  private volatile int nSearchID = 0;
  private boolean isSearching = false;

  private DatagramSocket	apUDPSocket 		= null;
  private InetAddress 	apServerAddress 	= null;
  private DatagramPacket	apDataPacket		= null;
	
  private DatagramSocket	stationUDPBroadcastSocket 	= null;
  private InetAddress 	stationServerAddress 		= null;
  private DatagramPacket	stationDataPacket			= null;
  
  private DatagramSocket	stationUDPReceiveSocket 	= null;
    
  /**
   * Maps a device ID string to its device; the receiver thread fills it while getDevices reads it,
   * which Hashtable's synchronized methods allow.
   */
  private Hashtable<String, DeviceAsSearch> table = new Hashtable<String, DeviceAsSearch>();
	
  private DeviceLanUDPScanner() { }

  
  /**
   * Counts callers. With two calls and one stopSearchingDevices the count is 1 and the search
   * keeps running; the second stop brings it to 0 and stops it. A call while already searching
   * only raises the count and does not restart. As written it always returns true.
   */
  public static boolean startSearchingDevices(){
	  boolean bResult = false;
	  synchronized (DeviceLanUDPScanner.class) {
			if(null == scanner){
				scanner = new DeviceLanUDPScanner();
			}
			if(null != scanner){
				if(!scanner.isSearching){
					scanner.startSearching();
				}
				nSearchCount++;
				bResult = true;
			}
		}
	  LogUtils.i("searchLanTest", "run: startSearchingDevices -> bResult = " + bResult);
	  return bResult;
  }
  
  /**
   * Ignored when no search is counted, so an extra stop cannot drive the count below zero.
   */
  public static boolean stopSearchingDevices(){
	  synchronized (DeviceLanUDPScanner.class) {
		  if(null != scanner && 0 < nSearchCount){
			  nSearchCount--;
			  if(0 == nSearchCount){
				  scanner.stopSearching();
			  }
		  }
	      return true;
	}
  }
  
  /**
   * Returns 0 before any scanner exists, otherwise checkSearchStat's value.
   */
  public static int checkSearchList(){
	  int nResult = 0;
	  if(null != scanner){
		  nResult = scanner.checkSearchStat();
	  }
	  return nResult;
  }
  
  /**
   * Returns null until a scanner exists; otherwise it returns a new list the caller may change
   * without touching the table.
   */
  public static ArrayList<DeviceInfo> getDevicesList(){
	  ArrayList<DeviceInfo> listDeviceInfo = null;
	  if(null != scanner){
		  listDeviceInfo = scanner.getDevices();
	  }
	  return listDeviceInfo;
  }
  
  public static ArrayList<DeviceInfo> getDevicesList(int nConfigId){
	  ArrayList<DeviceInfo> listDeviceInfo = null;
	  if(null != scanner){
		  listDeviceInfo = scanner.getDevices(nConfigId);
	  }
	  return listDeviceInfo;
  }
  
  /**
   * Copies the table's values in the reverse of the order Hashtable returns them. The cast holds
   * because each entry is a DeviceAsSearch, which the filtered overload shows is a DeviceInfo.
   */
  private ArrayList<DeviceInfo> getDevices(){
		ArrayList<DeviceInfo> listDeviceInfo = null;
		Object[] lDeviceInfoList = null;
		if(null != table){
			listDeviceInfo = new ArrayList<DeviceInfo>();
			lDeviceInfoList = table.values().toArray();
			for(int i = lDeviceInfoList.length - 1; i >=0 ; i --){
				listDeviceInfo.add((DeviceInfo) lDeviceInfoList[i]);
			}
		}
		return listDeviceInfo;
	}
  
  /**
   * Keeps only entries whose config ID equals nConfigID; with no match it returns an empty list,
   * not null.
   */
  private ArrayList<DeviceInfo> getDevices(int nConfigID){
		ArrayList<DeviceInfo> listDeviceInfo = null;
		Object[] lDeviceInfoList = null;
		if(null != table){
			listDeviceInfo = new ArrayList<DeviceInfo>();
			lDeviceInfoList = table.values().toArray();
			for(int i = lDeviceInfoList.length - 1; i >=0 ; i --){
				DeviceAsSearch deviceAsSearch = (DeviceAsSearch) lDeviceInfoList[i];
				if(null != deviceAsSearch 
						&& deviceAsSearch.getnConfigId() == nConfigID){
					listDeviceInfo.add(deviceAsSearch);
				}
			}
		}
		return listDeviceInfo;
	}
  
  public static DeviceLanUDPScanner getScanner(){
	if(null == scanner){
			scanner = new DeviceLanUDPScanner();
		}
	return scanner;
  }
	/**
	 * Retires the current sender and receiver threads by bumping the ID, without closing sockets
	 * or clearing isSearching, so checkSearchStat still reports a search.
	 */
	public static void reset(){
		scanner.setSearchID();
	}
	
	/**
	 * Returns -1 when no search is running, -2 if the table is null, and otherwise the number of
	 * devices found so far, which may be 0.
	 */
	public int checkSearchStat(){
		int nResult = 0;
		if(!isSearching){
			nResult = -1; 
		}else{
			if(null == table){
				nResult = -2; 
			}else{
				nResult = table.size();
			}
		}
		return nResult;
	}
	
	/**
	 * Order matters here: the ID is bumped before the threads copy it, and initBroadcastSocket
	 * runs before the receiver is built because the receiver copies the receive socket field when
	 * it is constructed.
	 */
	public boolean startSearching(){
		LogUtils.i("searchLanTest", "run: startSearching");
		if(isSearching){
			stopSearching();
		}
		if(null == table){
			table = new Hashtable<String, DeviceAsSearch>();
		}
		// Each search starts from an empty table, so devices found by an earlier search are
		// dropped.
		table.clear();
		isSearching = true;
		nSearchID ++;
		nNetType = NET_TYPE_STATION;
		LogUtils.i("searchLanTest", "run: initBroadcastSocket"); 
		initBroadcastSocket(nSearchID);
		new BroadcastSenderThread(nSearchID).start();
		new BroadcastReceiverThread(nSearchID).start();
		
		return true;
	}
	
	public boolean stopSearching(){
		// Incrementing the ID first makes both threads leave their loops. Both sockets are closed
		// here, so a search started right after can bind ports 10008 and 10009 again.
		nSearchID ++;
		releaseBroadcastSocket(nSearchID);
		if(null != stationUDPReceiveSocket){
			stationUDPReceiveSocket.close();
			stationUDPReceiveSocket = null;
		}
		// Lets the next startSearching skip its own stop and makes checkSearchStat return -1.
		isSearching = false;
		return true;
	}
  
  /**
	 * 函数功能: 更新ID号,放弃原来的数据包
	 */
	private void setSearchID(){
		nSearchID ++;
	}
	
	public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi.getDhcpInfo();

		if (null == dhcp) {
			// Without DHCP data the limited broadcast address is used.
			return InetAddress.getByName("255.255.255.255");
		} else {
			int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
			byte[] quads = new byte[4];
			for (int k = 0; k < 4; k++)
				quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
			return InetAddress.getByAddress(quads);
		}
	}
	
	/**
	 * 函数功能: 初始化广播发送和接收的UDP Socket
	 * @return	boolean
	 */
	private boolean initBroadcastSocket(int nSearchID){
		try{
			// Binds the sender socket. The target is read from a system property and defaults to
			// the limited broadcast address.
			stationUDPBroadcastSocket 		= new DatagramSocket(10008);
			stationServerAddress 	= InetAddress.getByName(System.getProperty("v380.lan.target", "255.255.255.255"));
		}catch(SocketException e){
			if(stationUDPBroadcastSocket!=null) {
				try{
					stationUDPBroadcastSocket.close();
				}catch(Exception ex){ }
			}
			// On failure the field stays null and false is returned; the sender thread then calls
			// this method again on its next pass.
			stationUDPBroadcastSocket = null;
			LogUtils.i("searchLanTest", "run: initBroadcastSocket1 -> return false"); 
			return false;
		} catch (UnknownHostException e) {
			if(stationUDPBroadcastSocket!=null) {
				try{
					stationUDPBroadcastSocket.close();
				}catch(Exception ex){ }
			}
			stationUDPBroadcastSocket = null;
			LogUtils.i("searchLanTest", "run: initBroadcastSocket2 -> return false");
			return false;
		}
		
		try{
			// Bound with address reuse: a search restarted at once must bind while the socket that
			// stopSearching closed is still being released by its receiver.
			stationUDPReceiveSocket = new DatagramSocket(null);
			stationUDPReceiveSocket.setReuseAddress(true);
			stationUDPReceiveSocket.bind(new InetSocketAddress(10009));
			stationUDPReceiveSocket.setReceiveBufferSize(16 * 1024);
			// The 100 ms timeout makes receive return regularly, so the receiver can notice a
			// changed search ID.
			stationUDPReceiveSocket.setSoTimeout(100);
		}catch(SocketException e){
			if(stationUDPReceiveSocket != null) {
				try {
					stationUDPReceiveSocket.close();
				} catch (Exception e2) {
				}
			}
			// A receive socket that fails to open is left null and true is still returned; the
			// receiver built next then leaves its loop at once.
			stationUDPReceiveSocket = null;
		}
		 LogUtils.i("searchLanTest", "run: initBroadcastSocket3 -> return true");
		return true;
	}
	
	/**
	 * Closes the sender socket without clearing the field; the next initBroadcastSocket replaces
	 * it.
	 */
	private boolean releaseBroadcastSocket(int nSearchID){
		if(null == stationUDPBroadcastSocket)return true;
		try{
			stationUDPBroadcastSocket.close();
		}catch(Exception ex){
		}
		return true;
	}
	
	/**
	 * Always returns null; found devices are read through getDevices.
	 */
	public Hashtable<String, DeviceInfo> getDeviceList(){
		return null;
	}
	
	/**
	 * 广播发送线程
	 */
	public class BroadcastSenderThread  extends Thread{
		/**
		 * ID of the search this sender belongs to.
		 */
		private int		m_nSenderThreadID = 0;
		private Handler handler;
		
		public BroadcastSenderThread(int nSenderThreadID){
			m_nSenderThreadID = nSenderThreadID;
		}
		
		@Override
		public void run() {
			LogUtils.i("searchLanTest", "run: BroadcastSenderThread -> run 0"); 
			try {
				// The packet starts on the shared buffer, but setData then points it at the
				// command bytes, encoded with the platform default charset, and the length is
				// trimmed to match.
				DatagramPacket packet = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);
				byte[] data = DeviceLanUDPScanner.searchCMD.getBytes();
				packet.setData(data);
				packet.setLength(data.length);
				packet.setPort(10008);
				packet.setAddress(InetAddress.getByName(System.getProperty("v380.lan.target", "255.255.255.255")));
				
				// The socket this thread last sent on: a later search puts a new one in the field.
				DatagramSocket socket = null;
				// Sends once every 200 ms until the search ID moves on. While the socket field is
				// null, it re-runs initBroadcastSocket instead of sending.
				while(m_nSenderThreadID == nSearchID){
					try{
			        	if(null == stationUDPBroadcastSocket){
			        		initBroadcastSocket(m_nSenderThreadID);
			        	}else{
							socket = stationUDPBroadcastSocket;
							socket.send(packet);
							LogUtils.i("searchLanTest", "run: BroadcastSenderThread -> send"); 
			        		try {Thread.sleep(200);} catch (InterruptedException e){}
						}
				      }catch(SocketException e){
				    	  try {
			    			  if(null != socket){
			    				  socket.close();
			    			  }
							} catch (Exception e1) {
						}
				        // Any send failure closes the socket, clears the field and ends this
				        // sender; the receiver keeps running.
				        stationUDPBroadcastSocket = null;
						break;
				      }catch(UnknownHostException e){
				    	  try {
			    			  if(null != socket){
			    				  socket.close();
			    			  }
						} catch (Exception e1) {
				    	  }
				    	  stationUDPBroadcastSocket = null;
				    	  break;
				      }catch(IOException e){
				    	  try {
			    			  if(null != socket){
			    				  socket.close();
			    			  }
						} catch (Exception e1) {
				    	  }
				    	  stationUDPBroadcastSocket = null;
				    	  break;
				      }
				}
				
				// Closes the last socket used. It may already have been closed by stopSearching,
				// and DatagramSocket.close accepts a second call.
				try {
	    			  if(null != socket){
	    				  socket.close();
	    			  }
				} catch (Exception e1) {
		    	  }
			} catch (UnknownHostException e1) {
				return;
			}
		}
	}
	
	public class BroadcastReceiverThread  extends Thread{
		private int		m_nReceiverThreadID = 0;
		private Handler handler;
		// This search's own socket: a later search puts a new one in the field.
		private DatagramSocket socket = stationUDPReceiveSocket;
		
		public BroadcastReceiverThread(int nReceiverThreadID){
			m_nReceiverThreadID = nReceiverThreadID;
		}
		
		@Override
		public void run() {
			if(null == table) {
	    		table = new Hashtable<String, DeviceAsSearch>();
	    	}
	    	final int SIZE = 2048;
	    	byte buff[] = new byte[SIZE];
			DatagramPacket packet = null;
			LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> run 0"); 
			// The loop also ends on a null socket or on any I/O error other than a timeout, such
			// as the socket being closed by stopSearching.
			while(nSearchID == m_nReceiverThreadID){
				if(null == socket){
					break;
				}
				LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> run -> while"); 
				// The buffer must be cleared because the text parse below reads up to the first
				// zero byte, so bytes from a longer earlier reply must not remain.
				Arrays.fill(buff, (byte) 0);
				packet = new DatagramPacket(buff, SIZE);

				try {
					socket.receive(packet);
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> receive"); 
				} catch (SocketTimeoutException e1) {
					LogUtils.i("searchLanTest", "run: revice1 -> exception = " + e1);
					try {
						// After each 100 ms timeout the thread also sleeps 200 ms before checking
						// the ID again.
						sleep(200);
					} catch (InterruptedException e) {
						LogUtils.i("searchLanTest", "run: revice2 -> exception = " + e1);
					}
					continue;
				} catch (IOException e1) {
					break;
				}
				
				StringBuilder sb = new StringBuilder();
				
				byte data[] = packet.getData();
				LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> Search Recv: size = " + data.length); 
				
				if(null != data && data.length >= 512){
					// Binary reply: the int at offset 0 selects the format, and only 1280 hands
					// the reply to Functions.parseResult.
					int nCMD = Functions.BytesToInt(data, 0);
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> nCMD = " + nCMD);
					if(nCMD == 1280){
						LanSearchReault result = Functions.parseResult(data);
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> result = " + result);
						if(null != result){
							int nReaultSubDeviceCount = result.getnSubDeviceCount();
							if(nReaultSubDeviceCount > 0){
								// Each sub-device ID in range becomes its own entry, sharing the
								// reply's IP, port and config ID.
								for(int i = nReaultSubDeviceCount - 1; i >= 0; i --){
									int nDeviceID = result.getSubDeviceID(i);
									if(nDeviceID > 0 && nDeviceID < 99999999999L){
										DeviceAsSearch lDevice = new DeviceAsSearch(0, nDeviceID, result.getnConfigID(), "", result.getStrIP(), result.getnPort(),
												   "admin", "", "A:B:C:D:E", nDeviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
										lDevice.setnOnLineStat(101);
										lDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
										// The first reply for an ID wins; later replies for the
										// same ID do not replace it.
										if(!table.containsKey(lDevice.getnDevID() + "")){
											table.put(lDevice.getnDevID() + "", lDevice);
										}
									}
								}
							}
						}
					}
				}
				
				// Text reply: bytes up to the first zero become chars one byte each, so only
				// single-byte text comes through unchanged.
				for(int i = 0; i < data.length; i++ ){
					if(0 != data[i]){
						sb.append((char)data[i]);
					}else {
						break;
					}
				}
				
				// An indexOf of 0 means the text starts with one of the two result prefixes.
				if( sb.indexOf("NVDEVRESULT^100") == 0 || 
					sb.indexOf("NVDEVRESULT^200") == 0){
					DeviceAsSearch dev = Functions.ParseDevice(sb.toString());
					if(null != dev){
						dev.setnOnLineStat(101);
						dev.setlOnLineStatChaneTime(System.currentTimeMillis());
						
						if(!table.containsKey(dev.getnDevID() + "")){
							table.put(dev.getnDevID() + "", dev);
						}
					}
				}
			}
			try{
				if(null != socket){
					LogUtils.i("searchLanTest", "run: revicer -> close socket"); 
					socket.close();
				}
			}catch(Exception ex){
			}
		}
	}
	
	/**
	 * Splits on '^' and, counting from 0, takes token 2 as the MAC, token 3 as the IP, token 9 as
	 * the port and token 12 as the server ID. StringTokenizer skips empty tokens, so an empty
	 * field shifts later indexes. A bad port falls back to 8800, a non-numeric token 12 throws
	 * NumberFormatException, and without token 12 the result is null.
	 */
	private DeviceInfo parseDevice(String sourceString){
		DeviceInfo lDevice = null;
		StringTokenizer st = new StringTokenizer(sourceString,"^");
		int nIndex = 0;
		String strMac = null;
		String strIP = null;
		int nPort		= 8800;
		int	nServerID	= 0;
		String strServerID = null;
		boolean bSuccess = false;
		
		while(st.hasMoreTokens()){
			final String strValue = st.nextToken();
			switch(nIndex){
				case 2: strMac = strValue; break;
				case 3: strIP = strValue; break;
				case 9:
					nPort = 8800;
					try{
						nPort = Integer.parseInt(strValue);
					}catch(Exception ex){}
					break;
				case 12:
					nServerID = Integer.parseInt(strValue);
					strServerID = nServerID +"";
					bSuccess = true;
					break;
			}
			nIndex ++;
		}
		if(bSuccess){
			lDevice = new DeviceInfo(0, nServerID, strServerID, strIP, nPort, "admin", "",  strMac, nServerID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
		}
		
		return lDevice;
		
	}
}
