/*
 * Connects to a server over TCP on a background thread, then runs one thread that frames queued
 * outgoing byte arrays and another that parses incoming frames and hands their payloads to the
 * session data listener. Every frame is a 13-byte head (four 0xFD bytes, eight ASCII hex digits
 * giving the payload length, and a zero byte) followed by the payload. send() only enqueues, and
 * SendThread drains the queue, with both sides guarded by the queue's monitor. Status codes are
 * reported through the Session base class, and closeSession() shuts the streams before flagging
 * the threads.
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
import unnamed.Logger;

/**
 * Socket网络类，处理自定义包协议(包头：FD FD FD FD + 8位十六进制包长 + 00)
 * 
 */
public class Socket extends Session {
	private static final String TAG = "Socket";

	private ServerInfo serverInfo;

	private java.net.Socket netSocket;

	private OutputStream outputStream;
	private InputStream inputStream;
	private ReceiveThread receiveThread;
	private SendThread sendThread;
	/**
	 * Outgoing payloads in send order; its own monitor guards offer and poll and carries the
	 * wait/notify between send() and SendThread.
	 */
	private Queue<byte[]> queue;
	/**
	 * Reused receive buffer for payloads up to 10 KB, while larger payloads get a fresh array. The
	 * listener is handed this array, so it must use the data before onReceiveData returns, because
	 * the next packet overwrites it.
	 */
	private byte[] buffer = new byte[10 * 1024];
	/**
	 * Scratch copy of the 13-byte frame head, written only by ReceiveThread.
	 */
	private byte[] packHead = new byte[13];

	/**
	 * 构造方法
	 * 
	 * @param sessionType
	 *            会话类型
	 * @param serverInfo
	 *            服务器信息
	 */
	public Socket(int sessionType, ServerInfo serverInfo) {
		super(sessionType);
		this.queue = new LinkedList<byte[]>();
		this.serverInfo = serverInfo;
	}

	@Override
	public void openSession() {
		new Thread("connectionThread") {
			String hostAddress;
			@Override
			public void run() {
				// Connects only from status 7, which closeSession() also sets, so a call while
				// connecting or connected does nothing.
				if (getSessionStatus() == 7) {
					try {
						setSessionStatus(1);
						startConnTimer();
						hostAddress = serverInfo.getHost();
						setSessionStatus(3);
						netSocket = new java.net.Socket(hostAddress, serverInfo.getPort());
						// closeSession() may have run during the blocking connect; the new socket
						// is then closed here and no threads start.
						if (forceClose) {
							close();
							return;
						}
						
						// 更改默认收发缓冲区大小
						netSocket.setSendBufferSize(1024);
						// Session type 0 gets a 10 KB receive buffer, matching the reused packet
						// buffer, and other types get 1 KB.
						if (getSessionType() == 0) {
							netSocket.setReceiveBufferSize(10 * 1024);
						} else {
							netSocket.setReceiveBufferSize(1024);
						}
						
						inputStream = netSocket.getInputStream();
						outputStream = netSocket.getOutputStream();
						stopConnTimer();
						if (netSocket != null) {
							// 服务器连接成功后记录已连接的IP
							setConnectedIP(hostAddress);
							serverInfo.setConnectedHost(hostAddress);
						}
						// The threads start only after both stream fields are set, since their
						// loops use these fields directly.
						startReceiveThread();
						startSendThread();
					} catch (UnknownHostException e) {
						Logger.debug("sendlog", "Socket openSession 1 "+e.getMessage()+"," +(connTask == null));
						e.printStackTrace();
						// Failure status 8 is reported only while a connection timer task exists.
						if (connTask != null) {
							setSessionStatus(8);
						}
					} catch (IOException e) {
						Logger.debug("sendlog", "Socket openSession 2 "+e.getMessage()+"," +(connTask == null));
						e.printStackTrace();
						if (connTask != null) {
							setSessionStatus(8);
						}
					} catch (Exception e) {
						Logger.debug("sendlog", "Socket openSession 3 "+e.getMessage()+"," +(connTask == null));
						e.printStackTrace();
						if (connTask != null) {
							setSessionStatus(8);
						}
					} finally {
						stopConnTimer();
					}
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
	 * Only the send thread is interrupted, to break its queue.wait(); the receive thread stays in
	 * read() until close() has shut the streams.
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

	private synchronized void close() {
		if (outputStream != null) {
			try {
				netSocket.shutdownOutput();
				outputStream.close();
			} catch (IOException ignored) {
			} finally {
				outputStream = null;
			}
		}
		if (inputStream != null) {
			try {
				netSocket.shutdownInput();
				inputStream.close();
			} catch (IOException ignored) {
			} finally {
				inputStream = null;
			}
		}
		if (netSocket != null) {
			try {
				netSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				netSocket = null;
			}
		}
	}

	private static byte[] writeHexinPackageProtocol(int packageDataLen)
			throws Exception {
		byte[] byteHead = new byte[13];
		int i = 0;
		for (i = 0; i < 4; i++) {
			byteHead[i] = -3;
		}
		for (int j = 0; j < 8; j++) {

			byteHead[(i + j)] = 48;
		}
		String paramsLenHexStr = Integer.toHexString(packageDataLen);
		byte[] byteParamsLen = paramsLenHexStr.getBytes();
		// Right-aligns the hex digits over the '0' padding: a 300-byte payload gives "12c", which
		// is copied at offset 12 - 3 = 9, so bytes 4..11 read "0000012c".
		System.arraycopy(byteParamsLen, 0, byteHead, 12 - paramsLenHexStr.length(), byteParamsLen.length);

		byteHead[(byteHead.length - 1)] = 0;
		return byteHead;
	}

	@Override
	public void send(byte[] buffer, boolean sync, int frameid, int unpackid) {
		if(buffer != null){
			// Usage counters grow by payload size only, so the 13-byte head is not counted.
			sendTotalDataUsage = sendTotalDataUsage + buffer.length;
			int totalDataUsage = sendTotalDataUsage + receiveTotalDataUsage;
			if(Logger.isDebugEnabled()){
				Logger.trace("info", frameid, -1, unpackid, "Socket_send::info=send buffer.length="+buffer.length
						+ "B, sendTotalDataUsage="+sendTotalDataUsage+"B, "+sendTotalDataUsage*1.0/1024+"KB, "+sendTotalDataUsage*1.0/1024/1024+"MB"
						+ ", total="+totalDataUsage+"B, "+totalDataUsage*1.0/1024+"KB, "+totalDataUsage*1.0/1024/1024+"MB");
			}
			Logger.info("DataUsage", "send frameid="+frameid+", packageid="+unpackid+",buffer.length=" + buffer.length
					+ "B, sendTotalDataUsage="+sendTotalDataUsage+"B, "+sendTotalDataUsage*1.0/1024+"KB, "+sendTotalDataUsage*1.0/1024/1024+"MB"
					+ ", total="+totalDataUsage+"B, "+totalDataUsage*1.0/1024+"KB, "+totalDataUsage*1.0/1024/1024+"MB");
			Logger.debug("Socket", "send frameid="+frameid+", packageid="+unpackid+",buffer.length="+buffer.length);
			// The array itself is queued, so the caller must not change it afterwards; notify()
			// wakes SendThread if it is waiting on an empty queue.
			synchronized (queue) {
				queue.offer(buffer);
				queue.notify();
			}
		}
	}

	@Override
	public synchronized void closeSession() {
		// Streams are closed before the threads are flagged, so a ReceiveThread blocked in read()
		// is released by the closed stream.
		close();
		stopThread();
		if (sessionStatus != 7) {
			setSessionStatus(7);
		}
		// Tells a connection thread that is still connecting to drop its socket.
		forceClose = true;
		sessionDataListener = null;
		sessionStatusListener = null;
	}

	@Override
	public void backgroundSend(byte[] data) {
		send(data, true, -1, -1);
	}

	class SendThread extends StoppableThread {
		public SendThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			setRunning(true);
			setSessionStatus(4);
			try {
				while (!isStopped()) {
					synchronized (queue) {
						while (queue != null && queue.isEmpty()) {
							try {
								// 当队列没有了数据的时候我就把线程暂停
								queue.wait();
							} catch (InterruptedException e) {
								// An interrupt while not stopped goes back to waiting; once
								// stopped, the inner loop breaks and the outer loop check ends the
								// thread.
								if (!isStopped()) {
									continue;
								}
								break;
							}
						}
					}
					if (queue == null || queue.isEmpty()) {
						continue;
					}
					byte[] data = queue.poll();
					if (data == null) {
						continue;
					}
					// Head and payload are joined into one array so that each frame goes out in a
					// single write.
					byte[] packageHead = writeHexinPackageProtocol(data.length);
					byte[] optPkg = new byte[packageHead.length + data.length];
					System.arraycopy(packageHead, 0, optPkg, 0, packageHead.length);
					System.arraycopy(data, 0, optPkg, packageHead.length, data.length);
					outputStream.write(optPkg, 0, optPkg.length);
					outputStream.flush();
					if(Logger.isDebugEnabled()){
						Logger.trace("info", -1, -1, -1, "Socket_SendThread_run::info=send ok");
					}
					allSendTrafficKB += data.length;
					setDataStatus(11, Socket.this);
				}
			} catch (IOException e) {
				Logger.error(TAG, "Send thread IOException happend");
				e.printStackTrace();
				setDataStatus(9, Socket.this);
			} catch (Exception e) {
				Logger.error(TAG, "Send thread Exception happend");
				e.printStackTrace();
				setDataStatus(9, Socket.this);
			} finally {
				// Queued packets not yet written are discarded whenever the thread ends.
				if (queue != null) {
					queue.clear();
				}
				setRunning(false);
			}
		}
	}

	class ReceiveThread extends StoppableThread {
		public ReceiveThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			setRunning(true);
			try {
				while (!isStopped()) {
					int byteCount = 0;
					int i = -1;
					// Resynchronises on the marker by counting consecutive 0xFD bytes and
					// restarting the count at any other byte, so stray bytes before a frame are
					// skipped.
					while (byteCount < 4) {
						i = inputStream.read();
						if (i == -1) {
							// 读取返回-1时通知连接已断开
							Logger.error(TAG, "Sever disconnect the session");
							setDataStatus(10, Socket.this);
							return;
						}
						if (i == 253) {
							packHead[byteCount] = (byte) (i & 0xFF);
							byteCount++;
						} else {
							byteCount = 0;
						}
					}

					while (byteCount < packHead.length) {
						i = inputStream.read();
						packHead[byteCount] = (byte) (i & 0xFF);
						byteCount++;
					}
					// The thirteenth byte must be 0; otherwise the head is dropped and the scan
					// for a marker starts again.
					boolean success = (i == 0);
					if (!success) {
						continue;
					}
					String resultLen = new String(packHead, 4, 8);
					int packageLen = 0;
					try {
						// Bytes 4..11 are parsed as base 16, so "0000012c" gives 300; a non-hex or
						// zero length drops the frame.
						packageLen = Integer.parseInt(resultLen, 16);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						continue;
					}
					if (packageLen <= 0) {
						continue;
					}
		            byte[] buffer = Socket.this.buffer;
		            if (packageLen > buffer.length)
		            {
		                Runtime runtime = Runtime.getRuntime();

		                long allocatedMemory = runtime.totalMemory() - runtime.freeMemory();

		                // A payload above 10 KB gets its own array only if it fits in the heap
		                // space still free. Otherwise status 13 is reported, and the payload bytes
		                // stay in the stream for the next marker scan to skip.
		                if (packageLen < (runtime.maxMemory() - allocatedMemory))
		                {
		                    buffer = new byte[packageLen];
		                }
		                else
		                {
		                	setDataStatus(13, Socket.this);
		                	Logger.debug(TAG, "Receive thread insufficient memory.");
		                    continue;
		                }
		            }

					int packageOff = 0;
					int readBytes = 0;
					// read() may return fewer bytes than asked for, so this loops until exactly
					// packageLen bytes are in the buffer.
					do {
						readBytes = inputStream.read(buffer, packageOff, packageLen - packageOff);
						if (readBytes == -1) {
							Logger.error(TAG, "Sever disconnect the session");
							setDataStatus(10, Socket.this);
							return;
						}
						packageOff += readBytes;
					} while (packageOff != packageLen);
					if (sessionDataListener != null) {
						try {
							Logger.profile(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
							receiveTotalDataUsage += packageLen;
							Logger.debug("DataUsage", "dataLen="+packageLen+",receiveTotalDataUsage="
									+receiveTotalDataUsage+"B, "+receiveTotalDataUsage*1.0/1024+"KB, "+receiveTotalDataUsage*1.0/1024/1024+"M");
							Logger.profile(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE");
							if(Logger.isDebugEnabled()){
								Logger.trace("info", -1, -1, -1, "Socket_ReceiveThread_run::dataLen="+packageLen+",sessionTpe="+getSessionType()+",sessionId="+sessionId);
							}
							sessionDataListener.onReceiveData(buffer, 0, packageLen, getSessionType(), sessionId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (IOException e) {
				Logger.error(TAG, "Receive thread IO exception happend "+e.getMessage());
				e.printStackTrace();
				// Any read failure, including one caused by close(), reports status 10, the same
				// as an orderly disconnect.
				setDataStatus(10, Socket.this);
			} catch (Exception e) {
				Logger.error(TAG, "Receive thread exception happend "+e.getMessage());
				e.printStackTrace();
				setDataStatus(10, Socket.this);
			} finally {
				setRunning(false);
			}
		}
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}
}
