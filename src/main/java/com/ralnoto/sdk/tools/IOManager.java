/*
 * Static I/O helpers: close methods that skip null and swallow IOException, a sleep that keeps the
 * interrupt status, and a poll that waits until a stream reports enough readable bytes.
 */
package com.ralnoto.sdk.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class IOManager {
	/**
	 * Poll interval in milliseconds for checkReadForDataSize.
	 */
	private static int nTimeDelta			= 20;		//读/写数据包的时候的时间限制/延时等粒度
	
	public static void closeSocket(Socket socket){
		if(null != socket){
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static void closeOutStream(OutputStream outputStream){
		if(null != outputStream){
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static void closeInStream(InputStream inputStream){
		if(null != inputStream){
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * An interrupt ends the sleep early, and the interrupt status is set again.
	 */
	public static void sleepFormMillisecond(int nTime){
		try {
			Thread.sleep(nTime);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Polls available() every 20 ms until it reports at least nSize bytes. With nTimeout 1000 that
	 * is 1000/20+1 = 51 checks, about one second; an nTimeout of 0 or less allows 1500 checks,
	 * about 30 seconds. Returns -1 for a null stream or nSize of 0 or less, -2 on IOException, and
	 * otherwise the last available() value, which is below nSize if time ran out.
	 */
	public static int checkReadForDataSize(InputStream inStream, int nSize, int nTimeout){
		LogUtils.i("Test_4s", "nSize = " + nSize + "nTimeout = " + nTimeout);
		if(null == inStream || 0 >= nSize){
			return -1;
		}
		
		int nMaxCheckCount = 1500;
		int nCanReadSize = 0;
		
		if(0 < nTimeout){
			nMaxCheckCount = (nTimeout / nTimeDelta) + 1;
		}
		
		try {
			nCanReadSize = inStream.available();
			LogUtils.i("Test_4s", "nCanReadSize = " + nCanReadSize);
			if(nCanReadSize < nSize){
				for(int i = 0 ; i < nMaxCheckCount ; i ++){
					nCanReadSize = inStream.available();
					if(nCanReadSize >= nSize){
						LogUtils.i("Test_4s", "run: break -> nCanReadSize = " + nCanReadSize);
						break;
					}
					sleepFormMillisecond(nTimeDelta);
				}
			}
		} catch (IOException e) {
			return -2;
		}
		LogUtils.i("Test_4s", "最终返回的nCanReadSize = " + nCanReadSize);
		return nCanReadSize;
	}
}
