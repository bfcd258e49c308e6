package com.billy.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import com.cylara.shejian.app.AppConfig;

/**
 * Holds one socket: connect() opens it, run() reads incoming chunks into pending, and send()
 * writes length-prefixed frames.
 */
public final class SocketThread extends Thread {
	/**
	 * 防丢包算法
	 */

	private final String tag = "SocketThread";

	private boolean stopped = false;

	private Socket socket = null;

	private final int maxRetries = 3;
	private int retryCount = maxRetries;
	private final int timeout = 8000;

	private InputStream inputStream;
	private OutputStream outputStream;

	private byte[] buffer = null;

	private final int bufferSize = 5 * 1024; // 用来放置每次接收的数据流
	private final int headerSize = 4; // 协议头的长度
	private ByteArrayOutputStream pending = new ByteArrayOutputStream(); // 临时保存未处理的数据

	private int state = 1; // 1: wait-for-the-start; 2: receiving

	private int expectedLength = 0; // 期望length

	// 发送消息
	public final void send(String msg) {
		// Drops the message silently when not connected; write errors below are also swallowed.
		if (outputStream == null || socket == null || !socket.isConnected()) {
			return;
		}

		// Uses the platform default charset, and the prefix counts encoded bytes, not characters.
		byte[] data = msg.getBytes();
		int len = data.length;
		byte[] lengthBytes = new byte[4];
		// The 4-byte length prefix is little-endian, so 300 (0x12C) becomes 2C 01 00 00.
		lengthBytes[3] = (byte) ((len >> 24) & 0x00FF);
		lengthBytes[2] = (byte) ((len >> 16) & 0x00FF);
		lengthBytes[1] = (byte) ((len >> 8) & 0x00FF);
		lengthBytes[0] = (byte) (len & 0x00FF);
		byte[] finalBytes = new byte[data.length + 4];
		System.arraycopy(lengthBytes, 0, finalBytes, 0, 4);
		System.arraycopy(data, 0, finalBytes, 4, data.length);
		try {
			outputStream.write(finalBytes);
			outputStream.flush();
		} catch (IOException e) {
		}
	}

	public final boolean connect(){
		boolean connected=false;
		String host = AppConfig.SOCKET.substring(0, AppConfig.SOCKET.lastIndexOf(':'));
		int port=Integer.parseInt(AppConfig.SOCKET.substring(AppConfig.SOCKET.lastIndexOf(':') + 1));
		retryCount=maxRetries;
		// retryCount goes from 3 down to 0, so there are up to four attempts. The method returns
		// false only after all of them fail.
		while (retryCount >= 0) {
			try {
				InetSocketAddress socketAddress = new InetSocketAddress(host, port);

				socket = new Socket();
				socket.setTcpNoDelay(false); // 启用Nagle算法
				socket.connect(socketAddress);

				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				connected=true;
				break;
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			retryCount--;
		}
		
		return connected;
	}
	
	@Override
	public final void run() {
		super.run();

		int cnt = 0;
		int left = 0; // bytes past the last frame, kept at the head of buffer

		try {
			while (stopped == false) {
				buffer = new byte[bufferSize];

				// read blocks until data arrives; an IOException or the end of the stream sets stopped
				// and ends run(). Bytes left past a frame make the next chunk; more is read onto
				// them only while they hold less than a length prefix.
				while ((cnt = left >= headerSize ? 0
						: inputStream.read(buffer, left, bufferSize - left)) != -1) {
					cnt += left;
					left = 0;
					byte[] originalData = buffer;
					// Copies just the cnt bytes read; the rest of buffer may hold older data.
					byte[] data = new byte[cnt];
					System.arraycopy(originalData, 0, data, 0, cnt);

					int startLen = 0;
					switch (state) {
					case 1:
						byte[] startByte = new byte[headerSize];
						// A chunk shorter than the 4-byte prefix waits for the rest of it.
						if (originalData != null && cnt >= headerSize) {

							System.arraycopy(data, 0, startByte, 0, headerSize);
							// Decodes the little-endian prefix, the inverse of send(): 2C 01 00 00
							// gives 300.
							startLen = (startByte[0] & 0x000000FF)
									| ((startByte[1] & 0x000000FF) << 8)
									| ((startByte[2] & 0x000000FF) << 16)
									| (((startByte[3] & 0x000000FF) << 24));
							
							expectedLength = startLen;

							if (startLen <= cnt - headerSize) {// 正常:一次刚好读完一个订单
								pending.write(data, headerSize, startLen);
								left = cnt - headerSize - startLen;
							} else {
								// 该订单还没读完，保存当前订单状态，准备进入下一次循环
								pending.write(data, headerSize, cnt - headerSize);

								// 1.state改为2
								state = 2;

								// 2.期望总长度
								expectedLength = expectedLength
										- (cnt - headerSize);
							}
						} else {
							left = cnt;
						}
						break;
					// State 2 appends up to the frame's end; then state 1 reads the next prefix.
					case 2:
						// currentLength用来保存当前state=2时，接收到的字节长度
						int currentLength = 0;
						
						currentLength = Math.min(cnt, expectedLength);
						pending.write(data, 0, currentLength);
						expectedLength = expectedLength - currentLength;
						if (expectedLength == 0) {
							state = 1;
							left = cnt - currentLength;
						}
						break;
					default:
						break;
					}
					System.arraycopy(data, cnt - left, buffer, 0, left);
				}
				// read returned -1: the server closed the connection.
				stopped = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A read error ends this thread, and a finished Thread cannot be started again.
			stopped = true;
		}
		// The reader is done with this socket: closing it frees its descriptor.
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
