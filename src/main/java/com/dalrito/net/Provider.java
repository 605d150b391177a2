package com.dalrito.net;

public interface Provider {

	Object get();
}
