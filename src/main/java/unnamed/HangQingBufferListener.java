/*
 * Single no-argument callback interface; implementers get a notification that carries no data.
 */
package unnamed;

/***
 * 监听行情请求是否已加入缓冲队列
 */
public interface HangQingBufferListener {
	void hangQingRequestHasAddToBuffer();
}
