/*
 * Runs NewsSocket against a ServerSocket on a free loopback port, with the test playing the server
 * by hand. The first test reads the head and body the client sends, then writes a reply with
 * leading junk and checks that only the body reaches the data listener. The second test writes a
 * head promising more bytes than follow, closes the peer, and checks that the status listener gets
 * data status 10 while the data listener gets nothing.
 */
package com.evtanix.plat.android.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ServerInfo;
import unnamed.Session;

/** The news connection: a packet goes out under its head (FD FD FD FD, the length in hex, 00), and one comes back. */
@RunWith(RobolectricTestRunner.class)
public class NewsSocketTest {

    @Test
    public void sendsAFramedPacketAndHandsOnTheAnswer() throws Exception {
        // Port 0 lets the OS pick a free port; try-with-resources closes the server even when an
        // assert fails.
        try (ServerSocket server = new ServerSocket(0)) {
            NewsSocket socket = new NewsSocket(0, new ServerInfo("news", "127.0.0.1", "127.0.0.1", server.getLocalPort()));
            BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
            socket.setSessionDataListener((data, offset, length, type, id) ->
                    received.add(new String(data, offset, length, StandardCharsets.UTF_8)));
            // openSession connects, and server.accept() then returns the server-side socket that
            // the test reads and writes.
            socket.openSession();
            java.net.Socket peer = server.accept();
            socket.send("news?page=1".getBytes(StandardCharsets.UTF_8), false, 2209, 1);

            // The head is 13 bytes: four 0xfd markers, eight ASCII hex digits giving the body
            // length, and a zero byte.
            byte[] head = new byte[13];
            new DataInputStream(peer.getInputStream()).readFully(head);
            assertArrayEquals(new byte[] {(byte) 0xfd, (byte) 0xfd, (byte) 0xfd, (byte) 0xfd}, java.util.Arrays.copyOf(head, 4));
            // The body "news?page=1" is 11 bytes, which is 0x0b, written as eight lowercase hex
            // digits.
            assertEquals("0000000b", new String(head, 4, 8, StandardCharsets.US_ASCII));
            assertEquals(0, head[12]);
            byte[] body = new byte[11];
            new DataInputStream(peer.getInputStream()).readFully(body);
            assertEquals("news?page=1", new String(body, StandardCharsets.UTF_8));

            // noise before the head is skipped; the answer's body reaches the listener
            OutputStream out = peer.getOutputStream();
            // Two stray bytes come before the markers, so the reader has to scan for the four 0xfd
            // bytes rather than take the first bytes as the head.
            out.write(new byte[] {1, 2, (byte) 0xfd, (byte) 0xfd, (byte) 0xfd, (byte) 0xfd});
            out.write("00000005".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[] {0});
            out.write("title".getBytes(StandardCharsets.UTF_8));
            out.flush();
            // poll with a timeout keeps a missing reply from hanging the test; the null it returns
            // then fails the assert.
            assertEquals("title", received.poll(5, TimeUnit.SECONDS));
            socket.closeSession();
            peer.close();
        }
    }

    @Test
    public void aServerClosingInsideAPacketReportsTheCloseAndHandsOnNothing() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            NewsSocket socket = new NewsSocket(0, new ServerInfo("news", "127.0.0.1", "127.0.0.1", server.getLocalPort()));
            BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
            BlockingQueue<Integer> dataStatus = new ArrayBlockingQueue<>(4);
            socket.setSessionDataListener((data, offset, length, type, id) ->
                    received.add(new String(data, offset, length, StandardCharsets.UTF_8)));
            socket.setSessionStatusListener(new Session.SessionStatusListener() {
                @Override
                public void onSessionStatus(Session session, int status) {
                }

                @Override
                public void onDataStatus(Session session, int status) {
                    dataStatus.add(status);
                }
            });
            socket.openSession();
            java.net.Socket peer = server.accept();

            // the head claims 10 bytes; the server sends 4 and closes
            OutputStream out = peer.getOutputStream();
            out.write(new byte[] {(byte) 0xfd, (byte) 0xfd, (byte) 0xfd, (byte) 0xfd});
            // 0x0a promises 10 body bytes, but only the 4 bytes of "news" follow before the close.
            out.write("0000000a".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[] {0});
            out.write("news".getBytes(StandardCharsets.UTF_8));
            out.flush();
            peer.close();
            assertEquals(Integer.valueOf(10), dataStatus.poll(5, TimeUnit.SECONDS));
            // Another 200 ms with nothing received shows the 4 partial bytes are never handed on
            // as a packet.
            assertNull(received.poll(200, TimeUnit.MILLISECONDS));
            socket.closeSession();
        }
    }
}
