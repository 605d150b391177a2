/*
 * Request message to create a context that carries only a casino name; its id comes from
 * MessagesEnum, and toString prints the casino name.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.connection.ICreateContextRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class CreateContextRequest extends RequestMessage implements ICreateContextRequest {

	private static final long serialVersionUID = -4021281582673461806L;
	public static final int ID = MessagesEnum.SystemCreateContextRequest.getId();

	/**
	 * Null until setCasinoName is called; getCasinoName, the ICreateContextRequest accessor,
	 * returns it exactly as set.
	 */
	private String casinoName;
	
	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}
	
	/**
	 * Default constructor.
	 */
	public CreateContextRequest(){
		super(ID);
	}

	@Override
	public String toString() {
		return "CreateContextRequest [casinoName=" + casinoName + "]";
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	
}
