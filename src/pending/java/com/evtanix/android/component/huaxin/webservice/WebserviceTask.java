/*
 * Calls one SOAP 1.1 operation through ksoap2 on a background thread and passes the reply, with
 * flag and extra, to an IHandleData target through WeakAsyncTask. Callers fill the public
 * parameters and extra fields after construction and before execute, because doInBackground reads
 * them from the worker thread.
 */
package com.evtanix.android.component.huaxin.webservice;

import com.evtanix.optimize.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebserviceTask extends WeakAsyncTask<Integer, Integer, SoapObject, IHandleData> {
	
	private String webservice;
	private String namespace;
	private String operartion;
	public HashMap<String, Object> parameters;
	public Object extra;
	private int flag;
	public WebserviceTask(IHandleData iHandleData ,int flag ,
			String webservice, String namespace, String operartion) {
		super(iHandleData);
		this.flag = flag;
		this.webservice = webservice;
		this.namespace = namespace;
		this.operartion = operartion;
		parameters = new HashMap<String, Object>();
		extra = new Object();
		Logger.debug("TAG", "WebserviceTask");
	}
	@Override
	protected SoapObject doInBackground(IHandleData iHandleData,
			Integer... params) {
		
		return getRemoteInfo(webservice, namespace, operartion, parameters);
	}

	@Override
	protected void onPostExecute(IHandleData iHandleData, SoapObject result) {
		// Runs only while the target is still reachable; result is null if the call failed or
		// returned no body.
		iHandleData.handleData(result, flag, extra);
	}
	
	private SoapObject getRemoteInfo(String webService, String nameSpace ,
			String operartion, HashMap<String, Object> parameters) {

		Logger.debug("TAG", "getRemoteInfo operartion");
		SoapObject soapObject = null;
		soapObject = new SoapObject(nameSpace,operartion);
		if(parameters != null){
			// Properties are added in HashMap key order, not insertion order. An ArrayList value
			// becomes one property per element, all with the same name. For example, "ids" mapped
			// to [1, 2] adds two "ids" properties.
			for(Object entry: parameters.keySet()) {
				Logger.debug("TAG", "operartion---" + entry + ":" + parameters.get(entry));
				if(parameters.get(entry) instanceof ArrayList){
					ArrayList list = (ArrayList) parameters.get(entry);
					for(int i = 0; i < list.size();i++){
						soapObject.addProperty((String)entry, list.get(i));
					}
				}else {
					soapObject.addProperty((String)entry, parameters.get(entry));
				}
			}
			Logger.debug("TAG", "operartion\n");
		}
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soapObject);
		envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
		envelope.addMapping(nameSpace, "lbParameter", LbParameter.class);
		envelope.addMapping(nameSpace, "queryOption", QueryOption.class);
		// The 20000 is the transport timeout in milliseconds. The SOAPAction is the namespace and
		// operation joined directly, with no separator.
		HttpTransportSE httpTransport = new HttpTransportSE(webService, 20000);
		SoapObject result = null;;
		try {
			httpTransport.call(nameSpace + operartion, envelope);
			Logger.debug("TAG", "transport.requestDump:" + httpTransport.requestDump);
			if(envelope.getResponse() != null || envelope.bodyIn != null)
			{
				// The result is the first property of the response body. Any exception leaves the
				// result null.
				result = (SoapObject)envelope.bodyIn;
				result = (SoapObject)result.getProperty(0);
				Logger.debug("TAG", result.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return result;
	}
}
