package com.project.util;

/**
 * Client Status Constants
 * 
 * 
 */
public class ClientConstants {
	// Success Status
	public static final int SUCCESS = 10000;

	/* Error Status List */
	// Error of login failed 
	public static final int ERROR_LOGIN = 10001;

	// Error of empty sms 
	public static final int ERROR_EMPTYCONTENT = 10002;

	// Error of request error 
	public static final int ERROR_REQUESTMSG = 10003;

	// Error of empty mobile 
	public static final int ERROR_NOMOBILE = 10004;

	// Error of more than the max mobile count  
	public static final int ERROR_MOREMAXMOBILE = 10005;

	// Error of send error 
	public static final int ERROR_SEND = 10006;

	// Error of more than the max report count  
	public static final int ERROR_MOREREPORTCNT = 10007;

	// Error of more than the max deliver count  
	public static final int ERROR_MOREDELIVERCNT = 10008;
	
	/* Key Word List */
	public static final String STATUSCODE_STR = "status";
	public static final String COMMA = ",";
	/**
	 * Full-width comma, kept beside COMMA, likely so either separator can be accepted where mobile
	 * lists are split.
	 */
	public static final String FULLCOMMA = "，";
	/**
	 * Request and response element names; changing any of these changes the XML that clients
	 * exchange with the endpoints.
	 */
	public static final String CODE_CID = "cid";
	public static final String CODE_PWD = "pwd";
	public static final String CODE_MOBILE = "mobile";
	public static final String CODE_CONTENT = "content";
	public static final String CODE_LCODE = "lcode";
	public static final String CODE_SSID = "ssid";
	public static final String CODE_FORMAT = "format";
	public static final String CODE_SIGN = "sign";
	public static final String CODE_CUSTOM = "custom";
	public static final String CODE_CNT = "cnt";
	public static final String CODE_SUBMITMSG = "submitMsg";
	public static final String CODE_DELIVERMSG = "deliverMsg";
	public static final String CODE_REPORTMSG = "reportMsg";
	public static final String CODE_DATA = "data";
	public static final String CODE_CSID = "csid";
	public static final String CODE_ERRORCODE = "errorcode";
	public static final String CODE_PKNUMBER = "pknumber";
	public static final String CODE_PKTOTAL = "pktotal";
	
	/**
	 * Every response root is placed in this namespace as the default; clients must match this
	 * exact URI.
	 */
	public static final String WS_NAMESPACE_URI = "http://www.example.org/sms-center";
	/**
	 * Root element names for the three operations; each endpoint writes its own response root
	 * name.
	 */
	public static final String WS_DELIVER_RESP = "getDeliverResponse";
	public static final String WS_DELIVER_REQ = "getDeliverRequest";
	public static final String WS_REPORT_RESP = "getReportResponse";
	public static final String WS_REPORT_REQ = "getReportRequest";
	public static final String WS_SEND_RESP = "sendSMSResponse";
	public static final String WS_SEND_REQ = "sendSmsRequest";
	
	

}
