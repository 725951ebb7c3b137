/*
 * Keeps a response string and an error message per thread in two static ThreadLocal slots, so a
 * value set early on a thread can be read later on the same thread; a get with nothing set returns
 * null.
 */
package com.calvatro.opay.gateway.tools.local.business.util;

public class F2FThreadLocalUtil {
	
	private static ThreadLocal<String> RESPONSE_CONTENT = new ThreadLocal<String>();
	private static ThreadLocal<String> ERROR_MESSAGE = new ThreadLocal<String>();
	
	public static void initResponseContent(){
		if(RESPONSE_CONTENT == null){
			RESPONSE_CONTENT = new ThreadLocal<String>();
		}
	}
    
	public static String getResponseContent(){
		initResponseContent();
		return RESPONSE_CONTENT.get();
	}
    
	public static void setResponseContent(String val){
		initResponseContent();
		RESPONSE_CONTENT.set(val);
	}
	
	public static void initErrorMessage(){
		if(ERROR_MESSAGE == null){
			ERROR_MESSAGE = new ThreadLocal<String>();
		}
	}
    
	public static String getErrorMessage(){
		initErrorMessage();
		return ERROR_MESSAGE.get();
	}
    
	public static void setErrorMessage(String errorMessage){
		initErrorMessage();
		ERROR_MESSAGE.set(errorMessage);
	}

	/**
	 * Clears only the calling thread's value; on pooled threads a value that is never removed
	 * stays visible to the next task run on that thread.
	 */
	public static void removeResponseContent() {
		RESPONSE_CONTENT.remove();
	}

	public static void removeErrorMessage() {
		ERROR_MESSAGE.remove();
	}
	
}
