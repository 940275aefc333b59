/*
 * Serializable push-message record holding text, sender and forum references, attachments and a
 * read flag.
 */
package com.evtanix.android.component.push.base;

import java.io.Serializable;

import unnamed.BasePushData;

public class MessageData extends BasePushData implements Serializable {
    /**
     * Values for read. A new instance gets read = 0 by Java default, which equals NOREAD, so the
     * message counts as unread until it is set.
     */
    public static final int HASREAD = 1;
    public static final int NOREAD = 0;
    public static final String HL = "hl";
    public static final String PT = "pt";
    public String content;
    public String author;
    public String source;
    public long createtime;
    public String title;
    public String intro;
    public String guid;
    public String attractImg;
    public String msgid;
    public String rid;
    public String forum;
    public String pforum;
    public String sender;
    public String receiverType;
    public String newAnnex;
    public String annex;
    public String ext;
    public String express;
    public int level;
    public int read;
    public String cv;
    public int cshow;

}
