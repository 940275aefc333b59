/*
 * Runs a framed TCP session to the host and port held in a ServerInfo. openSession connects on its
 * own thread and then starts one receive thread and one send thread. send only queues bytes; the
 * send thread drains the queue and puts a 13-byte header before each payload. The receive thread
 * finds each header marker, reads the hex length and hands the payload to sessionDataListener.
 * Progress and failures are reported through setSessionStatus and setDataStatus codes, and
 * closeSession releases the streams, threads and listeners.
 */
package com.evtanix.plat.android.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.ServerInfo;
import unnamed.Session;
import unnamed.StoppableThread;
import unnamed.LogUtil;

public class NewsSocket extends Session {
	private final static String TAG="NewsSocket";
	
	private ServerInfo serverInfo;

	private java.net.Socket socket;

	private InputStream inputStream;

	private OutputStream outputStream;

	private SendThread sendThread;

	private ReceiveThread receiveThread;

	/**
	 * Outgoing payloads, guarded by the queue's own monitor; send() adds to it and SendThread is
	 * the only thread that removes from it.
	 */
	private Queue<byte[]> queue = new LinkedList<byte[]>();

	/**
	 * Reused receive buffer for payloads of up to 10240 bytes; a larger payload gets a new array
	 * for that frame.
	 */
	private byte[] buffer = new byte[10240];
	
	/**
	 * Holds the 13 header bytes of the frame being read; only ReceiveThread uses it.
	 */
	private byte m_szPackHead[] = new byte[13];
	
	public NewsSocket(int sessionType, ServerInfo serverInfo) {
		super(sessionType);
		this.serverInfo = serverInfo;
	}
	/**
	 * 建立连接
	 *
	 * @see unnamed.BaseSession#openSession()
	 */
	@Override
	public void openSession() {
		new Thread("connectionThread") {
			public void run() {
				// Connects only from status 7, which closeSession also sets, so a call made after
				// this thread has changed the status returns at once.
				if(getSessionStatus()!=7)
				{
					return;
				}
				try {
					setSessionStatus(1);
					startConnTimer();
					String serverIP=null;
						serverIP = serverInfo.getHost();		//server address to connect to
					
					setSessionStatus(3);

					// Blocks until the TCP connect succeeds or fails, while the connect timer
					// started above keeps running.
					socket = new java.net.Socket(serverIP, serverInfo.getPort());
					
					//if session canceled, close it
					if(forceClose){
						close();
						return;
					}
					
					socket.setSendBufferSize(1024);
					// Session type 0 gets a 10240-byte socket receive buffer; all other types get
					// 1024.
					if (getSessionType() == 0)
						socket.setReceiveBufferSize(10240);
					else
						socket.setReceiveBufferSize(1024);
					inputStream = socket.getInputStream();
					outputStream = socket.getOutputStream();
					
					stopConnTimer();

					if (socket != null) {
						setConnectedIP(serverIP);
						serverInfo.setConnectedHost(serverIP);
					}
					
					// The receive thread starts before the send thread, so a reader already exists
					// when the first queued frame goes out.
					startReceiveThread();
					startSendThread();

				} catch (UnknownHostException e) {
					LogUtil.debug("sendlog", "Socket openSession 1 "+e.getMessage()+","+(connTask==null));
					e.printStackTrace();
					// The status moves to 8 only while connTask is non-null.
					if(connTask != null){
						setSessionStatus(8);}
				} catch (IOException e) {
					LogUtil.debug("sendlog", "Socket openSession 2 "+e.getMessage()+","+(connTask==null));
					e.printStackTrace();
					if(connTask != null){
						setSessionStatus(8);}
					return;
				}catch (Exception e) {
					LogUtil.debug("sendlog", "Socket openSession 3 "+e.getMessage()+","+(connTask==null));
					e.printStackTrace();
					if(connTask != null){
						setSessionStatus(8);}
					return;
				}finally{
					// Runs on every exit path, so the timer also stops when the connect throws.
					stopConnTimer();	
				}

			}
		}.start();

	}

	private void startReceiveThread() {
		receiveThread = new ReceiveThread("ReceiveThread");
		receiveThread.start();
	}

	private void startSendThread() {
		sendThread = new SendThread("SendThread");
		sendThread.start();
	}

	/**
	 * Sets the stop flag on both threads. Only the send thread is interrupted, because it may be
	 * parked in queue.wait(); the receive thread leaves its blocking read when the socket closes.
	 */
	private synchronized void stopThread() {
		if (sendThread != null) {
			sendThread.setStopped(true);
			if (sendThread.isAlive()) {
		        sendThread.interrupt();
			}
			sendThread = null;
		}
		if (receiveThread != null) {
			receiveThread.setStopped(true);
			receiveThread = null;
		}
	}

	/**
	 * Shuts down and closes output, then input, then the socket, and ignores stream errors. Each
	 * field is set to null, so a second call does nothing.
	 */
	private synchronized void close() {
		if (outputStream != null) {
			try {
				socket.shutdownOutput();
				outputStream.close();
			} catch (IOException e) {
			} finally {
				outputStream = null;
			}
		}

		if (inputStream != null) {
			try {
				socket.shutdownInput();
				inputStream.close();
			} catch (IOException e) {
			} finally {
				inputStream = null;
			}
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				socket = null;
			}
		}
	}
	
	/**
	 * Builds the 13-byte header: four 0xfd bytes, then the length as lowercase hex right-aligned
	 * in eight ASCII bytes padded with '0', then a zero byte. For 300 bytes the hex is "12c",
	 * which lands at offsets 9 to 11 and gives "0000012c".
	 */
	private static byte[] writeHexinPackageProtocol(int dataLen) throws Exception
	{
		final int szDateLen = 12;
		byte szWriteBuffer[] = new byte[13];
		for(int i = 0; i < 4; i++)
		{
			szWriteBuffer[i] = (byte)0xfd;
		}
		for(int i = 0; i < 8; i++)
		{
			szWriteBuffer[4 + i] = (byte)'0';
		}
		String szTemp = Integer.toHexString(dataLen);
		System.arraycopy(szTemp.getBytes(), 0, szWriteBuffer, szDateLen - szTemp.length(), szTemp.length());
		szWriteBuffer[szWriteBuffer.length - 1] = 0;
		return szWriteBuffer;
	}

	@Override
	public void send(byte[] src, boolean higherFrequency, int frameId, int pkgId) {
		// A null payload is dropped before it is counted.
		if (src == null)
			return;
		
		// Bytes are counted when they are queued, not when they are written.
		sendTotalDataUsage+=src.length;		//记录每帧处理前的流量统计
		int totalDataUsage=sendTotalDataUsage+receiveTotalDataUsage;
    	if(LogUtil.isDebugEnabled()){
    		LogUtil.frameLog("info", frameId, -1, pkgId, "Socket_send::info=send buffer.length="+src.length+"B, sendTotalDataUsage="+sendTotalDataUsage+"B, " +sendTotalDataUsage*1.0/1024+"KB, "+sendTotalDataUsage*1.0/1024/1024+"MB, " +
    				"total="+totalDataUsage+"B, "+totalDataUsage*1.0/1024+"KB, "+totalDataUsage*1.0/1024/1024+"MB");	
    	}
    	LogUtil.info("DataUsage", "send frameid="+frameId+", packageid="+pkgId+",buffer.length="+src.length+"B, sendTotalDataUsage="+sendTotalDataUsage+"B, " +sendTotalDataUsage*1.0/1024+"KB, "+sendTotalDataUsage*1.0/1024/1024+"MB, " +
				"total="+totalDataUsage+"B, "+totalDataUsage*1.0/1024+"KB, "+totalDataUsage*1.0/1024/1024+"MB");
    								
		LogUtil.debug(TAG, "send frameid="+frameId+", packageid="+pkgId+",buffer.length="+src.length);
		// notify wakes the single SendThread waiting on this monitor.
		synchronized (queue) {
			queue.offer(src);
			queue.notify();
		}
	}
	/**
	 * 终止连接，释放资源
	 * @see unnamed.BaseSession#closeSession()
	 */
	@Override
	public synchronized void closeSession() {
		close();
		stopThread();
		if(sessionStatus != 7){
			setSessionStatus(7);
		}
		forceClose = true;
		sessionDataListener = null;
		sessionStatusListener = null;
	}

	@Override
	public void backgroundSend(byte[] szBuffer) {
		// The ids of -1 mark this send as part of no frame or package in the logs.
		send(szBuffer, true, -1, -1);
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}

	/**
	 * Waits while the queue is empty, then writes one framed payload per pass until it is stopped
	 * or a write fails.
	 */
	class SendThread extends StoppableThread
	{
		public SendThread(String threadName) {
			super(threadName);
		}

		public void run() {
			setRunning(true);
			setSessionStatus(4);
			try {
				while (!isStopped()) {
					synchronized (queue) {
						// The wait is in a loop to absorb spurious wakeups; an interrupt ends it
						// only when the stop flag is set.
						while (queue != null && queue.isEmpty()) {
							try {
								queue.wait();
							} catch (InterruptedException e) {
								if(isStopped())
									break;
								else
									continue;
							}
						}
					}

					// The check and the poll run outside the queue lock, which holds up because
					// this thread is the only one that removes items.
					if (queue != null && !queue.isEmpty()) {
						byte[] buf = queue.poll();
						if (buf != null) {
							
							byte[] szHead=NewsSocket.writeHexinPackageProtocol(buf.length);
							byte[] szPkg=new byte[szHead.length+buf.length];
							System.arraycopy(szHead, 0, szPkg, 0, szHead.length);
							
							System.arraycopy(buf, 0, szPkg, szHead.length, buf.length);
							// Header and payload are copied into one array and sent with a single
							// write.
							outputStream.write(szPkg, 0, szPkg.length);
							outputStream.flush();
							
							if (LogUtil.isDebugEnabled())
								LogUtil.frameLog("info", -1, -1, -1, "Socket_SendThread_run::info=send ok");
							allSendTrafficKB += buf.length;
							setDataStatus(11, NewsSocket.this);
						}
					}
				}
			} catch (IOException e) {
				// Any send failure reports data status 9 and ends the thread.
				LogUtil.error(TAG, "Send thread IOException happend");
				e.printStackTrace();
				setDataStatus(9,
						NewsSocket.this);
			} catch (Exception e) {
				LogUtil.error(TAG, "Send thread Exception happend");
				e.printStackTrace();
				setDataStatus(9,
						NewsSocket.this);
			}finally{
				// Payloads still queued when the thread ends are discarded.
				if(queue != null)
					queue.clear();
				setRunning(false);
			}
		}
	}

	/**
	 * Reads frames in a loop: find four 0xfd bytes in a row, read the rest of the header, parse
	 * the length, read the payload and pass it on.
	 */
	class ReceiveThread extends StoppableThread
	{
		public ReceiveThread(String threadName) {
			super(threadName);
		}

		public void run() {
        	setRunning(true);

			try {
				while ( !isStopped()) {

					// 查找由4个0xfd组成的包头标志
					int count = 0;
					int nCRValue=-1;
					// Any byte other than 0xfd resets the run count, so bytes before a header are
					// skipped one at a time.
					while( count < 4 )
					{
						nCRValue=inputStream.read();
						
						// End of stream reports data status 10 and ends the thread.
						if( nCRValue == -1 )
						{
							LogUtil.error(TAG, "Sever disconnect the session");
							setDataStatus(10, NewsSocket.this);
							return ;
						}
						
						if( nCRValue == 0xfd)
						{	
							m_szPackHead[count]=(byte)nCRValue;
							count++;
							continue;
						}
						
						count=0;
					}
					for( int i = 4; i < 13; i++ )
					{
						nCRValue=inputStream.read();
						m_szPackHead[i] = (byte) nCRValue;
					}
					// After the loop, nCRValue holds the last header byte; if it is not zero the
					// header is dropped and the marker scan starts again.
					if( nCRValue !=0)
						continue;
					
					String szDataLen=new String( m_szPackHead, 4, 8 );
					int nDataLen=0;
					try{
						// The eight bytes after the marker are parsed as base 16, so "0000012c"
						// gives 300; text that is not hex drops the frame.
						nDataLen=Integer.parseInt(szDataLen, 16);
					}catch (NumberFormatException e) {
						e.printStackTrace();
						continue;
					}
					if( nDataLen<=0) 
						continue;

					byte temp[] = buffer;
	                if (nDataLen > buffer.length) 
					{
	                    // Free room is estimated as the heap limit minus the heap in use. A
	                    // payload at or above that reports status 13 and is skipped, leaving its
	                    // bytes in the stream for the marker scan to pass over.
	                    long maxMemory = Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
	                    if (nDataLen >= maxMemory) 
	                    {
	            			setDataStatus(13, NewsSocket.this);
	                        LogUtil.debug(TAG, "Receive thread insufficient memory.");
	                        continue;
	                    } 
	                    else
	                    {
	                        temp = new byte[nDataLen];
	                    }
	                }

					count = 0;
					int readLen=0;
					// A read may return fewer bytes than requested, so this loops until the whole
					// payload has arrived or the stream ends.
					while( count != nDataLen && readLen != -1)
					{
						readLen=inputStream.read(temp, count, nDataLen-count);
						count+=readLen;
					}
					if( readLen == -1 )
					{
						LogUtil.error(TAG, "Sever disconnect the session");
						setDataStatus(10, NewsSocket.this);
						return ;
					}
					if (sessionDataListener != null) 
    				{
    					try 
    					{
    						LogUtil.frameEvent(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
							// Received bytes are counted only when a listener is attached.
							receiveTotalDataUsage+=nDataLen;	//记录每帧处理前的流量统计
    						LogUtil.debug("DataUsage", "dataLen="+nDataLen+",receiveTotalDataUsage="+receiveTotalDataUsage+"B, " +receiveTotalDataUsage*1.0/1024+"KB, "+receiveTotalDataUsage*1.0/1024/1024+"M");
    						LogUtil.frameEvent(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
    						if(LogUtil.isDebugEnabled())
    							LogUtil.frameLog("info", -1, -1, -1, "Socket_ReceiveThread_run::dataLen="+nDataLen+",sessionTpe="+getSessionType()+",sessionId="+sessionId);
    						// For payloads of up to 10240 bytes, temp is the shared buffer that
    						// the next frame overwrites, so a listener must copy any data it
    						// keeps. If the listener throws, the error is printed and the loop
    						// goes on.
    						sessionDataListener.onReceiveData(temp, 0, nDataLen, getSessionType(), sessionId);
    					} 
    					catch (Exception e) 
    					{
    						e.printStackTrace();
    					}
    				}
				}
			}catch (IOException e) {
				// IO errors, including those from a socket closed by closeSession, report data
				// status 10.
				LogUtil.error(TAG, "Receive thread IO exception happend "+e.getMessage());
				e.printStackTrace();
				setDataStatus(10,
						NewsSocket.this);
			} catch (Exception e) {
				LogUtil.error(TAG, "Receive thread exception happend "+e.getMessage());
				e.printStackTrace();
				setDataStatus(10,
		                        NewsSocket.this);
			}finally{
	        	setRunning(false);
			}
		}
	}
}
