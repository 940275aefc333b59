/*
 * Connection manager for the push channel that uses Connection2 sessions. It seeds its config with
 * connection type 5 and a server list read from an address file. Callers pass a passport and
 * session id to setExtraFields, which encodes a header plus length-prefixed fields and sends the
 * bytes as the auth packet. The response interceptor registered for net id 1 catches the head-type
 * 6 reply and turns keep-alive on or off from its page id. Send or receive failure events stop
 * auto-reconnect and set a failure status.
 */
package com.evtanix.lib.communication.connections.push;

import androidx.annotation.NonNull;

import com.evtanix.lib.communication.AbstractConnectionManager;
import com.evtanix.lib.communication.ConnectionServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.Connection2;
import unnamed.ConnectionConfig;
import unnamed.ConnectionEvent;
import unnamed.EventInterceptors;
import unnamed.InterceptorChain;
import unnamed.Logger4;
import unnamed.NetworkSession;
import unnamed.ProtocolOutputStream;
import unnamed.ResponseEvent;
import unnamed.ServerAddressFile;
import unnamed.ServerStatus;

/**
 * <p><b>注册消息推送的</b></p>
 * <p>注册消息推送的连接管理器</p>
 */
public class PushConnectionManager extends AbstractConnectionManager {
    /**
     * Address file name passed to ServerAddressFile in initConfig.
     */
    private static final String ADDRESS_FILE_NAME = "address_news.xml";

    public PushConnectionManager(ConnectionServiceImpl connectionService, ConnectionConfig config) {
        super(connectionService, config);
    }

    @Override
    public Class<? extends NetworkSession> getConnectionClass() {
        return Connection2.class;
    }

    /**
     * Handles only responses whose head type is 6. Page id 0 counts as success and enables
     * keep-alive, and any other page id disables it. For any other head type it returns false
     * without touching keep-alive.
     */
    private boolean handleAuthResponse(ResponseEvent evt) {
        ServerStatus status = evt.getStatus();
        if (status.getHeadType() != 6) {
            return false;
        }
        if (status.getPageId() != 0) {
            Logger4.error("PushConnectionManager", "push auth failed");
            setKeepAlive(false);
        } else {
            Logger4.debug("PushConnectionManager", "push auth success");
            setKeepAlive(true);
        }
        return true;
    }

    @Override
    public void addMessageInterceptors(int netId, @NonNull InterceptorChain chain) {
        super.addMessageInterceptors(netId, chain);
    }

    @Override
    public void addResponseInterceptors(int netId, @NonNull InterceptorChain chain) {
        super.addResponseInterceptors(netId, chain);
        // The auth interceptor is added only for net id 1, after the base class interceptors.
        if (netId == 1) {
            // 拦截推送鉴权结果，只做状态设置
            chain.add(EventInterceptors.of(ResponseEvent.class, this::handleAuthResponse));
        }
    }

    @Override
    public int getRetryCount() {
        return 1;
    }


    @Override
    public void initConfig(ConnectionConfig config) {
        config.setConnectionType(5);
        // getRetryCount() returns 1 here, so the server list provider is built with a count of 1.
        config.setServerListProvider(new ServerAddressFile(getContext(), getRetryCount(), ADDRESS_FILE_NAME));
    }

    @Override
    public void onConnectionEvent(@NonNull ConnectionEvent evt) {
        // Base handling runs first, and the cases below then override auto-reconnect and status
        // for the two failure events.
        super.onConnectionEvent(evt);
        int type = evt.getType();
        switch (type) {
            case 20:
                Logger4.error("PushConnectionManager", "CBAS 数据接收失败");
                setAutoReconnect(false);
                setStatus(5);
                break;
            case 19:
                // 数据发送失败时，停止自动重连
                Logger4.error("PushConnectionManager", "CBAS 数据发送失败");
                setAutoReconnect(false);
                setStatus(6);
                break;
            default:
                break;
        }
    }


    /**
     * 发送鉴权包
     *
     * @param params 鉴权参数，包含 passport 和 sessionId
     */
    @Override
    public void setExtraFields(Map<String, Object> params) {
        super.setExtraFields(params);
        // Base handling has already run by this point, but a null map sends no auth packet.
        if (params == null) {
            Logger4.error("PushConnectionManager", "auth param is null!");
            return;
        }
        // Both values are cast directly, so a value of another type throws ClassCastException. A
        // missing value is written as a zero-length field.
        byte[] passport = (byte[]) params.get("passport");
        String sessionId = (String) params.get("sessionId");
        int passportLen = 0, sessionIdLen = 0;
        if (passport != null) {
            passportLen = passport.length;
        }
        if (sessionId != null) {
            sessionIdLen = sessionId.length();
        }
        ServerStatus send = new ServerStatus();
        send.setFrameType(0);
        // ORs 0x70000 into whatever head type a fresh ServerStatus starts with.
        send.setHeadType(send.getHeadType() | 0x70000);
        // 2 字节 sessionId 长度 + sessionId + 2 字节 passport 长度 + passport
        send.setBodyLength(sessionIdLen + 2 + 2 + passportLen);
        send.setDataType(-256);
        send.setCompressType(0);
        send.setEncryptType(0);
        // 自定义数据
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ProtocolOutputStream oms = new ProtocolOutputStream(baos);
        // The header is written to the same stream first, so the body fields follow it in one byte
        // array.
        send.writeTo(oms);
        try {
            // sessionId
            oms.writeShort(sessionIdLen);
            if (sessionIdLen > 0) {
                oms.writeString(sessionId);
            }
            // passport
            oms.writeShort(passportLen);
            if (passportLen > 0) {
                oms.write(passport, 0, passport.length);
            }
        } catch (IOException e) {
            // On a write failure the stack trace is printed, and execution still goes on to close
            // the stream and send the bytes buffered so far.
            e.printStackTrace();
        } finally {
            try {
                oms.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 发送认证包
        sendBytes(baos.toByteArray());
    }


}
